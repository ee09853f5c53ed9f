/*
 * Draws a column or row of item-stack icons, each with a percentage label coloured by threshold or
 * chroma, inside the screen box of the HUD element this module is given. renderHudElement reads
 * the ItemStack array from minecraft.field_71439_g.field_71071_by.field_70460_b and hands it to
 * renderArmorHorizontal or renderArmorVertical, depending on the "Horizontal Mode" setting. Each
 * render method draws the optional background, then walks indices 3 down to 0, skipping null
 * slots. Afterwards it writes its measured width and height back into hudElement. setHudElement
 * must have been called first, because every drawing step reads its position from hudElement.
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
import java.util.Arrays;
import java.util.Objects;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

@ModInfo(fileName = "armorHud")
public class Armor extends OrbitModule implements HudModule{

    public Armor() {
        super.setImageLocation( new ResourceLocation("valdelin:gui/modules/icons/armor hud.png"));
    }

    @ConfigProperty(settingName = "Horizontal Mode")
    private boolean horizontal = true;

    @ConfigProperty(settingName = "Switch %")
    private boolean switchSide = false;

    @ConfigProperty(settingName = "High Durability Color", settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
    private int bestColor = new Color(0, 255, 0, 255).getRGB();

    @ConfigProperty(settingName = "Mid Durability Color", settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
    private int goodColor = new Color(255, 133, 0, 255).getRGB();

    @ConfigProperty(settingName = "Low Durability Color", settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
    private int badColor = new Color(255, 0, 0, 255).getRGB();

    @ConfigProperty(settingName = "Chroma")
    private boolean chromaToggle = false;

    @ConfigProperty(settingName = "Background")
    private boolean backGround = false;

    @ConfigProperty(settingName = "Text Shadow")
    private boolean textShadow = false;

    @ConfigProperty(settingName = "Background Alpha")
    public IntSave backgroundAlpha = new IntSave(1, 150, 255);

    private final transient RenderItem renderItem = minecraft.func_175599_af();

    /**
     * Unlike the renderer and element fields around it, hudInfo is not marked transient, so
     * serializers that skip transient fields still keep it.
     */
    HudInfo hudInfo = new HudInfo(0, 0, 0, 0);

    transient HudElement<OrbitModule> hudElement;

    transient FontRenderer fontRenderer = minecraft.field_71466_p;

    transient ChromaColor rainbowColor = new ChromaColor();

    /**
     * The rectangle uses whatever size hudElement holds at this point, and the render methods set
     * that size only after their loop, so the background always matches the previous frame's
     * layout.
     */
    private void drawBackground() {
        if (backGround)
            Gui.func_73734_a(hudElement.getX(), hudElement.getY(), hudElement.getX()+hudElement.getWidth(), hudElement.getY()+hudElement.getHeight(), new Color(0, 0, 0, backgroundAlpha.value).getRGB());
    }

    private void renderArmorVertical(ItemStack[] armorInventory) {
        drawBackground();

        int currenty = hudElement.getY();
        int totalHeight = 0;

        // Index 3 is drawn first, at the top or left edge, so the array must have at least four
        // entries; a null slot is skipped entirely and moves nothing along.
        for (int i = 3; i > -1; --i) {
            if (armorInventory[i] != null) {
                this.renderItem.func_180450_b(armorInventory[i], hudElement.getX()+3, currenty);
                // The label value is (func_77958_k - func_77952_i) / func_77958_k in double
                // arithmetic; with 100 and 40 that is 0.6, shown as "60%" after truncation. A zero
                // denominator gives NaN or infinity instead of throwing.
                double percent = ((double)(armorInventory[i].func_77958_k() - armorInventory[i].func_77952_i()) / (double)armorInventory[i].func_77958_k());
                // Boundaries: 0.66 and above picks bestColor, 0.34 to 0.65 picks goodColor, and
                // 0.33 exactly, anything lower, or NaN falls through to badColor.
                int color = percent >= 0.66 ? bestColor : ((percent < 0.66 && percent > 0.33) ? goodColor : badColor);
                // The measured string is always the number-then-% form, but "%60" has the same
                // characters as "60%", so the width is the same either way; 25 pixels are added
                // for the icon and padding.
                int width = fontRenderer.func_78256_a("" + ((int)(percent * 100)) + "%") + 25;
                String str = switchSide ? "%" + (int)(percent * 100) : "" + (int)(percent * 100) + "%";
                int x = hudElement.getX() + 17 + 5;
                int y = currenty + 4;
                // At zero or below, and for NaN, the icon is still drawn and the row still
                // advances by 15; only the label is skipped.
                if (percent > 0.0) {
                    if (chromaToggle) {
                        rainbowColor.drawChromaString(str, x, y, textShadow);
                    }
                    else {
                        fontRenderer.func_175065_a(str, x, y, color, textShadow);
                    }
                }
                GlStateManager.func_179124_c(1.0F, 1.0F, 1.0F);
                currenty += 15;
                totalHeight += 15;
                // The width is overwritten on every drawn row, so the element ends up as wide as
                // the last drawn entry (the lowest non-null index), not the widest one.
                hudElement.setHeight(totalHeight);
                hudElement.setWidth(width);
            }
        }
    }

    private void renderArmorHorizontal(ItemStack[] armorInventory) {
        drawBackground();

        int currentx = hudElement.getX();
        int totalWidth = 0;

        for (int i = 3; i > -1; --i) {
            if (armorInventory[i] != null) {
                this.renderItem.func_180450_b(armorInventory[i], currentx+3, hudElement.getY());
                double percent = ( (double)(armorInventory[i].func_77958_k() - armorInventory[i].func_77952_i()) / (double)armorInventory[i].func_77958_k() );
                int color = percent >= 0.66 ? bestColor : ((percent < 0.66 && percent > 0.33) ? goodColor : badColor);
                // Unlike the vertical layout, this width excludes the icon, which the step below
                // adds as a fixed 18 pixels.
                int width = fontRenderer.func_78256_a(switchSide ? "%" + (int)(percent * 100) : "" + (int)(percent * 100) + "%");
                String str = switchSide ? "%" + (int)(percent * 100) : "" + (int)(percent * 100) + "%";
                int x = currentx + 17 + 4;
                int y = hudElement.getY() + 4;
                if (percent > 0.0) {
                    if (chromaToggle) {
                        rainbowColor.drawChromaString(str, x, y, textShadow);
                    }
                    else {
                        fontRenderer.func_175065_a(str, x, y, color, textShadow);
                    }
                }
                GlStateManager.func_179124_c(1.0F, 1.0F, 1.0F);
                // Each entry advances by icon (18) plus label width plus 7 of spacing; a 20-pixel
                // label moves on 45 pixels, and an entry without a label moves on only 25.
                if (percent > 0.0) {
                    currentx += 18 + width + 7;
                    totalWidth += 18 + width + 7;
                } else {
                    currentx += 18 + 7;
                    totalWidth += 18 + 7;
                }
            }
        }

        // The height is fixed at 17 for the single row; the width is the sum of all advances,
        // including the trailing 7-pixel gap.
        hudElement.setHeight(17);
        hudElement.setWidth(totalWidth);
    }

    @Override
    public void renderHudElement() {
        final ItemStack[] items = minecraft.field_71439_g.field_71071_by.field_70460_b;
        // When every slot is null, nothing is drawn, not even the background, and hudElement keeps
        // the size from the last frame that had items.
        if (Arrays.stream(items).allMatch(Objects::isNull)) {
            return;
        }

        if (horizontal) {
            renderArmorHorizontal(items);
        } else {
            renderArmorVertical(items);
        }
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
        return "Armor Hud";
    }

    @Override
    public String getDescription() {
        return "Display your armor and its durability";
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
