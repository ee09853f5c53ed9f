/*
 * Prints a chat summary of a rendered player's armour, health and some potion effects when the
 * cursor is on that player and both players share a team. The check runs after each player render.
 * Team names from the scoreboard are split on "-" and their second parts compared, then the
 * cursor's hit result is matched against the player, either directly or by position.
 * cursorAnnounce writes the messages through Orbit.get().sendMessage and then starts a five-second
 * cooldown held in one field, so an announcement for any player blocks all others for that time.
 * Any exception in the render check is swallowed, which skips that frame.
 */
package com.valdelin.valdelin.module.other.pvp;

import com.valdelin.valdelin.Orbit;
import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.modules.AutoEventBus;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;

import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@ModInfo(fileName = "quickdisplay")
public class QuickDisplay extends OrbitModule implements AutoEventBus {

    @ConfigProperty(settingName = "Announce Armordata")
    public boolean armorData = true;
    @ConfigProperty(settingName = "Announce Health")
    public boolean health = true;
    @ConfigProperty(settingName = "Announce Potions")
    public boolean potions = true;
    /**
     * Time in milliseconds before which cursorAnnounce does nothing; 0 lets the first call
     * through.
     */
    private transient long cooldown = 0L;

    public QuickDisplay() {
        super.setImageLocation(new ResourceLocation("valdelin:gui/modules/icons/quick display.png"));
    }

    @SubscribeEvent
    public void renderEvent(RenderPlayerEvent.Post event) {
        try {
            Scoreboard scoreboard = Minecraft.func_71410_x().field_71439_g.func_96123_co();
            if (scoreboard != null) {
                // Only the text after the first "-" is compared, so team names "a-red" and "b-red"
                // match. A name with no "-" throws at index 1, and the catch below skips the
                // player.
                String eTeam = scoreboard.func_96509_i(event.entityPlayer.func_70005_c_()).func_96669_c().split("-")[1];
                String pTeam = scoreboard.func_96509_i(Minecraft.func_71410_x().field_71439_g.func_70005_c_()).func_96669_c().split("-")[1];
                if(eTeam != null && pTeam != null) {
                    // groupContains returns false for every name, so the team match alone admits a
                    // player.
                    if (eTeam.equals(pTeam) || this.groupContains(event.entityPlayer.func_70005_c_())) {
                        MovingObjectPosition movingobjectposition = Minecraft.func_71410_x().field_71476_x;
                        // Each coordinate is floored to its block, so 12.7 becomes 12.0 and -3.4
                        // becomes -4.0.
                        Double x = Math.floor(event.entityPlayer.field_70165_t);
                        Double y = Math.floor(event.entityPlayer.field_70163_u);
                        Double z = Math.floor(event.entityPlayer.field_70161_v);
                        // The cursor is on an entity: only that player is reported.
                        if (movingobjectposition.field_72308_g == event.entityPlayer) {
                            this.cursorAnnounce(event.entityPlayer.func_70005_c_(), event);
                        }
                        // Second path: the hit position, with one taken from func_177956_o(), must
                        // equal the floored coordinates, so a player floored to (12, 64, -4)
                        // matches a position of (12, 65, -4). If both paths match in one frame,
                        // the cooldown set by the first call stops the second.
                        if(movingobjectposition.func_178782_a().func_177958_n() == x && movingobjectposition.func_178782_a().func_177956_o() - 1 == y && movingobjectposition.func_178782_a().func_177952_p() == z) {
                            this.cursorAnnounce(event.entityPlayer.func_70005_c_(), event);
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    public void cursorAnnounce(String name, RenderPlayerEvent.Post event) {
        // Nothing is sent until the cooldown passes; the new cooldown is set only after all
        // messages, at 5000 ms from then.
        if (cooldown > System.currentTimeMillis()) return;
        Orbit.get().sendMessage("&7(&9ValdeLin&7) &f[QuickDisplay]:&7 Data for: &9" + name);
        if (this.armorData) this.getArmorData(event);
        if (this.health) {
            int health = MathHelper.func_76123_f(event.entityPlayer.func_110143_aJ());
            Orbit.get().sendMessage("&7(&9QuickDisplay&7) Health: &9" + health);
        }
        System.out.println(event.entityPlayer.func_70651_bq());
        if (this.potions) {
            // Each listed effect is checked on its own, so a player with several gets one line per
            // effect; the first three are labelled "Effected by" and the last four "Boosted By".
            if (event.entityPlayer.func_70644_a(Potion.field_82731_v))
                Orbit.get().sendMessage("&7(&9QuickDisplay&7) Effected by: &9wither");
            if (event.entityPlayer.func_70644_a(Potion.field_76436_u))
                Orbit.get().sendMessage("&7(&9QuickDisplay&7) Effected by: &9 poison");
            if (event.entityPlayer.func_70644_a(Potion.field_76437_t))
                Orbit.get().sendMessage("&7(&9QuickDisplay&7) Effected by: &9weakness");
            if (event.entityPlayer.func_70644_a(Potion.field_76428_l))
                Orbit.get().sendMessage("&7(&9QuickDisplay&7) Boosted By: &9regeneration");
            if (event.entityPlayer.func_70644_a(Potion.field_180152_w))
                Orbit.get().sendMessage("&7(&9QuickDisplay&7) Boosted By: &9healthboost");
            if (event.entityPlayer.func_70644_a(Potion.field_76444_x))
                Orbit.get().sendMessage("&7(&9QuickDisplay&7) Boosted By: &9absorption");
            if (event.entityPlayer.func_70644_a(Potion.field_76429_m))
                Orbit.get().sendMessage("&7(&9QuickDisplay&7) Boosted By: &9resistance");
        }
        // An empty message closes each announcement, separating it from the next in chat.
        Orbit.get().sendMessage("");
        cooldown = System.currentTimeMillis() + 5000;
    }

    /**
     * Lists each non-null entry of field_71071_by.field_70460_b with its func_82833_r() name and
     * func_77958_k() minus func_77952_i() as hits left, so 363 and 250 show "113 Hits Left".
     */
    public void getArmorData(RenderPlayerEvent.Post event) {
        ItemStack items[] = event.entityPlayer.field_71071_by.field_70460_b;
        for (ItemStack item : items) {
            // empty armour slots hold null
            if (item == null) continue;
            Orbit.get().sendMessage("&7(&9QuickDisplay&7) " + item.func_82833_r() + ": &9" + (item.func_77958_k() - item.func_77952_i()) + " Hits Left");
        }
    }

    public boolean groupContains(String name) {
        return false;
    }

    /**
     * No HUD element is provided; output goes only to chat.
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
        return "Quick Display";
    }

    @Override
    public String getDescription() {
        return "If your cursor is on a faction player, it'll show their details in chat";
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
