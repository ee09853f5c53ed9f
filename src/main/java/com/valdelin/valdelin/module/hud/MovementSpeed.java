/*
 * Shows the player's horizontal speed as text. Each frame, renderHudElement takes the change in X
 * and Z between the current and previous position fields and turns it into a per-second figure. It
 * formats the figure with up to two decimals and hands it, together with the module's colour,
 * chroma, shadow and background settings, to RenderText for hudElement.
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
import java.text.DecimalFormat;

import net.minecraft.util.MathHelper;

@ModInfo(fileName = "movementSpeed")
public class MovementSpeed extends OrbitModule implements HudModule {

    /**
     * Used for the text only while chromaToggle is false; RenderText receives both values.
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
     * Passed to RenderText as the alpha of the background box when backGround is on.
     */
    @ConfigProperty(settingName = "Background Alpha")
    public IntSave backgroundAlpha = new IntSave(1, 150, 255);

    HudInfo hudInfo = new HudInfo(0, 0, 0, 0);
    /**
     * Set through setHudElement; renderHudElement needs it to place the text.
     */
    transient HudElement<OrbitModule> hudElement;

    @Override
    public void renderHudElement() {

        // Only X and Z are differenced, so falling or jumping does not add to the figure.
        double distTraveledLastTickX = minecraft.field_71439_g.field_70165_t - minecraft.field_71439_g.field_70169_q;
        double distTraveledLastTickZ = minecraft.field_71439_g.field_70161_v - minecraft.field_71439_g.field_70166_s;
        // horizontal distance per tick, 20 ticks per second
        double speed = MathHelper.func_76133_a(distTraveledLastTickX * distTraveledLastTickX + distTraveledLastTickZ * distTraveledLastTickZ) * 20.0;
        // "#.##" keeps at most two decimals and drops trailing zeros, so 10.0 prints as "10" and
        // 4.3171 as "4.32".
        DecimalFormat df = new DecimalFormat("#.##");

        new RenderText(df.format(speed) + " m/s", hudElement, backGround, backgroundAlpha.value, chromaToggle, color, textShadow);

    }

    @Override
    public boolean isHudElementEnabled() {
        // The element is shown exactly while the module is enabled.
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
        return "Movement Speed";
    }

    @Override
    public String getDescription() {
        return "Displays your movement speed";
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
