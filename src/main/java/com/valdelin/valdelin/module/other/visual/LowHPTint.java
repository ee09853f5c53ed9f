/*
 * Draws a full-screen color overlay, and optionally plays a sound, while func_110143_aJ() of
 * field_71439_g is below the threshold setting. It reacts only to the post event of the FOOD
 * overlay element and ignores every other element. soundPlayed ties the sound to each drop below
 * the threshold: it is set after the sound plays and cleared whenever the value is at or above the
 * threshold.
 */
package com.valdelin.valdelin.module.other.visual;

import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.modules.AutoEventBus;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;
import com.valdelin.valdelin.api.modules.config.numbers.IntSave;

import java.awt.Color;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@ModInfo(fileName = "lowhptint")
public class LowHPTint extends OrbitModule implements AutoEventBus {

    public LowHPTint() {
        super.setImageLocation(new ResourceLocation("valdelin:gui/modules/icons/low hp tint.png"));
    }

    /**
     * Compared with a strict less-than, so with threshold 8 a value of 7.5 is tinted and 8.0 is
     * not.
     */
    @ConfigProperty(settingName = "Health To Alert")
    public IntSave threshold = new IntSave(1, 8, 20);

    @ConfigProperty(settingName = "Tint Color", settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
    private int color = Color.red.getRGB();

    /**
     * Used as the overlay's alpha on java.awt.Color's 0 to 255 scale; any alpha in the tint color
     * itself is dropped.
     */
    @ConfigProperty(settingName = "Opacity (Lower is Transparent)")
    public IntSave opacity = new IntSave(1, 40, 255);

    @ConfigProperty(settingName = "Play Sound When Low")
    public boolean playSoundWhenLow = true;

    @ConfigProperty(settingName = "volume")
    public IntSave volume = new IntSave(1, 50, 100);

    private transient boolean soundPlayed = false;

    @SubscribeEvent
    public void renderGame(RenderGameOverlayEvent.Post event) {
        if (event == null) return;

        if(event.type != RenderGameOverlayEvent.ElementType.FOOD) return;
        // Health back at the threshold arms the sound for the next drop below it.
        if(minecraft.field_71439_g.func_110143_aJ() >= threshold.value) { soundPlayed = false; return; }

        GlStateManager.func_179117_G();

        // Rebuilt each frame from the saved int, and only its red, green and blue are kept below.
        Color tint = new Color(color);

        if (playSoundWhenLow && !soundPlayed) {
            // Plays once when health drops below the threshold, not on every frame the tint is
            // drawn. The volume setting is a percentage, so 50 is passed as 0.5f.
            minecraft.field_71439_g.func_85030_a("random.orb", volume.value / 100f, 1.2f);
            soundPlayed = true;
        }

        // Covers from 0,0 to field_71443_c by field_71440_d of the Minecraft instance.
        Gui.func_73734_a(0, 0, Minecraft.func_71410_x().field_71443_c, Minecraft.func_71410_x().field_71440_d, new Color(tint.getRed(), tint.getGreen(), tint.getBlue(), opacity.value).getRGB());
    }

    @Override
    public HudElement<OrbitModule> getHudElement() {
        return null;
    }

    @Override
    protected String[] setAliases() {
        return new String[0];
    }

    @Override
    public String getName() {
        return "Low HP Tint";
    }

    @Override
    public String getDescription() {
        return "Tints the screen when on low HP";
    }

    @Override
    public Object getDescriptor() {
        return "VISUAL";
    }

    @Override
    public EnumModuleCategory getCategory() {
        return EnumModuleCategory.OTHER;
    }
}
