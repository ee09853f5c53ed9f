/*
 * Records, replays and reports the primed TNT and falling blocks in the client world, tick by
 * tick. Key presses in onKeyBind start a recording, stop it and switch to viewing, step the viewed
 * tick forwards or back, or discard everything. While recording, clientTick appends one list of
 * entity copies per client tick to recordedEntities; while viewing, renderWorldLastEvent draws the
 * list at currentTickViewing. renderHudElement shows the title, the current mode and a tick
 * counter in a panel, and it needs setHudElement to have been called first.
 */
package com.valdelin.valdelin.module.factions.cannoning;

import com.valdelin.valdelin.Orbit;
import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.hud.HudInfo;
import com.valdelin.valdelin.api.modules.AutoEventBus;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.HudModule;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;
import com.valdelin.valdelin.api.modules.config.KeyBindSave;
import com.valdelin.valdelin.api.modules.config.numbers.IntSave;
import com.valdelin.valdelin.managers.KeyBindManager;
import com.valdelin.valdelin.util.ChromaColor;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.awt.Color;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityFallingBlock;
import net.minecraft.entity.item.EntityTNTPrimed;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.lwjgl.opengl.GL11;

@ModInfo(fileName = "cannonreplay")
public class CannonReplay extends OrbitModule implements AutoEventBus, HudModule {

    public CannonReplay() {
        super.setImageLocation(new ResourceLocation("valdelin:gui/modules/icons/cannon replay.png"));
    }

    @ConfigProperty(settingName = "Start Recording")
    private KeyBindSave startKeybind = new KeyBindSave();

    @ConfigProperty(settingName = "Stop Recording")
    private KeyBindSave stopKeybind = new KeyBindSave();

    @ConfigProperty(settingName = "Stop Viewing")
    private KeyBindSave stopViewingKeybind = new KeyBindSave();

    @ConfigProperty(settingName = "Forward Tick")
    private KeyBindSave forwardTickKeybind = new KeyBindSave();

    @ConfigProperty(settingName = "Backwards Tick")
    private KeyBindSave backwardTickKeybind = new KeyBindSave();

