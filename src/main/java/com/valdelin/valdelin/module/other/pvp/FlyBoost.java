/*
 * Adds extra movement to the local player while field_75100_b of
 * minecraft.field_71439_g.field_71075_bZ is set, handling each LivingUpdateEvent whose entity is
 * an EntityPlayerSP. Each movement binding that is down, together with a sprint condition, applies
 * a push scaled by the horizontal or vertical boost setting. When autoSprint is on, the sprint
 * binding is forced down on every such update and sprintHeld records this. The first update after
 * field_75100_b clears then sets the binding back to the key's real state and resets the flag.
 */
package com.valdelin.valdelin.module.other.pvp;

import com.valdelin.valdelin.Orbit;
import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.modules.AutoEventBus;
import com.valdelin.valdelin.api.modules.DisabledModule;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;
import com.valdelin.valdelin.api.modules.config.numbers.DoubleSave;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import org.lwjgl.input.Keyboard;

@DisabledModule
@ModInfo(fileName = "flyBoost")
public class FlyBoost extends OrbitModule implements AutoEventBus {

    @ConfigProperty(settingName = "Automatic Sprint")
    private boolean autoSprint = false;
    @ConfigProperty(settingName = "Horizontal Boost")
    private DoubleSave horizontalFlyBoost = new DoubleSave(0D, 2D, 20D);
    @ConfigProperty(settingName = "Vertical Boost")
    private DoubleSave verticalFlyBoost = new DoubleSave(0D, 2D, 20D);
    transient private static float multiHoriz = 0.032F;
    /**
     * Scales the vertical boost into a change of field_70181_x per update; the default boost of 2
     * gives 0.22 × 2 = 0.44.
     */
    transient private static float multiVert = 0.22F;
    /**
     * True while this module, not the key itself, is holding the sprint binding down.
     */
    transient private boolean sprintHeld = false;

    @SubscribeEvent
    public void onTick(LivingEvent.LivingUpdateEvent event) {
        if (minecraft.field_71439_g == null) return;
        // The event fires for every living entity, so only updates of an EntityPlayerSP go on; the
        // push itself is always applied to minecraft.field_71439_g.
        if (event.entity instanceof EntityPlayerSP) {
            if (!minecraft.field_71439_g.field_71075_bZ.field_75100_b) {
                // Flying has ended: the sprint key held down below is let go once, unless it is
                // really held.
                if (sprintHeld) {
                    int key = minecraft.field_71474_y.field_151444_V.func_151463_i();
                    // Only a positive key code is checked with Keyboard.isKeyDown; any other code
                    // is set released.
                    KeyBinding.func_74510_a(key, key > 0 && Keyboard.isKeyDown(key));
                    sprintHeld = false;
                }
                return;
            }
            GameSettings cfg = minecraft.field_71474_y;
            EntityPlayer player = minecraft.field_71439_g;

            if (autoSprint) {
                int key = cfg.field_151444_V.func_151463_i();
                KeyBinding.func_74510_a(key, true);
                sprintHeld = true;
            }

            // Horizontal step per unit of boost, chosen by Orbit.isBluist. With the default boost
            // of 2 and the flag off, the push is 0.027 × 2 = 0.054 and the third argument is
            // sqrt(2), about 1.414.
            float amount = Orbit.isBluist ? 0.025F : 0.027F;

            // Every push needs the sprint condition: the sprint binding down, autoSprint on, or
            // ToggleSprint toggled. field_74351_w and field_74368_y pass the step as the second
            // argument of func_70060_a with opposite signs; the next two bindings pass it as the
            // first argument, also with opposite signs.
            if (cfg.field_74351_w.func_151470_d() && (cfg.field_151444_V.func_151470_d() || autoSprint || ToggleSprint.getInstance().isToggled()))
                player.func_70060_a(0, (float) (amount * horizontalFlyBoost.value), (float) Math.sqrt(horizontalFlyBoost.value));
            if (cfg.field_74368_y.func_151470_d() && (cfg.field_151444_V.func_151470_d() || autoSprint || ToggleSprint.getInstance().isToggled()))
                player.func_70060_a(0, (float) -(amount * horizontalFlyBoost.value), (float) Math.sqrt(horizontalFlyBoost.value));
            if (cfg.field_74370_x.func_151470_d() && (cfg.field_151444_V.func_151470_d() || autoSprint || ToggleSprint.getInstance().isToggled()))
                player.func_70060_a((float) (amount * horizontalFlyBoost.value), 0, (float) Math.sqrt(horizontalFlyBoost.value));
            if (cfg.field_74366_z.func_151470_d() && (cfg.field_151444_V.func_151470_d() || autoSprint || ToggleSprint.getInstance().isToggled()))
                player.func_70060_a((float) -(amount * horizontalFlyBoost.value), 0, (float) Math.sqrt(horizontalFlyBoost.value));
            // field_74314_A adds multiVert × boost to field_70181_x and func_70093_af() subtracts
            // the same amount, so with both true in one update the two cancel; a vertical boost of
            // 0 changes nothing.
            if (cfg.field_74314_A.func_151470_d() && (cfg.field_151444_V.func_151470_d() || autoSprint || ToggleSprint.getInstance().isToggled()))
                player.field_70181_x += (float) (multiVert * verticalFlyBoost.value);
            if (player.func_70093_af() && (cfg.field_151444_V.func_151470_d() || autoSprint || ToggleSprint.getInstance().isToggled()))
                player.field_70181_x -= (float) (multiVert * verticalFlyBoost.value);
        }
    }

    /**
     * No HUD element is provided; the module acts only through onTick.
     */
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
        return "Fly Boost";
    }

    @Override
    public String getDescription() {
        return "Adjust your fly speed";
    }

    @Override
    public Object getDescriptor() {
        return "PVP";
    }

    @Override
    public EnumModuleCategory getCategory() {
        return EnumModuleCategory.OTHER;
    }
}
