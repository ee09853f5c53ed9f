/*
 * The getters return a player's tag and cosmetic textures, and the setters take the server's
 * cosmetic keys and cloak data for that player.
 */
package com.valdelin.valdelin.mixins.interfaces;

import com.valdelin.valdelin.cosmetics.ActivePlayerCosmetics;
import com.valdelin.valdelin.cosmetics.cloak.CloakData;

import net.minecraft.util.ResourceLocation;

/**
 * Cosmetic state added to every client player by AbstractClientPlayerHook.
 */
public interface OrbitPlayer {

    String getTag();

    ResourceLocation getCloak();

    ResourceLocation getWings();

    ResourceLocation getHeadband();

    ResourceLocation getEars();

    CloakData getCloakData();

    void setActivePlayerCosmetics(ActivePlayerCosmetics cosmetics);

    void setCloakData(CloakData data);
}
