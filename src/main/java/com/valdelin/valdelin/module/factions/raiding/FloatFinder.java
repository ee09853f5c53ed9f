/*
 * Works out where the player will float to from a selected stair. A select key stores the stair's
 * position and a neighbouring position chosen from its "facing" property. A find key, or the
 * client tick when recalculation is on, traces a path: straight up from the neighbour until the
 * stair column or the neighbour column is blocked, then along the facing axis until blocked. The
 * result is stored as a FloatPosition of start, top and end, reported either as a sent chat line
 * or as a local message, and drawn each frame as two lines beside a highlight on the stair.
 * cantPass decides which blocks stop the path.
 */
package com.valdelin.valdelin.module.factions.raiding;

import com.github.galroren.schematica.block.state.BlockStateHelper;
import com.valdelin.valdelin.Orbit;
import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.modules.AutoEventBus;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;
import com.valdelin.valdelin.api.modules.config.KeyBindSave;
import com.valdelin.valdelin.api.modules.config.numbers.IntSave;
import com.valdelin.valdelin.managers.KeyBindManager;
import com.valdelin.valdelin.module.factions.raiding.floatpos.FloatPosition;
import com.valdelin.valdelin.module.util.RenderUtils;
import com.valdelin.valdelin.util.OrbitVec3;

import java.awt.Color;

import net.minecraft.block.Block;
import net.minecraft.block.BlockStairs;
import net.minecraft.block.BlockTrapDoor;
import net.minecraft.block.BlockWeb;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.BlockPos;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.fluids.BlockFluidBase;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

@ModInfo(fileName = "floatfinder")
public class FloatFinder extends OrbitModule implements AutoEventBus {
    public FloatFinder() {
        super.setImageLocation(new ResourceLocation("valdelin:gui/modules/icons/float finder.png"));
    }

