/*
 * Counts, per server, the left clicks that land on Blocks.field_150436_aH, and draws the current
 * server's count as a HUD label. onMouse detects a qualifying click and calls increaseHits, which
 * adds one to caneHit under the lowercased field_78845_b of func_147104_D(). getCurrentHits reads
 * the same key, and renderHudElement draws it as text and then resizes hudElement to fit. Nothing
 * is counted or shown while field_71439_g is null, func_71356_B() is true or func_147104_D() is
 * null.
 */
package com.valdelin.valdelin.module.other.visual;

import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.hud.HudInfo;
import com.valdelin.valdelin.api.modules.AutoEventBus;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.HudModule;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;
import com.valdelin.valdelin.api.modules.config.numbers.IntSave;
import com.valdelin.valdelin.util.ChromaColor;

import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import java.awt.Color;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.init.Blocks;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.MouseEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@ModInfo(fileName = "caneCounter")
public class CaneCounter extends OrbitModule implements AutoEventBus, HudModule {

    /**
     * Set by each constructor call, so it refers to the most recently built instance.
     */
    private static transient CaneCounter instance;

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

    /**
     * Keyed by the lowercased server string, so addresses differing only in case share one count;
     * a missing key reads as 0.
     */
    private final Map<String, Integer> caneHit = new Object2IntOpenHashMap<>();


    HudInfo hudInfo = new HudInfo(0, 0, 0, 0);
    /**
     * Stays unset until setHudElement is called; drawBackground and renderHudElement read its
     * bounds, so that call must come first.
     */
    transient HudElement<OrbitModule> hudElement;

    transient FontRenderer fontRenderer = Minecraft.func_71410_x().field_71466_p;
    transient ChromaColor rainbowColor = new ChromaColor();

    public CaneCounter() {
        instance = this;

        super.setImageLocation(new ResourceLocation("valdelin:gui/modules/icons/cane counter.png"));
    }

    @SubscribeEvent
    public void onMouse(MouseEvent event) {
        if (!isEnabled()) return;

        // A left click with the crosshair on a sugar cane block is a cane hit.
        if (event.button == 0 && event.buttonstate && minecraft.field_71476_x != null && minecraft.field_71476_x.field_72313_a == MovingObjectPosition.MovingObjectType.BLOCK
            && minecraft.field_71441_e.func_180495_p(minecraft.field_71476_x.func_178782_a()).func_177230_c() == Blocks.field_150436_aH) {
            increaseHits();
        }
    }

    /**
     * Returns without counting under the same three guards getCurrentHits uses; otherwise a key at
     * 4 hits becomes 5.
     */
    public void increaseHits() {
        if (minecraft.field_71439_g == null || minecraft.func_71356_B() || minecraft.func_147104_D() == null) {
            return;
        } else {
            String serverIP = minecraft.func_147104_D().field_78845_b.toLowerCase();
            int newHits = caneHit.getOrDefault(serverIP, 0) + 1;

            caneHit.put(serverIP, newHits);

            if (newHits % 10 == 0) {

            }
        }
    }

    @Override
    public void update() {
    }

    /**
     * Uses the same guards and the same lowercased key as increaseHits, so it returns 0 exactly
     * where increaseHits refuses to count.
     */
    public int getCurrentHits() {
        if (minecraft.field_71439_g == null || minecraft.func_71356_B() || minecraft.func_147104_D() == null) {
            return 0;
        } else {
            return caneHit.getOrDefault(minecraft.func_147104_D().field_78845_b.toLowerCase(), 0);
        }
    }

    /**
     * Fills hudElement's current bounds with black at backgroundAlpha's value. The bounds are
     * those left by the previous renderHudElement call, since width and height are set after the
     * text is drawn.
     */
    private void drawBackground() {
        if (this.backGround) {
            Gui.func_73734_a(this.hudElement.getX(), this.hudElement.getY(),
                    this.hudElement.getX() + this.hudElement.getWidth(),
                    this.hudElement.getY() + this.hudElement.getHeight(), new Color(0, 0, 0, this.backgroundAlpha.value).getRGB());
        }
    }

    @Override
    protected String[] setAliases() {
        return new String[0];
    }

    @Override
    public String getName() {
        return "Cane Counter";
    }

    @Override
    public String getDescription() {
        return "Counts cane you hit";
    }

    @Override
    public Object getDescriptor() {
        return "VISUAL";
    }

    @Override
    public EnumModuleCategory getCategory() {
        return EnumModuleCategory.OTHER;
    }


    @Override
    public void renderHudElement() {
        drawBackground();

        String text = getCurrentHits() + " Cane";

        final int width = fontRenderer.func_78256_a(text);

        // With chroma on, the text goes through rainbowColor at the same offset and the color
        // setting is not used.
        if (chromaToggle)
            rainbowColor.drawChromaString(text, hudElement.getX() + 5, hudElement.getY() + 5, textShadow);

        else
            fontRenderer.func_175065_a(text, hudElement.getX() + 5, hudElement.getY() + 5, color, textShadow);

        // Width is the text width plus 5 pixels of padding on each side, so a 30-pixel string
        // gives 40; height adds 8 to field_78288_b. The next frame's background uses these values.
        hudElement.setWidth(10 + width);
        hudElement.setHeight(fontRenderer.field_78288_b + 8);
    }

    @Override
    public HudElement<OrbitModule> getHudElement() {
        return hudElement;
    }

    @Override
    public boolean isHudElementEnabled() {
        return this.isEnabled();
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
