/*
 * Adds cosmetic state to every client player and looks up the player's tag, cloak, wings, headband
 * and ears in CosmeticManager's caches. Each getter counts its own calls and only re-reads its
 * cache on every hundredth call, returning the stored value in between, so a change in the
 * player's cosmetics shows up after at most a hundred calls to that getter.
 */
package com.valdelin.valdelin.mixins.hooks;

import com.valdelin.valdelin.cosmetics.ActivePlayerCosmetics;
import com.valdelin.valdelin.cosmetics.CosmeticResource;
import com.valdelin.valdelin.cosmetics.cloak.CloakData;
import com.valdelin.valdelin.managers.CosmeticManager;
import com.valdelin.valdelin.managers.Manager;
import com.valdelin.valdelin.mixins.interfaces.OrbitPlayer;

import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.util.ResourceLocation;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Mixin(AbstractClientPlayer.class)
public abstract class AbstractClientPlayerHook implements OrbitPlayer {

    /**
     * Null until setActivePlayerCosmetics is called; while it is null, each cosmetic getter
     * returns null without touching its counter.
     */
    @Unique
    ActivePlayerCosmetics cosmetics = null;
    @Unique
    ResourceLocation cloak = null, wings = null, headband = null, ears = null;
    @Unique
    String tag = null;
    @Unique
    CloakData cloakData = null;
    /**
     * One counter per getter, incremented before the modulo test. Example: calls 1 to 99 return
     * the initial null, call 100 is the first to query the cache, and calls 200, 300 and so on
     * refresh the value.
     */
    @Unique
    long wingsCalls = 0, headbandCalls = 0, earsCalls = 0, tagCalls = 0, cloakCalls = 0;
    @Final
    @Unique
    private static final long modBy = 100L;
    /**
     * The target class's own method, reached through the mixin so getCloak can fall back to it.
     */
    @Shadow
    public abstract ResourceLocation func_110303_q();

    @Unique
    private CosmeticManager getManager() {
        return Manager.getManager(CosmeticManager.class);
    }

    @Override
    public String getTag() {
        if (cosmetics == null) {
            return null;
        }
        // A missing CosmeticManager also yields null, and the counter is then not advanced.
        if (getManager() == null) {
            return null;
        }
        if (++tagCalls % modBy == 0) {
            tag = getManager().getTagsCache().get(cosmetics.getTag());
        }
        return tag;
    }

    @Override
    public ResourceLocation getCloak() {
        if (cosmetics == null) {
            return null;
        }
        if (getManager() == null) {
            return null;
        }
        if (++cloakCalls % modBy == 0) {
            cloak = getManager().getCapesCache().get(cosmetics.getCape()).getResourceLocation();
        }
        // Falls back to the shadowed method's result while no cloak has been cached yet or the
        // cache gave null.
        if (cloak == null) {
            return this.func_110303_q();
        }
        return cloak;
    }

    @Override
    public ResourceLocation getWings() {
        if (cosmetics == null) {
            return null;
        }
        if (getManager() == null) {
            return null;
        }
        if (++wingsCalls % modBy == 0) {
            wings = getManager().getWingsCache().get(cosmetics.getWings()).getResourceLocation();
        }
        return wings;
    }

    @Override
    public ResourceLocation getHeadband() {
        if (cosmetics == null) {
            return null;
        }
        if (getManager() == null) {
            return null;
        }
        if (++headbandCalls % modBy == 0) {
            headband = getManager().getHeadbandsCache().get(cosmetics.getHeadband()).getResourceLocation();
        }
        return headband;
    }

    @Override
    public ResourceLocation getEars() {
        if (cosmetics == null) {
            return null;
        }
        if (getManager() == null) {
            return null;
        }
        if (++earsCalls % modBy == 0) {
            ears = getManager().getEarsCache().get(cosmetics.getEars()).getResourceLocation();
        }
        return ears;
    }

    @Override
    public CloakData getCloakData() {
        return cloakData;
    }

    @Override
    public void setActivePlayerCosmetics(ActivePlayerCosmetics cosmetics) {
        this.cosmetics = cosmetics;
    }

    @Override
    public void setCloakData(CloakData data) {
        this.cloakData = data;
    }
}
