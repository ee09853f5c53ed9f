/*
 * Draws the player's block coordinates as a HUD box, either stacked in rows or on one line, with
 * renderHudElement choosing the layout from the horizontal setting on each call. Both layouts
 * first paint the background at the element's current size, then draw the text, then store a new
 * width and height, so a size change shows in the background one frame later. The optional compass
 * label comes from the shared yaw-to-sector math in getDirection and getDirectionValue, and the
 * optional biome row comes from a chunk lookup. setHudElement has to run before any render, since
 * every draw reads the element's position.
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
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.BlockPos;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.world.chunk.Chunk;

@ModInfo(fileName = "coordinatesHud")
public class Coordinates extends OrbitModule implements HudModule {

    public Coordinates() {
        // The icon location is handed to the parent class; this class never reads it back.
        super.setImageLocation(new ResourceLocation("valdelin:gui/modules/icons/coordinates.png"));
    }

    @ConfigProperty(settingName = "Show Biome")
    private boolean showBiome = false;

    @ConfigProperty(settingName = "Show Direction")
    private boolean showDirection = false;

    @ConfigProperty(settingName = "Horizontal")
    private boolean horizontal = false;

    @ConfigProperty(settingName = "Color", settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
    public int color = Color.WHITE.getRGB();

    @ConfigProperty(settingName = "Chroma")
    private boolean chromaToggle = false;

    @ConfigProperty(settingName = "Background")
    private boolean backGround = false;

    @ConfigProperty(settingName = "Text Shadow")
    private boolean textShadow = false;

    /**
     * Its value becomes the alpha of the background colour, and java.awt.Color throws
     * IllegalArgumentException for alpha outside 0 to 255, so the saved value must stay in that
     * range.
     */
    @ConfigProperty(settingName = "Background Alpha")
    public IntSave backgroundAlpha = new IntSave(1, 150, 255);


    /**
     * Not marked transient, unlike the runtime fields below; getHudInfo returns this same
     * instance, and the vertical and horizontal layouts rewrite its height every frame.
     */
    HudInfo hudInfo = new HudInfo(0, 0,0, 0);
    //Data
    transient HudElement<OrbitModule> hudElement;
    /**
     * Captured once when the module is built and shared by both layouts for drawing and for
     * measuring widths.
     */
    transient FontRenderer fontRenderer = Minecraft.func_71410_x().field_71466_p;
    /**
     * Kept across frames; each layout calls getNext once per frame when chroma is on, so every
     * coordinate and direction line in a frame shares one colour.
     */
    transient ChromaColor rainbowColor = new ChromaColor();
    /**
     * Eight labels, one per 45-degree sector; directionvalue below must keep the same length and
     * order, because both getters map a yaw to an index in the same way.
     */
    private final transient String[] directions = {"N", "N/E", "E", "S/E", "S", "S/W", "W", "N/W"};
    private final transient String[] directionvalue = {"-Z", "+X -Z", "+X", "+X +Z", "+Z", "-X +Z", "-X", "-X -Z"};



    private void renderVertical() {
        drawBackground();
        // This local shadows the field, so chroma replaces the configured colour only for this
        // frame's text.
        int color = chromaToggle ? rainbowColor.getNext() : this.color;
        // Floored to the block, so X = -0.7 shows as -1.
        String xCoords = "X: " + MathHelper.func_76128_c(minecraft.field_71439_g.field_70165_t);
        String yCoords = "Y: " + MathHelper.func_76128_c(minecraft.field_71439_g.field_70163_u);
        String zCoords = "Z: " + MathHelper.func_76128_c(minecraft.field_71439_g.field_70161_v);
        // Measured from a fixed sample string rather than the live coordinates, so the box width
        // and the right edge that the direction is aligned to stay put as the numbers change.
        int maxString = fontRenderer.func_78256_a("Z: 10000000+X +Z15");

        // Rows step by line height plus 5: for a line height of 9, the three coordinate rows start
        // 5, 19 and 33 pixels below the element's top, and the biome row starts at 47.
        fontRenderer.func_175065_a(xCoords, hudElement.getX() + 5,
                hudElement .getY() + 5, color, textShadow);

        fontRenderer.func_175065_a(yCoords, hudElement .getX() + 5,
                hudElement .getY() + 5 + fontRenderer.field_78288_b + 5, color, textShadow);

        fontRenderer.func_175065_a(zCoords, hudElement .getX() + 5,
                hudElement .getY() + 5 + fontRenderer.field_78288_b + 5 + fontRenderer.field_78288_b+ 5, color, textShadow);

        if (showBiome) {
            // This row is coloured with the biome's own int field instead of the configured or
            // chroma colour.
            fontRenderer.func_175065_a("Biome: " + getBiome(), hudElement .getX() + 5,
                    hudElement .getY() + 5 + fontRenderer.field_78288_b + 5 + fontRenderer.field_78288_b + 5 + fontRenderer.field_78288_b + 5, getBiomeColor(), textShadow);
        }
        if (showDirection) {
            // Right-aligned to x + maxString by subtracting the label's own width, so a short "N"
            // and a longer "N/E" end at the same edge; the axis-sign text below uses the same
            // alignment.
            fontRenderer.func_175065_a(getDirection(), hudElement .getX() + maxString- fontRenderer.func_78256_a(getDirection()), hudElement .getY() + 5 + 7, color, textShadow);

            fontRenderer.func_175065_a(getDirectionValue(), hudElement .getX() + maxString- fontRenderer.func_78256_a(getDirectionValue()), hudElement .getY() + 5 - 7 + fontRenderer.field_78288_b + 5 + fontRenderer.field_78288_b + 4, color, textShadow);
        }

        GlStateManager.func_179117_G();

        //Updating HudElement size to fit rendered stuff.

        hudElement .setWidth(maxString + 10 == 0 ? 0 : maxString + 10);
        // The width set just above is the sample width plus 5 pixels of margin on each side; the
        // height goes into hudInfo as four line heights plus 19, for example 55 for a line height
        // of 9.
        hudInfo.setHeight(fontRenderer.field_78288_b * 4  + 10  + 9);

    }

    /**
     * Single-line layout: the coordinates as "(x, y, z)" at a 2-pixel inset, optionally followed
     * by the short direction label; the biome setting is not used here.
     */
    private void renderHorizontal() {
        drawBackground();
        // Accumulates the drawn width: the coordinate text width, plus the label width and 3 when
        // the direction is shown.
        int maxString = 0;
        int height = fontRenderer.field_78288_b;
        int color = chromaToggle ? rainbowColor.getNext() : this.color;
        String coords = "(" + MathHelper.func_76128_c(minecraft.field_71439_g.field_70165_t) + ", " + MathHelper.func_76128_c(minecraft.field_71439_g.field_70163_u) + ", " + MathHelper.func_76128_c(minecraft.field_71439_g.field_70161_v) + ")";
        maxString = maxString + fontRenderer.func_78256_a(coords);


        fontRenderer.func_175065_a(coords, hudElement .getX() + 2, hudElement .getY() + 2, color, textShadow);


        if (showDirection) {
            // Placed 5 pixels past the coordinate text, so a 60-pixel coordinate string puts the
            // label at x + 65.
            fontRenderer.func_175065_a(getDirection(), hudElement .getX() + maxString + 5, this.hudElement .getY() + 2, color, textShadow);
            maxString += fontRenderer.func_78256_a(getDirection()) + 3;
        }

        GlStateManager.func_179117_G();



        //Updating HudElement size to fit rendered stuff.

        this.hudElement .setWidth(maxString + 10 == 0 ? 0 : maxString + 3);
        // The width set above is the accumulated width plus 3; the height is one line plus 2, or 0
        // when the font reports a zero line height.
        this.hudInfo.setHeight(height == 0 ? 0 : height + 2);
    }


    /**
     * Adds 180 and truncates to int, raises negatives by 360 until they are non-negative, then
     * adds half a sector (22) and divides by 45 to round to the nearest sector. A raw value of 0
     * gives 180 and index (180 + 22) / 45 = 4, which is "S"; a raw value of 170 gives 350 and
     * index 8, which the modulo wraps to 0, "N". Values above 360 need no loop, because the modulo
     * wraps them too.
     */
    private String getDirection() {
        int yaw = (int) (this.minecraft.field_71439_g.func_70079_am() + 180.0F);

        while (yaw < 0) {
            yaw += 360;
        }

        int partSize = 360 / directions.length;
        int index = (yaw + partSize / 2) / partSize;
        return this.directions[index % this.directions.length];
    }

    /**
     * Uses the same sector index as getDirection, so the axis signs match the label drawn beside
     * them; for example, index 4 gives "+Z" next to "S".
     */
    private String getDirectionValue() {
        int yaw = (int) (this.minecraft.field_71439_g.func_70079_am() + 180.0F);

        while (yaw < 0) {
            yaw += 360;
        }

        int partSize = 360 / directionvalue.length;
        int index = (yaw + partSize / 2) / partSize;
        return this.directionvalue[index % this.directionvalue.length];
    }


    /**
     * Looks up the chunk from two of the player's fields, asks it for the biome at the player's
     * block position, and returns the biome's string field that follows "Biome: ".
     */
    private String getBiome() {
        final Chunk chunk = this.minecraft.field_71441_e.func_72964_e(this.minecraft.field_71439_g.field_70176_ah, this.minecraft.field_71439_g.field_70164_aj);
        final BiomeGenBase biome = chunk.func_177411_a(new BlockPos(this.minecraft.field_71439_g.field_70165_t, this.minecraft.field_71439_g.field_70163_u, this.minecraft.field_71439_g.field_70161_v), this.minecraft.field_71441_e.func_72959_q());
        return biome.field_76791_y;
    }

    /**
     * Repeats getBiome's chunk and biome lookup, so with the biome row on, each vertical frame
     * does the lookup twice; returns the biome's int field, which is used as the row's text
     * colour.
     */
    private int getBiomeColor() {
        final Chunk chunk = this.minecraft.field_71441_e.func_72964_e(this.minecraft.field_71439_g.field_70176_ah, this.minecraft.field_71439_g.field_70164_aj);
        final BiomeGenBase biome = chunk.func_177411_a(new BlockPos(this.minecraft.field_71439_g.field_70165_t, this.minecraft.field_71439_g.field_70163_u, this.minecraft.field_71439_g.field_70161_v), this.minecraft.field_71441_e.func_72959_q());

        return biome.field_76790_z;
    }


    /**
     * Fills the element's current rectangle in black at the configured alpha, only when Background
     * is on; that size was set by the previous frame's render.
     */
    private void drawBackground() {
        if (backGround) {
            Gui.func_73734_a(hudElement .getX(), hudElement .getY(), hudElement .getX() + hudElement .getWidth(), hudElement .getY() + hudElement .getHeight(), new Color(0,0,0,backgroundAlpha.value).getRGB());
        }
    }


    @Override
    public void renderHudElement() {
        // The layout is chosen on every call, so toggling Horizontal takes effect on the next
        // frame.
        if (horizontal) renderHorizontal(); else renderVertical();
    }

    @Override
    public boolean isHudElementEnabled() {
        // The HUD element is shown exactly when the module itself is enabled.
        return this.isEnabled();
    }

    @Override
    public void setHudElement(HudElement<OrbitModule> element) {
        this.hudElement = element;
    }

    @Override
    public HudInfo getHudInfo() {
        return hudInfo;
    }

    @Override
    public HudElement<OrbitModule> getHudElement() {
        return hudElement ;
    }

    @Override
    protected String[] setAliases() {
        return new String[0];
    }

    @Override
    public String getName() {
        return "Coordinates";
    }

    @Override
    public String getDescription() {
        return "Displays your coordinates";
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
