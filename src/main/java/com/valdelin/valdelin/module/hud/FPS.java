/*
 * Shows a frame counter as "<n> FPS", where n is a static value read from the Minecraft class on
 * each frame and drawn by a new RenderText with the module's colour, chroma, background and shadow
 * settings. The element comes from setHudElement and must be set before renderHudElement runs.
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

import net.minecraft.client.Minecraft;

@ModInfo(fileName = "fpshudmodule")
public class FPS extends OrbitModule implements HudModule {

    @ConfigProperty(settingName = "Color", settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
    public int color = Color.WHITE.getRGB();

    @ConfigProperty(settingName = "Chroma")
    private boolean chromaToggle = false;

    @ConfigProperty(settingName = "Background")
    private boolean backGround = false;

    @ConfigProperty(settingName = "Text Shadow")
    private boolean textShadow = false;

    /**
     * Passed to RenderText as the background alpha on every render, so a changed setting shows on
     * the next frame.
     */
    @ConfigProperty(settingName = "Background Alpha")
    public IntSave backgroundAlpha = new IntSave(1, 150, 255);


    HudInfo hudInfo = new HudInfo(0, 0, 0, 0);
    //Data
    transient HudElement<OrbitModule> hudElement;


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
        return "FPS";
    }

    @Override
    public String getDescription() {
        return "shows ur fps";
    }

    @Override
    public Object getDescriptor() {
        return "HUD";
    }

    @Override
    public EnumModuleCategory getCategory() {
        return EnumModuleCategory.HUD;
    }

    @Override
    public void renderHudElement() {
        // The static value is read again on every render, so the shown number changes as soon as
        // that value does; no RenderText instance is kept between frames.
        new RenderText(Minecraft.func_175610_ah() + " FPS", hudElement, backGround, backgroundAlpha.value, chromaToggle, color, textShadow);

    }

    @Override
    public boolean isHudElementEnabled() {
        // Visibility follows the module's enabled state.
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
}
