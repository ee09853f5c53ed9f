/*
 * Counts hits on players that land between changes of a local health value and shows the count as
 * "Combo: n" in the module's HUD box. Two Forge event handlers share the state fields: onTick
 * resets comboCount whenever the func_110143_aJ value changes from the stored health.
 * onAttackEntity increments the count for player targets under the crosshair, at most once per 500
 * ms. renderHudElement only reads comboCount and passes it, with the display settings, to
 * RenderText.
 */
package com.valdelin.valdelin.module.hud;

import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.hud.HudInfo;
import com.valdelin.valdelin.api.modules.AutoEventBus;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.HudModule;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;
import com.valdelin.valdelin.api.modules.config.numbers.IntSave;
import com.valdelin.valdelin.module.util.RenderText;

import java.awt.Color;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

@ModInfo(fileName = "comboDisplay")
public class ComboDisplay extends OrbitModule implements AutoEventBus, HudModule {

    public ComboDisplay() {
        super.setImageLocation( new ResourceLocation("valdelin:gui/modules/icons/combo display.png"));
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

    HudInfo hudInfo = new HudInfo(0, 0, 0, 0);

    transient HudElement<OrbitModule> hudElement;

    /**
     * Written by both event handlers and read by renderHudElement.
     */
    transient int comboCount = 0;
    /**
     * Starts at 0.0f, so the first tick that reads a nonzero value takes the reset branch, which
     * is harmless because comboCount is still 0.
     */
    transient float health = 0.0f;
    /**
     * An absolute System.currentTimeMillis() deadline, not a duration; 0 lets the first qualifying
     * hit count at once.
     */
    transient long cooldown = 0L;

    @SubscribeEvent
    public void onTick(TickEvent.ClientTickEvent e) {
        if (!isEnabled()) {
            return;
        }

        // Any exception, such as a NullPointerException while minecraft.field_71439_g is null, is
        // swallowed, leaving comboCount and health unchanged for that tick.
        try {
            if (health != minecraft.field_71439_g.func_110143_aJ()) {
                // Our health changed, reset combo
                comboCount = 0;
                health = minecraft.field_71439_g.func_110143_aJ();
            } else {
                health = minecraft.field_71439_g.func_110143_aJ();
            }
        } catch (Exception ex) {}
    }

    @SubscribeEvent
    public void onAttackEntity(AttackEntityEvent event) {
        try {
            if (!isEnabled()) {
                return;
            }

            // Only EntityPlayer targets count; other entities neither raise the count nor start
            // the cooldown.
            if (!(event.target instanceof EntityPlayer)) {
                return;
            }

            // Make sure we're looking at the target
            if (minecraft.field_71476_x == null
                    || minecraft.field_71476_x.field_72313_a != MovingObjectPosition.MovingObjectType.ENTITY
                    || minecraft.field_71476_x.field_72308_g.func_145782_y() != event.target.func_145782_y()) {
                return;
            }

            // Do a cooldown period where we don't increment when we attack someone
            if (cooldown > System.currentTimeMillis()) {
                return;
            }
            comboCount++;
            cooldown = System.currentTimeMillis() + 500;

        } catch (Exception e) {}
    }


    @Override
    public void renderHudElement() {
                // A new RenderText is built on every frame with the current text and settings; the
                // instance is not kept, and hudElement must already be set.
                new RenderText("Combo: " + comboCount, hudElement, backGround, backgroundAlpha.value, chromaToggle, color, textShadow);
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
        return "Combo Display";
    }

    @Override
    public String getDescription() {
        return "Displays your combo from hitting a player";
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