    @ConfigProperty(settingName = "Color", settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
    public int color = Color.WHITE.getRGB();

    @ConfigProperty(settingName = "Chroma")
    private boolean chromaToggle = false;

    @ConfigProperty(settingName = "Background")
    private boolean backGround = false;

    @ConfigProperty(settingName = "Text Shadow")
    private boolean textShadow = false;

    @ConfigProperty(settingName = "Background Alpha")
    public IntSave backgroundAlpha = new IntSave(1, 150, 255);

    HudInfo hudInfo = new HudInfo(0,0,0, 0);

    /**
     * Stays null until setHudElement is called; renderHudElement and drawBackground read its
     * position and size without a null check.
     */
    transient HudElement<OrbitModule> hudElement;
    transient FontRenderer fontRenderer = Minecraft.func_71410_x().field_71466_p;
    transient ChromaColor rainbowColor = new ChromaColor();

    @ConfigProperty(settingName = "Chat Feedback")
    private boolean chatFeedback = false;

    /**
     * Each key action sets these two flags together, so after any of them at most one of recording
     * and viewing is true.
     */
    private transient boolean isRecording = false;
    private transient boolean isViewing = false;
    private transient int currentTickRecording = 0;
    private transient int currentTickViewing = 0;

    /**
     * Holds one inner list per recorded client tick; index i is the tick shown to the user as i +
     * 1.
     */
    private final transient List<List<Entity>> recordedEntities = new ObjectArrayList<>();


    @SubscribeEvent
    public void onKeyBind(KeyBindManager.KeyBindEvent event) {
        // The five checks are separate ifs, not else-ifs, so one key bound to several actions runs
        // all of them in order; for example, if Start and Stop share a key, the recording is
        // cleared and then viewing begins at once on an empty recording.
        int keyCode = event.keyCode;

        if (startKeybind.keyBind == keyCode){
            // Starting always discards the previous recording and resets the recorded tick
            // counter, so each recording begins again from its first tick.
            recordedEntities.clear();
            currentTickRecording = 0;
            isRecording = true;
            isViewing = false;

            if (chatFeedback){
                Orbit.get().sendMessage("&7(&9OrbitClient&7)");
                Orbit.get().sendMessage("&7(&9ValdeLin&7) Started recording entities");
                Orbit.get().sendMessage("&7(&9ValdeLin&7) You have stopped viewing previous recordings and data has been cleared");
                Orbit.get().sendMessage("&7(&9OrbitClient&7)");
            }
        }

        if (stopKeybind.keyBind == keyCode){
            isRecording = false;
            // Viewing starts at index 0 even if no tick was recorded; the size check in
            // renderWorldLastEvent then keeps an empty recording from being drawn.
            isViewing = true;
            currentTickViewing = 0;

            if (chatFeedback){
                Orbit.get().sendMessage("&7(&9OrbitClient&7)");
                Orbit.get().sendMessage("&7(&9ValdeLin&7) Stopped recording entities");
                Orbit.get().sendMessage("&7(&9ValdeLin&7) You are now viewing tick 1 of your recording");
                Orbit.get().sendMessage("&7(&9OrbitClient&7)");
            }

        }

        if (stopViewingKeybind.keyBind == keyCode){
            isRecording = false;
            isViewing = false;
            currentTickViewing = 0;
            // Besides leaving both modes, this drops all recorded ticks, so an earlier recording
            // cannot be viewed again.
            recordedEntities.clear();

            if (chatFeedback){
                Orbit.get().sendMessage("&7(&9OrbitClient&7)");
                Orbit.get().sendMessage("&7(&9ValdeLin&7) Stopped viewing your replay");
                Orbit.get().sendMessage("&7(&9OrbitClient&7)");
            }
        }

        if (forwardTickKeybind.keyBind == keyCode){
            // The last valid index is size - 1, so a step is refused when index + 1 would reach
            // the size; for example, with 5 ticks recorded and index 4 (shown as 5/5) the step is
            // refused, and with none recorded the message reads 1/0.
            if (currentTickViewing  + 1>= recordedEntities.size() ){

                if (chatFeedback){
                    Orbit.get().sendMessage("&7(&9OrbitClient&7)");
                    Orbit.get().sendMessage("&7(&9ValdeLin&7) Cant go forward a tick, already at tick " + (currentTickViewing + 1) + "/" +recordedEntities.size());
                    Orbit.get().sendMessage("&7(&9OrbitClient&7)");
                }

            } else {
                currentTickViewing++;

                if (chatFeedback){
                    Orbit.get().sendMessage("&7(&9OrbitClient&7)");
                    Orbit.get().sendMessage("&7(&9ValdeLin&7) Went foward a tick, now at tick " + (currentTickViewing + 1) + "/" + recordedEntities.size());
                    Orbit.get().sendMessage("&7(&9OrbitClient&7)");
                }
            }
        }

        if (backwardTickKeybind.keyBind == keyCode){
            // Index 0 is the first recorded tick, so stepping back from it is refused and the
            // index never goes negative.
            if (currentTickViewing == 0){

                if (chatFeedback){
                    Orbit.get().sendMessage("&7(&9OrbitClient&7)");
                    Orbit.get().sendMessage("&7(&9ValdeLin&7) Cant go back a tick, already at tick " + (currentTickViewing + 1) + "/" + recordedEntities.size());
                    Orbit.get().sendMessage("&7(&9OrbitClient&7)");
                }
            } else {
                currentTickViewing--;

                if (chatFeedback){
                    Orbit.get().sendMessage("&7(&9OrbitClient&7)");
                    Orbit.get().sendMessage("&7(&9ValdeLin&7) Went back a tick, now at tick " + (currentTickViewing + 1) + "/" + recordedEntities.size());
                    Orbit.get().sendMessage("&7(&9OrbitClient&7)");
                }
            }
        }

    }

    public int getTickSize(){
        return recordedEntities.size();
    }

    @SubscribeEvent
    public void clientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase is handled, so exactly one snapshot is added for each client tick
        // while recording.
        if (event.phase != TickEvent.Phase.END)
            return;
        // Without a world, a player or an entity list there is nothing to snapshot, so the tick is
        // skipped.
        if(minecraft.field_71441_e == null || minecraft.field_71439_g == null || minecraft.field_71441_e.field_72996_f == null){
            return;
        }

        if(isRecording){

            // Snapshot copies of every TNT and falling block for this tick
            List<Entity> thisTickEntites = new ObjectArrayList<>();

            // A list is appended on every recorded tick even if it holds no entities, so the
            // recording length counts client ticks rather than entities.
            for (Entity e : minecraft.field_71441_e.field_72996_f) {
                if (e instanceof EntityTNTPrimed){
                    EntityTNTPrimed copyEntity = new EntityTNTPrimed(minecraft.field_71441_e);
                    copyEntity.field_70516_a = 79;
                    copyEntity.func_82149_j(e);

                    thisTickEntites.add(copyEntity);
                }

                if (e instanceof EntityFallingBlock){
                    EntityFallingBlock copyEntity = new EntityFallingBlock(minecraft.field_71441_e);
                    copyEntity.func_82149_j(e);

                    thisTickEntites.add(copyEntity);
                }
            }

            recordedEntities.add(thisTickEntites);
            // From a start key onward, this counter moves with recordedEntities.size(); the
            // stop-viewing key clears the list but not the counter, so the two can then differ
            // until the next start.
            currentTickRecording++;

        }

    }

    private final transient RenderManager renderManager = CannonReplay.minecraft.func_175598_ae();

