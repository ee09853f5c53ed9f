/*
 * Draws a horizontal compass strip in the module's HUD box, with a centre marker and labels that
 * slide left and right as the value of minecraft.field_71439_g.field_70177_z changes.
 * renderHudElement filters out the no-player and chat-screen cases, then calls drawCompass.
 * drawCompass turns the angle into a pixel shift, offsetAll, and picks the colours. It then draws
 * the background, the marker, and each enabled group of labels through drawDirection.
 * drawDirection depends on offsetAll and the colour fields set earlier in the same drawCompass
 * call, so it must not be called on its own.
 */
package com.valdelin.valdelin.module.hud;

import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.hud.HudInfo;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.HudModule;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;
import com.valdelin.valdelin.api.modules.config.numbers.IntSave;
import com.valdelin.valdelin.util.ChromaColor;

import java.awt.Color;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiChat;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

@ModInfo(fileName = "compassHud")
public class Compass extends OrbitModule implements HudModule {

    public Compass() {
        super.setImageLocation( new ResourceLocation("valdelin:gui/modules/icons/compass.png"));
    }

    @ConfigProperty(settingName = "Direction")
    private boolean drawDirections = true;

    @ConfigProperty(settingName = "Additional Directions")
    private boolean additionalDirections = true;

    @ConfigProperty(settingName = "Draw Numbers")
    private boolean drawNumbers = true;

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

    HudInfo hudInfo = new HudInfo(0, 0, 0, 0);

    transient HudElement<OrbitModule> hudElement;

    transient FontRenderer fontRenderer = Minecraft.func_71410_x().field_71466_p;

    transient ChromaColor rainbowColor = new ChromaColor();

    private final transient int offY = 0;
    /**
     * A virtual strip 500 pixels long stands for a full 360 degrees, so one degree is about 1.39
     * pixels; only the part near the centre of the 184-pixel box is visible.
     */
    private final transient int cwidth = 500;
    private transient int offsetAll = 0;
    private transient int centerX = 0;
    private transient int colorMarker = 0;
    private transient int colorDirection = 0;
    /**
     * Both values are pushed into hudElement on every frame, so the box is always 184 by 20 no
     * matter which label groups are enabled.
     */
    public transient int width = 184;
    public transient int height = 20;

    private void drawBackground() {
        if (backGround) {
            Gui.func_73734_a(hudElement.getX(), hudElement.getY(),
                    hudElement.getX() + hudElement.getWidth(), hudElement.getY() + hudElement.getHeight(),
                    new Color(0, 0, 0, backgroundAlpha.value).getRGB());
        }
    }

    private void drawCompass(int screenWidth) {
        int direction = normalize((int) minecraft.field_71439_g.field_70177_z);
        // With a normalized angle of 90, offsetAll is 500 * 90 / 360 = 125; with 350 it is 175000
        // / 360 = 486 after integer division.
        offsetAll = (this.cwidth * direction) / 360;
        drawBackground();

        // Both tints are fixed at 0, so outside chroma mode both colours become -1, every bit set,
        // which is opaque white in ARGB. colorDirection is read only in chroma mode; otherwise
        // labels use the configured color.
        if (!chromaToggle) {
            int tintMarker = 0;
            if (tintMarker != 0) {
                colorMarker = Color.HSBtoRGB(tintMarker / 100F, 1.0F, 1.0F);
            } else {
                colorMarker = -1;
            }
            int tintDirection = 0;
            if (tintDirection != 0) {
                colorDirection = Color.HSBtoRGB(tintDirection / 100F, 1.0F, 1.0F);
            } else {
                colorDirection = -1;
            }
        } else {
            // The hue cycles once every 3000 ms: at 1500 ms into a cycle it is 0.5. The marker and
            // labels share the same colour in a given frame.
            colorDirection = colorMarker = Color
                    .HSBtoRGB((System.currentTimeMillis() % (3000)) / (float) (3000), 1.f, 1.f);
        }

        // The marker is drawn before the labels, so a label passing through the centre is drawn
        // over it.
        renderMarker();

        if (drawDirections) {
            drawDirection("S", 0, 1.5);
            drawDirection("W", 90, 1.5);
            drawDirection("N", 180, 1.5);
            drawDirection("E", 270, 1.5);
        }

        if (additionalDirections) {
            drawDirection("SW", 45, 1.0);
            drawDirection("NW", 135, 1.0);
            drawDirection("NE", 225, 1.0);
            drawDirection("SE", 315, 1.0);
        }

        if (drawNumbers) {
            drawDirection("15", 15, 0.75);
            drawDirection("30", 30, 0.75);
            drawDirection("60", 60, 0.75);
            drawDirection("75", 75, 0.75);

            drawDirection("105", 105, 0.75);
            drawDirection("120", 120, 0.75);
            drawDirection("150", 150, 0.75);
            drawDirection("165", 165, 0.75);

            drawDirection("195", 195, 0.75);
            drawDirection("210", 210, 0.75);
            drawDirection("240", 240, 0.75);
            drawDirection("255", 255, 0.75);

            drawDirection("285", 285, 0.75);
            drawDirection("300", 300, 0.75);
            drawDirection("330", 330, 0.75);
            drawDirection("345", 345, 0.75);
        }

        hudElement.setHeight(height);
        hudElement.setWidth(width);
    }

