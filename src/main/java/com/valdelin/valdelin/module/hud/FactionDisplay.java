/*
 * Lists the players in the client world that pass groupContains, one row each, with the player's
 * name, a float value and the compass word they face. renderHudElement returns early in its
 * guarded cases; otherwise it paints the background at the element's current size, stacks 15-pixel
 * rows, and then resizes the element to fit them, so the background lags the rows by one frame.
 * getDirection uses the same 45-degree sector rounding as the other direction modules but reads
 * the yaw of the given player.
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

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;

@ModInfo(fileName = "factionDisplayHud")
public class FactionDisplay extends OrbitModule implements HudModule {

    public FactionDisplay() {
        super.setImageLocation(new ResourceLocation("valdelin:gui/modules/icons/groups display.png"));
    }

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

    HudInfo hudInfo = new HudInfo(0, 0,0, 0);

    //Data
    transient HudElement<OrbitModule> hudElement;
    /**
     * Taken from the inherited minecraft field during construction, after the parent constructor
     * has run.
     */
    transient FontRenderer fontRenderer = minecraft.field_71466_p;
    transient ChromaColor rainbowColor = new ChromaColor();

    private transient String[] directions = {"NORTH", "NORTH EAST", "EAST", "SOUTH EAST", "SOUTH", "SOUTH WEST", "WEST", "NORTH WEST"};

    /**
     * Example: a raw value of 90 gives 270, and index (270 + 22) / 45 = 6, "WEST".
     */
    private String getDirection(EntityPlayer player) {
        int yaw = (int) (player.func_70079_am() + 180.0F);

        while (yaw < 0)
            yaw += 360;

        int partSize = 360 / this.directions.length;
        int index = (yaw + partSize / 2) / partSize;
        return this.directions[index % this.directions.length];
    }

    public boolean groupContains(String name) {
        return false;
    }

    private void drawBackground() {
        if (backGround) {
            Gui.func_73734_a(hudElement.getX(), hudElement.getY(), hudElement.getX()+hudElement.getWidth(), hudElement.getY() + hudElement.getHeight(), new Color(0,0,0,backgroundAlpha.value).getRGB());
        }
    }

    @Override
    public void renderHudElement() {
        try {
            // Returns before any drawing when the client's player field is null or func_71356_B()
            // is true, so the element keeps the size from its last drawn frame.
            if (minecraft.field_71439_g == null || this.minecraft.func_71356_B()) {
                return;
            }
            drawBackground();
            int width = 0;
            int currentY = hudElement.getY();
            int height = 0;
            for (EntityPlayer player : this.minecraft.field_71441_e.field_73010_i) {
                if (groupContains(player.func_70005_c_())) {
                    String currentString = player.func_70005_c_() + " | " + player.func_110143_aJ() + " | " + getDirection(player);
                    // With chroma on, getNext runs once per row, so each row takes the next colour
                    // in the sequence.
                    fontRenderer.func_175065_a(currentString, hudElement.getX() + 25, currentY + 10, chromaToggle ? rainbowColor.getNext() : this.color, textShadow);
                    int rowWidth = fontRenderer.func_78256_a(currentString);
                    // The 30 covers the 25-pixel left inset plus a margin; the width ends up as
                    // the widest row's width plus 30.
                    width = Math.max(width, rowWidth + 30);
                    currentY += 15;
                    // Two rows give a height of 30, which is stored below as 35; no rows give 0,
                    // so the box collapses.
                    height += 15;
                }
            }

            //Updating HudElement size to fit rendered stuff.

            hudElement.setWidth(width);
            hudElement.setHeight(height == 0 ? 0 : height+5);

        } catch (Exception e) {
            // Any exception thrown while drawing is printed and does not leave renderHudElement;
            // in that case the size update may be skipped for that frame.
            e.printStackTrace();
        }
    }

    @Override
    public boolean isHudElementEnabled() {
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
        return "Faction Display";
    }

    @Override
    public String getDescription() {
        return "Displays your nearby group members information";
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