    @SubscribeEvent
    public void renderWorldLastEvent(RenderWorldLastEvent event) {
        // The index bound check guards against an empty recording and against an index left over
        // after the list was cleared.
        if (isViewing && currentTickViewing < recordedEntities.size()) {
            List<Entity> entities = recordedEntities.get(currentTickViewing);
            GlStateManager.func_179094_E();

            minecraft.field_71460_t.func_175072_h();
            GL11.glEnable(GL11.GL_LIGHTING);
            for (Entity e : entities) {
                // Each stored copy is passed to the render manager with the frame's partialTicks,
                // so the copies are drawn where they were when that tick was recorded.
                minecraft.func_175598_ae().func_147937_a(e, event.partialTicks);
            }
            GL11.glDisable(GL11.GL_LIGHTING);
            minecraft.field_71460_t.func_180436_i();

            GL11.glPopMatrix();
        }
    }

    public KeyBindSave getStartKeybind() {
        return startKeybind;
    }

    public KeyBindSave getStopKeybind() {
        return stopKeybind;
    }

    public KeyBindSave getStopViewingKeybind() {
        return stopViewingKeybind;
    }

    public KeyBindSave getForwardTickKeybind() {
        return forwardTickKeybind;
    }

    public KeyBindSave getBackwardTickKeybind() {
        return backwardTickKeybind;
    }

    public boolean isRecording() {
        return isRecording;
    }

    public boolean isViewing() {
        return isViewing;
    }

    public int getCurrentTickRecording() {
        return currentTickRecording;
    }

    public int getCurrentTickViewing() {
        return currentTickViewing;
    }

    /**
     * Returns the live list rather than a copy, so changes made by callers alter the recording
     * this module records into and replays.
     */
    public List<List<Entity>> getRecordedEntities() {
        return recordedEntities;
    }

    public RenderManager getRenderManager() {
        return renderManager;
    }

    @Override
    public HudElement<OrbitModule> getHudElement() {
        return hudElement;
    }

    @Override
    protected String[] setAliases() {
        return new String[0];
    }

    @Override
    public String getName() {
        return "Cannon Replay";
    }

    @Override
    public String getDescription() {
        return "Records Entities";
    }

    @Override
    public Object getDescriptor() {
        return "CANNONING";
    }

    @Override
    public EnumModuleCategory getCategory() {
        return EnumModuleCategory.FACTIONS;
    }


    @Override
    public void renderHudElement() {
        String title = "Cannon Record";
        String status = "";

        if(isRecording()){
            status = "Recording Replay";
        }else if (isViewing()){
            status = "Viewing Replay";
        } else {
            status = "Not Recording";
        }

        // Stays empty when neither mode is active, so the third HUD line is blank; during
        // recording it shows how many ticks have been stored so far.
        String currentTick = "";

        if (isViewing()){
            currentTick = "Viewing Tick " + (getCurrentTickViewing() + 1) + "/" + getTickSize();
        }

        if (isRecording()){
            currentTick = "Recording Tick " + getTickSize();
        }

        // The panel width comes from a fixed sample string plus 10 pixels of padding, not from the
        // text shown, so the panel does not resize as the counter grows.
        int maxString = fontRenderer.func_78256_a("Recording Tick 1000");

        // The background is drawn before the text so the text sits on top; it uses the width and
        // height set at the end of the previous call, because this call only sets them after
        // drawing.
        drawBackground();
        fontRenderer.func_175065_a(title, hudElement.getX() + 5, hudElement.getY() + 5, color, textShadow);
        fontRenderer.func_175065_a(status, hudElement.getX() + 5, hudElement.getY() + 5 + fontRenderer.field_78288_b + 5, color, textShadow);
        fontRenderer.func_175065_a(currentTick, hudElement.getX() + 5, hudElement.getY() + 5 + fontRenderer.field_78288_b + 5 + fontRenderer.field_78288_b + 5, color, textShadow);
        GlStateManager.func_179117_G();


        hudElement.setWidth(maxString + 10 == 0 ? 0 : maxString + 10);
        // The text takes 5 pixels of top padding, three lines of font height and two 5-pixel gaps,
        // which is 3h + 15; the panel height 3h + 19 leaves 4 pixels below the last line.
        hudElement.setHeight(fontRenderer.field_78288_b * 3 + 10 + 9 == 0 ? 0 : fontRenderer.field_78288_b * 3 + 10 + 9);
    }

    private void drawBackground() {
        if(backGround) {
            // The fill is black, with its alpha taken from the Background Alpha setting, and is
            // drawn only when Background is on.
            Gui.func_73734_a(hudElement.getX(), hudElement.getY(), hudElement.getX() + hudElement.getWidth(), hudElement.getY() + hudElement.getHeight(), new Color(0, 0, 0, backgroundAlpha.value).getRGB());
        }
    }

    @Override
    public boolean isHudElementEnabled() {
        // The HUD panel is shown exactly when the module itself is enabled.
        return isEnabled();
    }

    @Override
    public void setHudElement(HudElement<OrbitModule> element) {
        hudElement = element;
    }

    @Override
    public HudInfo getHudInfo() {
        return hudInfo;
    }

}
