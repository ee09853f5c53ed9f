/*
 * Draws a HUD panel that lists potion effects, one 25-pixel row each, with an icon, a name and
 * level line, and a white duration line. renderHudElement hands a collection of PotionEffect to
 * renderPotionEffects. That method paints the background, draws each row, and then stores the
 * panel size on hudElement. The background is painted before the loop, so it uses the width and
 * height left by the previous frame. setHudElement must run before any rendering, because drawing
 * reads the element's position.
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
import java.util.Collection;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.client.resources.I18n;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

@ModInfo(fileName = "potionEffectHud")
public class PotionEffects extends OrbitModule implements HudModule {

    //Changeable Stuff
    @ConfigProperty(settingName = "Color", settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
    public int color = Color.WHITE.getRGB();
    /**
     * When true, the name and level line is drawn by rainbowColor instead of in color; the
     * duration line is white either way.
     */
    @ConfigProperty(settingName = "Chroma")
    private boolean chromaToggle = false;
    @ConfigProperty(settingName = "Background")
    private boolean backGround = false;
    @ConfigProperty(settingName = "Text Shadow")
    private boolean textShadow = false;
    /**
     * Its value becomes the alpha of the black background through new Color(0,0,0,a), which throws
     * IllegalArgumentException outside 0 to 255.
     */
    @ConfigProperty(settingName = "Background Alpha")
    public IntSave backgroundAlpha = new IntSave(1, 150, 255);

    public PotionEffects() {
        super.setImageLocation(new ResourceLocation("valdelin:gui/modules/icons/potion effects.png"));
    }

    //Important Variables
    HudInfo hudInfo = new HudInfo(0, 0, 0, 0);
    /**
     * Assigned by setHudElement and read for position and size on every frame, so it must be set
     * before the first render.
     */
    transient HudElement<OrbitModule> hudElement;
    transient FontRenderer fontRenderer = Minecraft.func_71410_x().field_71466_p;
    transient ChromaColor rainbowColor = new ChromaColor();

    /**
     * Text sits 30 pixels right of the element's x, leaving room for the icon. Rows start at the
     * element's y and each is 25 pixels tall.
     */
    public void renderPotionEffects(Collection < PotionEffect > potionEffects) {

        drawBackground();

        int width = 0;
        int currentY = hudElement.getY();
        int height = 0;
    	
        // An empty collection skips the loop, so width and height stay 0 and the element is sized
        // to 0 by 0.
        for (PotionEffect potionEffect : potionEffects) {

            String effectDuration = Potion.func_76389_a(potionEffect);
            Potion potion = Potion.field_76425_a[potionEffect.func_76456_a()];
            String potionName = I18n.func_135052_a(potion.func_76393_a());
            // Skips only this effect; the ones after it are still drawn and counted in the size.
            if (!potion.shouldRender(potionEffect)) continue;

            // fullStr is only measured for width; the name and level are drawn on one line and the
            // duration on the next.
            String fullStr = potionName + getAmplifier(potionEffect.func_76458_c()) + " " + effectDuration;
            String potStr = potionName + getAmplifier(potionEffect.func_76458_c());
            int widthNew = minecraft.field_71466_p.func_78256_a(fullStr);
            // width ends as the widest fullStr of all rows, which sets the panel width below.
            width = widthNew > width ? widthNew : width;

            if (chromaToggle) rainbowColor.drawChromaString(potStr, hudElement.getX() + 30, currentY + 7, textShadow);
            else fontRenderer.func_175065_a(potStr, hudElement.getX() + 30, currentY + 7, color, textShadow);

            // 16777215 is 0xFFFFFF, so the duration is always white, 10 pixels below the name
            // line.
            fontRenderer.func_175065_a(effectDuration, hudElement.getX() + 30, currentY + 17, 16777215, textShadow);

            // Rebound on each row because drawing text in between binds the font texture.
            minecraft.func_110434_K().func_110577_a(new ResourceLocation("textures/gui/container/inventory.png"));

            if (potion.func_76400_d())
            {
                int iconIndex = potion.func_76392_e();
                // The icons form an 8-wide grid of 18-pixel cells starting at v = 198; iconIndex
                // 10 gives column 2 and row 1, so u = 36 and v = 216.
                drawTexturedModalRect(hudElement.getX() + 3, currentY + 3, 0 + iconIndex % 8 * 18, 198 + iconIndex/ 8 * 18, 18, 18);
            }

        height += 25;
        currentY += 25;


        }

    // Padding is added only when something was drawn; two effects give height 50 + 6 = 56, and
    // none gives 0.
    hudElement.setWidth(width == 0 ? 0 : width + 11);
    hudElement.setHeight(height == 0 ? 0 : height + 6);

    }

    /**
     * Returns a space and a numeral for amplifier + 1: Roman up to 0 → " I" and 9 → " X", then
     * plain digits, so 10 gives " 11".
     */
    private String getAmplifier(int amplifier) {

    if (amplifier == 0){
        return " I";
    }else if (amplifier == 1) {
        return " II";
    }else if (amplifier == 2) {
        return " III";
    }else if (amplifier == 3) {
        return " IV";
    }else if (amplifier == 4) {
        return " V";
    }else if (amplifier == 5) {
        return " VI";
    }else if (amplifier == 6) {
        return " VII";
    }else if (amplifier == 7) {
        return " VIII";
    }else if (amplifier == 8) {
        return " IX";
    }else if (amplifier == 9) {
        return " X";
    } else{
        return " " + (amplifier + 1);
    }

    }

    /**
     * Draws one textured quad enlarged 1.4 times; x and y are divided by the scale first so the
     * top-left corner still lands on (x, y). An 18 by 18 cell therefore covers about 25.2 by 25.2
     * screen pixels. Depth writes and testing are off during the draw so the icon is not hidden by
     * depth, and both are restored before the matrix is popped.
     */
    public void drawTexturedModalRect(int x, int y, int textureX, int textureY, int width, int height)
    {
        GL11.glPushMatrix();
        GL11.glDepthMask(false);
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glScaled(1.4, 1.4, 1.4);

        float zLevel = -150.0f;

        // 0.00390625 is 1/256, turning texel positions on a 256-pixel texture into 0..1
        // coordinates; u = 36 maps to 0.140625.
        float uScale = 0.00390625F;
        float vScale = 0.00390625F;

        double newX = x / 1.4;
        double newY = y / 1.4;

        Tessellator tessellator = Tessellator.func_178181_a();
        WorldRenderer worldrenderer = tessellator.func_178180_c();
        // The four vertices go bottom-left, bottom-right, top-right, top-left.
        worldrenderer.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181707_g);
        worldrenderer.func_181662_b(newX, newY + height, zLevel).func_181673_a(textureX * uScale, (textureY + height) * vScale).func_181675_d();
        worldrenderer.func_181662_b(newX + width, newY + height, zLevel).func_181673_a((textureX + width) * uScale, (textureY + height) * vScale).func_181675_d();
        worldrenderer.func_181662_b(newX + width, newY, zLevel).func_181673_a((textureX + width) * uScale, textureY * vScale).func_181675_d();
        worldrenderer.func_181662_b(newX, newY, zLevel).func_181673_a(textureX * uScale, textureY * vScale).func_181675_d();
        tessellator.func_78381_a();

        GL11.glDepthMask(true);
        GL11.glEnable(GL11.GL_DEPTH_TEST);
        GL11.glScaled(1, 1, 1);
        GL11.glPopMatrix();

    }

    /**
     * Fills the element's current bounds with black at backgroundAlpha.value, only when backGround
     * is set.
     */
    private void drawBackground() {
        if(backGround) {
            Gui.func_73734_a(hudElement.getX(), hudElement.getY(), hudElement.getX() + hudElement.getWidth(), hudElement.getY() + hudElement.getHeight(), new Color(0,0,0,backgroundAlpha.value).getRGB());
        }
    }

    //TEMPLATE USED FOR CONNECTING TO HUD SYSTEM
    @Override
    public void renderHudElement() {
        renderPotionEffects(minecraft.field_71439_g.func_70651_bq());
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
        return "Potion Effects";
    }

    @Override
    public String getDescription() {
        return "Display your current Potion Effects";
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
