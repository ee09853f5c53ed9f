/*
 * Shows which of eight compass words the player is facing, as one line of text drawn through the
 * shared RenderText helper with the module's colour, chroma, background and shadow settings. On
 * each frame, renderHudElement maps the current yaw to a label with getDirection and passes it to
 * a new RenderText, together with the element set by setHudElement.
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

@ModInfo(fileName = "directionHud")
public class Direction extends OrbitModule implements HudModule {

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
    //Data
    transient HudElement<OrbitModule> hudElement;
    /**
     * The array length sets the sector size (360 / 8 = 45), so adding entries would narrow every
     * sector; index 0 covers yaw sums near 0 or 360.
     */
    private transient String[] directions = {"NORTH", "NORTH EAST", "EAST", "SOUTH EAST", "SOUTH", "SOUTH WEST", "WEST", "NORTH WEST"};


    /**
     * Adds 180, truncates, lifts negatives by 360, then rounds to the nearest 45-degree sector: a
     * raw value of -180 gives 0 and index (0 + 22) / 45 = 0, "NORTH"; a raw value of 23 gives 203
     * and index 5, "SOUTH WEST".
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


    @Override
    public void renderHudElement() {
        // A new RenderText is made each frame and not kept; hudElement must already be set through
        // setHudElement.
        new RenderText(this.getDirection(), hudElement, backGround, backgroundAlpha.value, chromaToggle, color, textShadow);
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
        return "Direction";
    }

    @Override
    public String getDescription() {
        return "Displays in which direction you're looking at";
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
