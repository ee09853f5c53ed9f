/*
 * Totals the items in the player's inventory container that match the item for
 * Blocks.field_150343_Z and draws that total with the word " Obsidian". countObsidian runs on
 * every renderHudElement call, so the number reflects the inventory at draw time. The text is
 * passed to RenderText with the module's colour, chroma, shadow and background settings.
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
import com.valdelin.valdelin.module.util.RenderText;

import java.awt.Color;

import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

@ModInfo(fileName = "obsidianCounter")
public class ObsidianCounter extends OrbitModule implements HudModule {



    /**
     * Applied to the label unless chromaToggle is on.
     */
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
    /**
     * Must be assigned through setHudElement before rendering, because RenderText is given it
     * directly.
     */
    transient HudElement<OrbitModule> hudElement;

    /**
     * Sums the field_77994_a count of every matching stack instead of counting slots. Stacks of 64
     * and 10 give 74, and an inventory with no matches gives 0.
     */
    public int countObsidian() {
        int obbyAmount = 0;
        for (ItemStack itemStack : minecraft.field_71439_g.field_71069_bz.func_75138_a()) {
            // Slots can hold null stacks, and those are skipped before the item comparison that
            // would otherwise dereference them.
            if (itemStack != null && itemStack.func_77973_b().equals(Item.func_150898_a(Blocks.field_150343_Z))) obbyAmount += itemStack.field_77994_a;
        }
        return obbyAmount;
    }


    @Override
    public void renderHudElement() {

        // The count is recomputed on every frame rather than cached between calls.
        new RenderText(countObsidian() + " Obsidian", hudElement, backGround, backgroundAlpha.value, chromaToggle, color, textShadow);

    }

    @Override
    public boolean isHudElementEnabled() {
        // Visibility follows the module's enabled state.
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
        return new String[0];
    }

    @Override
    public String getName() {
        return "Obsidian Counter";
    }

    @Override
    public String getDescription() {
        return "Displays current obsidian amount in inventory";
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
