package com.valdelin.valdelin.module.factions.raiding;

import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.modules.AutoEventBus;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;
import com.valdelin.valdelin.api.modules.config.KeyBindSave;
import com.valdelin.valdelin.api.modules.config.numbers.IntSave;
import com.valdelin.valdelin.managers.KeyBindManager;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Calls out a shot to faction mates, either when a key is pressed or repeatedly on client ticks.
 * The key handler and the tick handler both go through calloutShot. The tick path fires only when
 * four things hold: "Consistent Callouts" is on, the world exists, the player exists and the
 * world's entity list exists. It also needs more than the configured number of seconds to have
 * passed since lastCall.
 */
public class Callouts extends OrbitModule implements AutoEventBus {

    @ConfigProperty(settingName = "Callout Shot")
    private KeyBindSave selectKeybind = new KeyBindSave();

    @ConfigProperty(settingName = "Time Between Calls")
    public IntSave timeout = new IntSave(1, 12, 60);

    @ConfigProperty(settingName = "Consistent Callouts")
    private boolean consistent = true;

    @ConfigProperty(settingName = "Share using /ff")
    private boolean shareUsingFF = true;

    /**
     * Time in ms of the last automatic callout. Key presses do not update it, and its starting
     * value of 0 lets the first eligible tick fire at once.
     */
    private transient long lastCall = 0;


    public Callouts() {
        super.setImageLocation(new ResourceLocation("valdelin:gui/modules/icons/callouts.png"));
    }

    @SubscribeEvent
    public void onKeyBind(KeyBindManager.KeyBindEvent event) {
        if (this.selectKeybind.keyBind == event.keyCode) {
            calloutShot();
        }
    }

    public void calloutShot() {

    }

    @SubscribeEvent
    public void clientTick(TickEvent.ClientTickEvent event) {

        // Skips ticks that arrive with no world, no player or no world entity list, such as ticks
        // on the main menu.
        if (this.minecraft.field_71441_e == null || this.minecraft.field_71439_g == null || this.minecraft.field_71441_e.field_72996_f == null)
            return;

        // With the default of 12, this holds once more than 12,000 ms have passed since lastCall.
        if (System.currentTimeMillis() - this.timeout.value * 1000 > lastCall && this.consistent) {
            // lastCall is reset before the call, so the next automatic callout waits a full
            // interval counted from this tick.
            lastCall = System.currentTimeMillis();
            calloutShot();
        }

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
        return "Callouts";
    }

    @Override
    public String getDescription() {
        return "Calls TNT out to your faction mates";
    }

    @Override
    public Object getDescriptor() {
        return "PATCHING";
    }

    @Override
    public EnumModuleCategory getCategory() {
        return EnumModuleCategory.FACTIONS;
    }
}