    //Color
    @ConfigProperty(settingName = "Color", settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
    private int color = 0xFFFF0000;

    @ConfigProperty(settingName = "Select Stair")
    private KeyBindSave selectKeybind = new KeyBindSave();

    @ConfigProperty(settingName = "Find Float")
    private KeyBindSave findKeybind = new KeyBindSave();

    @ConfigProperty(settingName = "Share to Chat")
    private boolean shareToChat = false;

    @ConfigProperty(settingName = "Share using /ff")
    private boolean shareUsingFF = true;

    @ConfigProperty(settingName = "Recalculate on change")
    private boolean recalculate = false;

    @ConfigProperty(settingName = "Timeout to Recalc (ms)")
    public IntSave timeout = new IntSave(100, 500, 1000);

    /**
     * Time of the last automatic recalculation, compared against timeout on each client tick.
     */
    private transient long lastCalc = 0;

    private transient FloatPosition currentFloat = null;

    private transient BlockPos barrelLoc = null;
    private transient BlockPos barrel1infrontlocation = null;


    /**
     * Returns null when no stair is selected, and the callers store that null, which clears any
     * drawn float.
     */
    private FloatPosition findFloat(boolean requiresChangeToShare){
        if (barrelLoc == null || barrel1infrontlocation == null){
            return null;
        }

        OrbitVec3 start = new OrbitVec3(barrel1infrontlocation.func_177958_n(), barrel1infrontlocation.func_177956_o(), barrel1infrontlocation.func_177952_p());
        OrbitVec3 top = null;

        //Find place where we are floating to
        for (int currentY = 1; currentY < 255; currentY++) {
            BlockPos currentBlockAboveStair = barrelLoc.func_177982_a(0, currentY, 0);
            BlockPos currentBlockOneInforntOfStair = barrel1infrontlocation.func_177982_a(0, currentY, 0);
            if (cantPass(currentBlockAboveStair) || cantPass(currentBlockOneInforntOfStair)) {
                top = new OrbitVec3(barrel1infrontlocation.func_177958_n(), barrel1infrontlocation.func_177956_o() + currentY - 1, barrel1infrontlocation.func_177952_p());
                break;
            }
        }
        // When nothing blocks within the 254 steps checked, top is placed at y=256.
        if (top == null) {
            top = new OrbitVec3(barrel1infrontlocation.func_177958_n(), 256.0, barrel1infrontlocation.func_177952_p());
        }

        //Extend it Z or X
        OrbitVec3 end = new OrbitVec3(top);
        // Walks at most 255 steps along the facing axis and steps back one once a blocked position
        // is reached. For example, facing east from x=100 and blocked at x=103, end gets x=102.
        // With a facing that is not horizontal the step is zero and the same spot is checked every
        // time.
        for (int i = 0; i < 255; i++) {
            if (cantPass(new BlockPos(end.getX(), end.getY(), end.getZ()))) {
                end.subtract(adjustXORZPos());
                break;
            }
            end.add(adjustXORZPos());
        }

        // A message is sent on a manual find, when there is no previous float, or when the end has
        // moved since the last result.
        if (!requiresChangeToShare || currentFloat == null || !currentFloat.getEnd().equals(end))
        {
            FloatPosition cf = new FloatPosition(start, top, end);
            // With shareToChat on, the text goes through the player object and may start with "/ff
            // ". Otherwise it goes to Orbit's local message.
            if(shareToChat)
            {
                String tosay = "";
                if(shareUsingFF)
                    tosay += "/ff ";
                tosay += "[Orbit] Current Float: ";
                // Only one horizontal coordinate is reported: X for east or west facing stairs, Z
                // for the others, followed by Y.
                if(useX())
                    tosay += "X: " + cf.getEnd().getX();
                else
                    tosay += "Z: " + cf.getEnd().getZ();
                tosay += " Y:" + cf.getEnd().getY();
                minecraft.field_71439_g.func_71165_d(tosay);
            }
            else
            {
                String tosay = "&7(&9ValdeLin&7) Current Float: ";
                if(useX())
                    tosay += "X: " + cf.getEnd().getX();
                else
                    tosay += "Z: " + cf.getEnd().getZ();
                tosay += " Y:" + cf.getEnd().getY();
                Orbit.get().sendMessage(tosay);
            }
            return cf;
        }

        // When nothing has changed, an equal FloatPosition is returned without a message.
        return new FloatPosition(start, top, end);
    }

    /**
     * Reads the stair's facing from the current world on every call, so a changed or removed stair
     * alters the step. Any facing other than the four horizontal ones gives a zero vector.
     */
    private OrbitVec3 adjustXORZPos() {
        //1 Block Offset taking off/adding direction string
        String direction = BlockStateHelper.getPropertyValue(Minecraft.func_71410_x().field_71441_e.func_180495_p(barrelLoc), "facing").toString();
        if (direction.equalsIgnoreCase("west")) {
            return new OrbitVec3(-1.0, 0.0, 0.0);

        } else if (direction.equalsIgnoreCase("east")) {
            return new OrbitVec3(1.0, 0.0, 0.0);

        } else if (direction.equalsIgnoreCase("north")) {
            return new OrbitVec3(0.0, 0.0, -1.0);

        } else if (direction.equalsIgnoreCase("south")) {
            return new OrbitVec3(0.0, 0.0, 1.0);
        }
        return new OrbitVec3(0.0, 0.0, 0.0);
    }

    /**
     * True only for west and east. Callers use it to pick which coordinate to report.
     */
    private boolean useX() {
        String direction = BlockStateHelper.getPropertyValue(Minecraft.func_71410_x().field_71441_e.func_180495_p(barrelLoc), "facing").toString();
        if (direction.equalsIgnoreCase("west")) {
            return true;

        } else if (direction.equalsIgnoreCase("east"))  {
            return true;

        } else
            return false;
    }

    /* Update key bind logic */
    @SubscribeEvent
    public void onKeyBind(KeyBindManager.KeyBindEvent event) {
        // Key presses are ignored while the module is disabled, while the server data object is
        // null, or while its field_78845_b contains a fixed substring.
        if (!isEnabled() || minecraft.func_147104_D() == null || minecraft.func_147104_D().field_78845_b.contains("archon"))
            return;
        int keyCode = event.keyCode;
        // Unbound keybinds hold KEY_NONE, so this return stops them from matching a KEY_NONE
        // event.
        if (keyCode == Keyboard.KEY_NONE)
            return;
        if (this.selectKeybind.keyBind == keyCode) { //Select stair
            MovingObjectPosition movingobjectposition = Minecraft.func_71410_x().field_71476_x;
            // An entity hit has no block position, and there is no hit while nothing is aimed at.
            BlockPos pos = movingobjectposition == null ? null : movingobjectposition.func_178782_a();
            // block stays null when there is no hit position, so the instanceof test below rejects
            // it and the selection is unchanged.
            Block block = pos == null ? null : Minecraft.func_71410_x().field_71441_e.func_180495_p(pos).func_177230_c();
            if(!(block instanceof BlockStairs))
            {
                Orbit.get().sendMessage("&7(&9ValdeLin&7) Could not select stair!");
                return;
            }
            barrelLoc = movingobjectposition.func_178782_a();
            // The neighbour is found from the stair's facing through offsetDirectionString.
            barrel1infrontlocation = offsetDirectionString(barrelLoc, BlockStateHelper.getPropertyValue(Minecraft.func_71410_x().field_71441_e.func_180495_p(pos), "facing").toString());
            Orbit.get().sendMessage("&7(&9ValdeLin&7) Stair Selected!");
        }
        // This test is not an else branch, so a key bound to both actions selects the stair first
        // and then finds a float from that new selection.
        if (this.findKeybind.keyBind == keyCode) { //Find float
            this.currentFloat = findFloat(false);
            Orbit.get().sendMessage("&7(&9ValdeLin&7) Finding float...");
            return;
        }
    }

    @SubscribeEvent
    public void renderWorldLastEvent(RenderWorldLastEvent event) { //Render Highlighted Block
        if (barrelLoc != null) {
            RenderUtils.highlightBlock(barrelLoc, event.partialTicks, new Color(this.color));
        }
        if(currentFloat != null){
            drawFloat(this.currentFloat, event.partialTicks);
        }
    }

    /**
     * The player position is interpolated between the previous and current tick by partialTicks,
     * and the scene is moved by its negative so the lines stay fixed in the world. For example,
     * previous x 10, current x 11 and partialTicks 0.25 give x_fix 10.25.
     */
    public void drawFloat(FloatPosition spot, float partialTicks){
        double x_fix = minecraft.field_71439_g.field_70142_S + (minecraft.field_71439_g.field_70165_t - minecraft.field_71439_g.field_70142_S) * partialTicks;
        double y_fix = minecraft.field_71439_g.field_70137_T + (minecraft.field_71439_g.field_70163_u - minecraft.field_71439_g.field_70137_T) * partialTicks;
        double z_fix = minecraft.field_71439_g.field_70136_U + (minecraft.field_71439_g.field_70161_v - minecraft.field_71439_g.field_70136_U) * partialTicks;
        GlStateManager.func_179094_E();
        GlStateManager.func_179117_G();
        GlStateManager.func_179137_b(-x_fix, -y_fix, -z_fix);

        GlStateManager.func_179147_l();
        GlStateManager.func_179112_b(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

        GlStateManager.func_179090_x();
        GlStateManager.func_179097_i();

        Tessellator tessellator = Tessellator.func_178181_a();
        WorldRenderer worldrenderer = tessellator.func_178180_c();
        // Color(int) ignores the top byte of the int, so the alpha passed below is always 1.0.
        Color colorC = new Color(this.color);
        GlStateManager.func_179131_c(colorC.getRed() / 255.0F, colorC.getGreen() / 255.0F, colorC.getBlue() / 255.0F, colorC.getAlpha() / 255.0F);
        // Each vertex is offset by 0.5 so that the lines run through block centres.
        worldrenderer.func_181668_a(GL11.GL_LINES, DefaultVertexFormats.field_181705_e);

        //Line from start up to top
        worldrenderer.func_181662_b(spot.start.getX() + 0.5, spot.start.getY() + 0.5, spot.start.getZ() + 0.5).func_181675_d();
        worldrenderer.func_181662_b(spot.top.getX() + 0.5, spot.top.getY() + 0.5, spot.top.getZ() + 0.5).func_181675_d();

        // The two segments are drawn as separate batches: start to top, then top to end.
        tessellator.func_78381_a();

        worldrenderer.func_181668_a(GL11.GL_LINES, DefaultVertexFormats.field_181705_e);
        worldrenderer.func_181662_b(spot.top.getX() + 0.5, spot.top.getY() + 0.5, spot.top.getZ() + 0.5).func_181675_d();
        worldrenderer.func_181662_b(spot.end.getX() + 0.5, spot.end.getY() + 0.5, spot.end.getZ() + 0.5).func_181675_d();

        tessellator.func_78381_a();

        // The state changes made before drawing are undone here, and the matrix pushed at the
        // start is popped last.
        GlStateManager.func_179098_w();
        GlStateManager.func_179084_k();
        GlStateManager.func_179145_e();
        GlStateManager.func_179126_j();
        GlStateManager.func_179117_G();
        GlStateManager.func_179121_F();
    }

    /**
     * Maps each facing name to one adjacent position. Names it does not recognise return bp
     * unchanged.
     */
    public BlockPos offsetDirectionString(BlockPos bp, String direction) {
        if (direction.equalsIgnoreCase("west")) {
            return bp.func_177974_f();

        } else if (direction.equalsIgnoreCase("east")) {
            return bp.func_177976_e();

        } else if (direction.equalsIgnoreCase("north")) {
            return bp.func_177968_d();

        } else if (direction.equalsIgnoreCase("south")) {
            return bp.func_177978_c();
        } else if (direction.equalsIgnoreCase("up")) {
            return bp.func_177977_b();
        } else if (direction.equalsIgnoreCase("down")) {
            return bp.func_177984_a();
        }
        return bp;
    }

    /**
     * Air, fluids, replaceable blocks and webs let the path through, and every other block except
     * trapdoors stops it. A trapdoor stops the path only when its metadata is outside 4 to 7 and
     * 12 to 15.
     */
    private boolean cantPass(BlockPos pos)
    {
        World world = Minecraft.func_71410_x().field_71441_e;
        IBlockState blockState = world.func_180495_p(pos);
        Block block = blockState.func_177230_c();
        if(block == null)
            return false;
        if (block.isAir(world, pos))
            return false;
        if(block instanceof BlockFluidBase)
            return false;
        if(block.func_176200_f(world, pos)) // replaceable block
            return false;
        if(block instanceof BlockWeb)
            return false;
        if(block instanceof BlockTrapDoor)
        {
            return block.func_176201_c(blockState) != 12 && block.func_176201_c(blockState) != 13 && block.func_176201_c(blockState) != 14 && block.func_176201_c(blockState) != 15 && block.func_176201_c(blockState) != 4 && block.func_176201_c(blockState) != 5 && block.func_176201_c(blockState) != 6 && block.func_176201_c(blockState) != 7;
        }
        return true;
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event)
    {
        // Passes requiresChangeToShare true, so messages only repeat when the end moves. With no
        // stair selected this sets the current float to null; with no world loaded it waits.
        if (recalculate && minecraft.field_71441_e != null && System.currentTimeMillis() - this.lastCalc > this.timeout.value) {
            // The timestamp is set before findFloat runs, so a slow or failing calculation still
            // waits a full timeout before the next attempt.
            this.lastCalc = System.currentTimeMillis();
            this.currentFloat = findFloat(true);
        }
    }

    /**
     * This module provides no HUD element.
     */
    @Override
    public HudElement<OrbitModule> getHudElement() {
        return null;
    }
    @Override
    protected String[] setAliases() { return new String[0]; }
    @Override
    public String getName() {
        return "Float Finder";
    }
    @Override
    public String getDescription() {
        return "Find to what block you're floating off";
    }
    @Override
    public Object getDescriptor() {
        return "RAIDING";
    }
    @Override
    public EnumModuleCategory getCategory() { return EnumModuleCategory.FACTIONS; }
}
