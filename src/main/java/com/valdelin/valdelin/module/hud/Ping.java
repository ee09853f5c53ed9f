/*
 * Draws the latency value for the local player as "<n> ms". renderHudElement looks up an entry
 * keyed by the player's UUID, returns early when the lookup yields null, and otherwise reads the
 * number with func_178853_c. It then passes the text, hudElement and the module's colour, chroma,
 * shadow and background settings to RenderText.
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

@ModInfo(fileName = "pingHud")
public class Ping extends OrbitModule implements HudModule {

    /**
     * Text colour, ignored by RenderText's chroma path when chromaToggle is on.
     */
    @ConfigProperty(settingName = "Color", settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
    public int color = Color.WHITE.getRGB();
    @ConfigProperty(settingName = "Chroma")
    private boolean chromaToggle = false;
    @ConfigProperty(settingName = "Background")
    private boolean backGround = false;
    @ConfigProperty(settingName = "Text Shadow")
    private boolean textShadow = false;
    /**
     * Background box alpha forwarded to RenderText.
     */
    @ConfigProperty(settingName = "Background Alpha")
    public IntSave backgroundAlpha = new IntSave(1, 150, 255);

    HudInfo hudInfo = new HudInfo(0, 0, 0, 0);
    /**
     * Supplied through setHudElement and passed to RenderText as the drawing target.
     */
    transient HudElement<OrbitModule> hudElement;


    @Override
    public void renderHudElement() {
        // A null entry means there is no value to show yet, so the frame draws nothing instead of
        // dereferencing null on the next line.
        if (minecraft.func_147114_u().func_175102_a(minecraft.field_71439_g.func_110124_au()) == null) return;
        int ping = minecraft.func_147114_u().func_175102_a(minecraft.field_71439_g.func_110124_au()).func_178853_c();

        // The number is shown as-is with an " ms" suffix, e.g. 45 becomes "45 ms".
        new RenderText(ping + " ms", hudElement, backGround, backgroundAlpha.value, chromaToggle, color, textShadow);

    }

    @Override
    public boolean isHudElementEnabled() {
        // Shown only while the module itself is enabled.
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
        return "Ping";
    }

    @Override
    public String getDescription() {
        return "Displays your ping";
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
