/*
 * Each client tick while the module is enabled and minecraft.field_71439_g is set, writes the
 * toggled field into the field_74311_E key binding through KeyBinding.func_74510_a. The write is
 * skipped on ticks where that binding already reports func_151470_d() as true, so a binding that
 * is already pressed is left as it is.
 */
package com.valdelin.valdelin.module.other.pvp;

import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.modules.AutoEventBus;
import com.valdelin.valdelin.api.modules.DisabledModule;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;

import net.minecraft.client.settings.KeyBinding;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

@DisabledModule
@ModInfo(fileName = "toggleSneak")
public class ToggleSneak extends OrbitModule implements AutoEventBus {

    private transient boolean toggled = false;

    @SubscribeEvent
    public void onTickEvent(TickEvent.ClientTickEvent event) {
        if (this.isEnabled() && minecraft.field_71439_g != null) {
            if (!minecraft.field_71474_y.field_74311_E.func_151470_d()) {
                int key = minecraft.field_71474_y.field_74311_E.func_151463_i();
                KeyBinding.func_74510_a(key, this.toggled);
            }
        }
    }

    /**
     * No HUD element is provided; the module acts only through the tick handler.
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
        return "Toggle Sneak";
    }

    @Override
    public String getDescription() {
        return "Toggleable sneak";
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