    private void renderMarker() {

        // The push and pop around this block keep the blend, texture and colour changes from
        // leaking into later HUD drawing.
        GlStateManager.func_179094_E();

        Tessellator tessellator = Tessellator.func_178181_a();
        WorldRenderer worldrenderer = tessellator.func_178180_c();
        GlStateManager.func_179147_l();
        GlStateManager.func_179090_x();
        GlStateManager.func_179120_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
        // The marker colour is split into red, green and blue bytes, each scaled to 0-1; its own
        // alpha byte is ignored and 1.0 is used.
        GlStateManager.func_179131_c((colorMarker >> 16 & 255) / 255.0F, (colorMarker >> 8 & 255) / 255.0F, (colorMarker & 255) / 255.0F, 1.0f);
        // Small downward-pointing triangle at the centre of the compass
        worldrenderer.func_181668_a(GL11.GL_TRIANGLE_FAN, DefaultVertexFormats.field_181705_e);
        // The tip sits 3 pixels below the top edge at the horizontal centre (x + 92), and the two
        // base corners sit on the top edge 3 pixels to either side.
        worldrenderer.func_181662_b(hudElement.getX() + (width/2), hudElement.getY()+3, 0.0D).func_181675_d();
        worldrenderer.func_181662_b(hudElement.getX() + (width/2) + 3, hudElement.getY(), 0.0D).func_181675_d();
        worldrenderer.func_181662_b(hudElement.getX() + (width/2) - 3, hudElement.getY(), 0.0D).func_181675_d();
        tessellator.func_78381_a();
        GlStateManager.func_179098_w();
        GlStateManager.func_179084_k();

        GlStateManager.func_179121_F();
    }

    private void drawDirection(String dir, int degrees, double scale) {
        // Example with offsetAll 125 (angle 90): "W" at 90 gets offset 0, the exact centre, while
        // "N" at 180 gets 125. With offsetAll 486, "S" at 0 gets -486, which the wrap step below
        // turns into 14, just right of centre. The wrapping keeps every offset within plus or
        // minus 250, half of cwidth.
        int offset = (this.cwidth * degrees / 360) - offsetAll;
        if (offset > this.cwidth / 2) {
            offset = offset - this.cwidth;
        }
        if (offset < -this.cwidth / 2) {
            offset = offset + this.cwidth;
        }

        // Opacity falls linearly from 1 at the centre to 0 at 92 pixels out, and labels are drawn
        // only above 0.1, so an offset of 125 is hidden and only about plus or minus 82 pixels is
        // visible. Despite its name, the value only decides whether a label is drawn, not how
        // transparent it is.
        double opacity = 1 - (Math.abs(offset) / (this.width / 2.0));
        if (opacity > 0.1) {
            // The label's scaled width and height are halved and subtracted, so the scaled text is
            // centred on its tick position and on the box's vertical middle.
            int posX = (hudElement.getX()) + ( this.width / 2 ) + offset - (int) (fontRenderer.func_78256_a(dir) * scale / 2.0);
            int posY = hudElement.getY() + (height/2) - (int) (fontRenderer.field_78288_b * scale / 2.0);

            GL11.glEnable(GL11.GL_BLEND);
            GL11.glPushMatrix();
            // Translating by -pos * (scale - 1) before scaling keeps the text's top-left corner
            // fixed while the glyphs grow: with scale 1.5 and posX 100, the scaled x is 150 and
            // the shift of -50 puts it back at 100.
            GL11.glTranslated(-posX * (scale - 1), -posY * (scale - 1), 0);
            GL11.glScaled(scale, scale, 1);
            fontRenderer.func_175065_a(dir, posX, posY, chromaToggle ? colorDirection : color, textShadow);
            GL11.glPopMatrix();
            GL11.glDisable(GL11.GL_BLEND);
        }

    }

    /**
     * An angle of exactly 360 is left as 360, which gives offsetAll 500 and, after wrapping, the
     * same label positions as 0. Negative angles have 360 added until they are non-negative, so
     * -450 becomes 270 after two passes.
     */
    private int normalize(int direction) {
        if (direction > 360) {
            direction = direction % 360;
        }
        while (direction < 0) {
            direction += 360;
        }
        return direction;
    }

    @Override
    public void renderHudElement() {
        ScaledResolution sr = new ScaledResolution(minecraft);

        // The ScaledResolution above is built before this check and is passed to drawCompass even
        // though the compass layout depends only on hudElement.
        if (minecraft.field_71439_g == null) {
            return;
        }

        // While the current screen field holds a GuiChat, nothing is drawn and hudElement keeps
        // its previous size.
        if (minecraft.field_71462_r != null && minecraft.field_71462_r instanceof GuiChat) {
            return;
        }

        drawCompass(sr.func_78326_a());
    }

    @Override
    public boolean isHudElementEnabled() {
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
        return "Compass";
    }

    @Override
    public String getDescription() {
        return "Directions compass";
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
