/*
 * Draws a configurable keystroke display in which each key is a fixed-size box that is shaded
 * while its binding is held and labelled with its name. The labels on the two mouse boxes also
 * carry a half-size clicks-per-second readout. The saved mode string picks a KeystrokesMode, whose
 * Key list gives each box's offset and size relative to hudElement. renderHudElement walks that
 * list every frame, using the shared colour, chroma, shadow and background settings. It then
 * resizes hudElement to the mode's bounds, so setHudElement must be called before the first
 * render.
 */
package com.valdelin.valdelin.module.hud;

import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.hud.HudInfo;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.HudModule;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;
import com.valdelin.valdelin.api.modules.config.EnumSave;
import com.valdelin.valdelin.api.modules.config.numbers.IntSave;
import com.valdelin.valdelin.util.ChromaColor;

import java.awt.Color;
import java.util.Arrays;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.util.ResourceLocation;

@ModInfo(fileName = "keyStrokesHud")
public class Keystrokes extends OrbitModule implements HudModule {

    /**
     * Stores the constant names of KeystrokesMode as strings; renderHudElement turns the current
     * one back with valueOf, so renaming a constant makes a saved value throw
     * IllegalArgumentException.
     */
    @ConfigProperty(settingName = "KeyStroke Mode")
    private EnumSave<String> keystrokesMode = new EnumSave<>(Arrays.stream(KeystrokesMode.values()).map(Enum::name).collect(Collectors.toList()).toArray(new String[0]));
    /**
     * Text colour for key names and CPS labels, used only while chromaToggle is false.
     */
    @ConfigProperty(settingName = "Color", settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
    public int color = Color.WHITE.getRGB();
    /**
     * When true, every label goes through rainbowColor instead of fontRenderer and color is
     * ignored.
     */
    @ConfigProperty(settingName = "Chroma")
    private boolean chromaToggle = false;
    /**
     * Gates the per-key box fill in renderHudElement and the whole-element fill in drawBackground.
     */
    @ConfigProperty(settingName = "Background")
    private boolean backGround = false;
    @ConfigProperty(settingName = "Text Shadow")
    private boolean textShadow = false;
    /**
     * Its value is the alpha of the black fill behind released keys; pressed keys use a fixed
     * alpha of 102.
     */
    @ConfigProperty(settingName = "Background Alpha")
    public IntSave backgroundAlpha = new IntSave(1, 150, 255);

    public Keystrokes() {
        super.setImageLocation(new ResourceLocation("valdelin:gui/modules/icons/keystrokes.png"));
    }

    /**
     * Unlike the transient fields below, this one carries no transient modifier, so serialization
     * that honours the modifier keeps it.
     */
    HudInfo hudInfo = new HudInfo(0, 0, 0, 0);
    /**
     * Assigned through setHudElement and dereferenced on every render and resize.
     */
    transient HudElement<OrbitModule> hudElement;
    transient FontRenderer fontRenderer = Minecraft.func_71410_x().field_71466_p;
    transient ChromaColor rainbowColor = new ChromaColor();

    /**
     * Fills the element's full rectangle in black at backgroundAlpha when backGround is on,
     * without any per-key shading.
     */
    private void drawBackground() {
        if (backGround)
            Gui.func_73734_a(hudElement.getX(), hudElement.getY(), hudElement.getX() + hudElement.getWidth(), hudElement.getY() + hudElement.getHeight(), new Color(0, 0, 0, backgroundAlpha.value).getRGB());
    }


    /**
     * Each constant fixes which boxes are drawn and where; the getters expose the precomputed size
     * of the layout.
     */
    public enum KeystrokesMode {
        WASD(Key.W, Key.A, Key.S, Key.D),
        WASD_MOUSE(Key.W, Key.A, Key.S, Key.D, Key.LMB, Key.RMB),
        /**
         * The extra row is a single 58-wide box at y 61 that spans the same width as the rows
         * above it.
         */
        WASD_SNEAK(Key.W, Key.A, Key.S, Key.D, Key.LMB, Key.RMB, new Key("------", Minecraft.func_71410_x().field_71474_y.field_74311_E, 1, 61, 58, 18, false)),
        WASD_SNEAK_MOUSE(Key.W, Key.A, Key.S, Key.D, Key.LMB, Key.RMB, new Key("------", Minecraft.func_71410_x().field_71474_y.field_74311_E, 1, 61, 58, 18, false));

        private final Key[] keys;
        /**
         * Far right and bottom edges of the layout, filled in by the constructor and never changed
         * after it.
         */
        private int width = 0;
        private int height = 0;

        /**
         * Takes the largest x + width and y + height over the keys. For WASD that is D (41 + 18 =
         * 59) and A or S (21 + 18 = 39), giving 59 by 39. The mouse row raises the height to 59,
         * and the wide row raises it to 79.
         */
        KeystrokesMode(Key... keysIn) {
            this.keys = keysIn;
            for (Key key : keys) {
                this.width = Math.max(this.width, key.getX() + key.getWidth());
                this.height = Math.max(this.height, key.getY() + key.getHeight());
            }
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }

        public Key[] getKeys() {
            return keys;
        }
    }


    /**
     * Holds one box: its label, the binding polled for its pressed state, its offset and size
     * inside the element, and whether it shows a CPS line.
     */
    private static class Key {
        /**
         * Boxes are 18 wide on a 20-pixel pitch starting at 1, so each neighbouring pair has a
         * 2-pixel gap, e.g. W covers x 21–39 and D covers 41–59.
         */
        private static final Key W = new Key("W", Minecraft.func_71410_x().field_71474_y.field_74351_w, 21, 1, 18, 18, false);
        private static final Key A = new Key("A", Minecraft.func_71410_x().field_71474_y.field_74370_x, 1, 21, 18, 18, false);
        private static final Key S = new Key("S", Minecraft.func_71410_x().field_71474_y.field_74368_y, 21, 21, 18, 18, false);
        private static final Key D = new Key("D", Minecraft.func_71410_x().field_71474_y.field_74366_z, 41, 21, 18, 18, false);
        /**
         * The two mouse boxes are 28 wide (1–29 and 31–59), which fills the same 59-pixel row as
         * the W/A/S/D boxes above them.
         */
        private static final Key LMB = new Key("LMB", Minecraft.func_71410_x().field_71474_y.field_74312_F, 1, 41, 28, 18, true);
        private static final Key RMB = new Key("RMB", Minecraft.func_71410_x().field_71474_y.field_74313_G, 31, 41, 28, 18, true);

        private final String name;
        private final KeyBinding keyBind;
        private final int x;
        private final int y;
        private final int width;
        private final int height;
        /**
         * Only LMB and RMB set this, and it decides whether renderHudElement adds the scaled CPS
         * line.
         */
        private final boolean cps;

        public Key(String name, KeyBinding keyBind, int x, int y, int width, int height, boolean cps) {
            this.name = name;
            this.keyBind = keyBind;
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.cps = cps;
        }

        public boolean isDown() {
            return keyBind.func_151470_d();
        }

        public int getHeight() {
            return height;
        }

        public String getName() {
            return name;
        }

        public int getWidth() {
            return width;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }
    }

    /**
     * Both counts come from the CPS singleton, so this display shows the same numbers as that
     * module.
     */
    private int getCPSLeft() {
        return CPS.getInstance().getCPSLeft();
    }

    private int getCPSRight() {
        return CPS.getInstance().getCPSRight();
    }

    @Override
    public void renderHudElement() {

        // Opens the outer matrix scope that is closed just before the element is resized.
        GlStateManager.func_179094_E();

        KeystrokesMode mode = KeystrokesMode.valueOf(keystrokesMode.getCurrent());
        for (Key key : mode.getKeys()) {
            // Measured on each frame for each key, because it is used both to centre the name and
            // to line up the CPS text.
            int textWidth = Minecraft.func_71410_x().field_71466_p.func_78256_a(key.getName());
            if (backGround) {
                // Pressed keys get a translucent white fill (alpha 102) and released keys get
                // black at backgroundAlpha.value, so the shading shows input even when text colour
                // is fixed.
                Gui.func_73734_a(
                        hudElement.getX() + key.getX(),
                        hudElement.getY() + key.getY(),
                        hudElement.getX() + key.getX() + key.getWidth(),
                        hudElement.getY() + key.getY() + key.getHeight(),
                        key.isDown() ? new Color(255, 255, 255, 102).getRGB() : new Color(0, 0, 0, backgroundAlpha.value).getRGB());
            }
            if (chromaToggle) {
                // Centres with integer division. An 18-wide key whose name measures 6 lands at
                // key.x + 9 − 3 = key.x + 6, and y = key.y + 9 − 4 = key.y + 5.
                rainbowColor.drawChromaString(key.getName(), hudElement.getX() + key.getX() + key.getWidth() / 2 - textWidth / 2, hudElement.getY() + key.getY() + key.getHeight() / 2 - 4, textShadow);
            } else {
                fontRenderer.func_175065_a(key.getName(), hudElement.getX() + key.getX() + key.getWidth() / 2 - textWidth / 2, hudElement.getY() + key.getY() + key.getHeight() / 2 - 4, color, textShadow);
            }
            if (key.cps) {
                // Scaling by 0.5 and then translating by the same point that the text is drawn at
                // puts the half-size text at about the unscaled coordinates, because each vertex
                // ends up at 0.5·(t + p) with t ≈ p. The line therefore starts at the name's left
                // edge, 4 pixels below the box centre.
                GlStateManager.func_179094_E();
                GlStateManager.func_179152_a(0.5f, 0.5f, 0.5f);
                GlStateManager.func_179109_b(hudElement.getX() + key.getX() + key.getWidth() / 2 - textWidth / 2f, hudElement.getY() + key.getY() + key.getHeight() / 2 + 4f, 1f);
                // matches treats the other name as a regex; "LMB" and "RMB" contain no special
                // characters, so this acts as an exact name comparison.
                if (key.getName().matches(Key.LMB.getName())) {
                    if (chromaToggle) {
                        rainbowColor.drawChromaString("CPS: " + getCPSLeft(), hudElement.getX() + key.getX() + key.getWidth() / 2 - textWidth / 2, hudElement.getY() + key.getY() + key.getHeight() / 2 + 4, textShadow);
                    } else {
                        fontRenderer.func_175065_a("CPS: " + getCPSLeft(), hudElement.getX() + key.getX() + key.getWidth() / 2 - textWidth / 2, hudElement.getY() + key.getY() + key.getHeight() / 2 + 4, color, textShadow);
                    }
                }
                if (key.getName().matches(Key.RMB.getName())) {
                    if (chromaToggle) {
                        rainbowColor.drawChromaString("CPS: " + getCPSRight(), hudElement.getX() + key.getX() + key.getWidth() / 2 - textWidth / 2, hudElement.getY() + key.getY() + key.getHeight() / 2 + 4, textShadow);
                    } else {
                        fontRenderer.func_175065_a("CPS: " + getCPSRight(), hudElement.getX() + key.getX() + key.getWidth() / 2 - textWidth / 2, hudElement.getY() + key.getY() + key.getHeight() / 2 + 4, color, textShadow);
                    }
                }

                GlStateManager.func_179124_c(1.0F, 1.0F, 1.0F);
                // Closes the scope opened for the CPS line, so the half scale does not carry over
                // to the next key's box and name.
                GlStateManager.func_179121_F();
            }
        }

        GlStateManager.func_179124_c(1.0F, 1.0F, 1.0F);
        GlStateManager.func_179121_F();

        // Resizing happens after drawing, so a mode change moves the element's bounds from this
        // frame onward.
        hudElement.setHeight(mode.height);
        hudElement.setWidth(mode.width);

    }

    /**
     * Visibility follows the module's own enabled state.
     */
    @Override
    public boolean isHudElementEnabled() {
        return isEnabled();
    }

    @Override
    public void setHudElement(HudElement<OrbitModule> element) {
        this.hudElement = element;
    }

    @Override
    public HudInfo getHudInfo() {
        return this.hudInfo;
    }

    @Override
    public HudElement<OrbitModule> getHudElement() {
        return this.hudElement;
    }


    @Override
    protected String[] setAliases() {
        // The module declares no alternative names.
        return new String[0];
    }

    @Override
    public String getName() {
        return "Keystrokes";
    }

    @Override
    public String getDescription() {
        return "Display your keystrokes";
    }

    @Override
    public Object getDescriptor() {
        return "HUD";
    }

@Override
public EnumModuleCategory getCategory() {
    return EnumModuleCategory.HUD;
}

}
