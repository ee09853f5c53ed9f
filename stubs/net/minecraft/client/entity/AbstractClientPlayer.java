// Stand-in for Minecraft's AbstractClientPlayer, with the project's AbstractClientPlayerHook mixin applied (OrbitPlayer calls go to the hook).
package net.minecraft.client.entity;

import com.mojang.authlib.GameProfile;
import com.valdelin.valdelin.cosmetics.ActivePlayerCosmetics;
import com.valdelin.valdelin.cosmetics.cloak.CloakData;
import com.valdelin.valdelin.mixins.hooks.AbstractClientPlayerHook;
import com.valdelin.valdelin.mixins.interfaces.OrbitPlayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.network.NetworkPlayerInfo;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public abstract class AbstractClientPlayer extends EntityPlayer implements OrbitPlayer {

    /** The cape the game would show (none by default). */
    public ResourceLocation locationCape;
    private final AbstractClientPlayerHook hook = new AbstractClientPlayerHook() {
        @Override
        public ResourceLocation func_110303_q() {
            return AbstractClientPlayer.this.func_110303_q();
        }
    };

    /** Like a server's tab list, every client player gets a player info entry. */
    public AbstractClientPlayer(World world, GameProfile profile) {
        super(world, profile);
        Minecraft.func_71410_x().func_147114_u().playerInfoMap.put(func_110124_au(), new NetworkPlayerInfo());
    }

    /**
     * Vanilla reads the cape from the player's network info; here it is only the settable field.
     */
    public ResourceLocation func_110303_q() {
        return locationCape;
    }

    public boolean func_152122_n() {
        return Minecraft.func_71410_x().func_147114_u().func_175102_a(func_110124_au()) != null;
    }

    /**
     * Always false; vanilla is true when the player's network info shows spectator mode.
     */
    public boolean func_175149_v() {
        return false;
    }

    @Override
    public String getTag() {
        return hook.getTag();
    }

    @Override
    public ResourceLocation getCloak() {
        return hook.getCloak();
    }

    @Override
    public ResourceLocation getWings() {
        return hook.getWings();
    }

    @Override
    public ResourceLocation getHeadband() {
        return hook.getHeadband();
    }

    @Override
    public ResourceLocation getEars() {
        return hook.getEars();
    }

    @Override
    public CloakData getCloakData() {
        return hook.getCloakData();
    }

    @Override
    public void setActivePlayerCosmetics(ActivePlayerCosmetics cosmetics) {
        hook.setActivePlayerCosmetics(cosmetics);
    }

    @Override
    public void setCloakData(CloakData data) {
        hook.setCloakData(data);
    }
}
