/*
 * Tracks cape wave timing for one player. getCapeWavePhase picks a period from the player's motion
 * state, restarts a countdown when it has expired, and scales the time left in it by 380.
 */
package com.valdelin.valdelin.cosmetics.cloak;

import net.minecraft.client.entity.AbstractClientPlayer;

public final class CloakData {
    //The player wearing the cape
    public AbstractClientPlayer player;

    //The time at which the current wave phase ends
    public long time;

    public CloakData(AbstractClientPlayer player) {
        this.player = player;
        this.time = System.currentTimeMillis();
    }

    public float getCapeWavePhase() {
        // Counts as moving when either of the two player motion fields is nonzero.
        boolean moving = Math.abs(player.field_70159_w) > 0 || Math.abs(player.field_70179_y) > 0;

        long speed = 1000L;
        if (moving) {
            if (player.func_70051_ag()) { //Sprinting
                speed *= 5L;
            } else if (player.func_70093_af()) { //Sneaking
                speed *= 35L;
            } else {
                speed *= 7L;
            }
        } else {
            speed *= 25L; //Time between phases when still.
        }

        long curtime = System.currentTimeMillis();
        // Only resets once the end time has passed, so a countdown set under one period keeps
        // running when the state changes.
        if (time < curtime) { //Reset
            time = curtime + speed;
        }
        float delta = (float)(time - curtime);

        // Walking gives 7000 ms; with 3500 ms left this is 0.5 * 380 = 190. After a switch to
        // sprinting, 20000 ms left from the still period gives 20000 / 5000 * 380 = 1520.
        return ((delta / speed) * 380F);
    }

    public AbstractClientPlayer getClientPlayer() {
        return player;
    }
}
