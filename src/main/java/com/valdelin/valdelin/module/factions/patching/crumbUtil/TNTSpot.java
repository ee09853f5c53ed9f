/*
 * Snapshots a primed TNT entity's position and the wall-clock time its fuse ends.
 */
package com.valdelin.valdelin.module.factions.patching.crumbUtil;

import net.minecraft.entity.item.EntityTNTPrimed;

public class TNTSpot {

    public double x;

    public double y;

    public double z;

    public long fuseExpires;

    public TNTSpot(EntityTNTPrimed tntPrimed) {
        this.x = tntPrimed.field_70165_t;
        this.y = tntPrimed.field_70163_u;
        this.z = tntPrimed.field_70161_v;
        // Converts ticks to milliseconds at 50 ms per game tick, so 80 ticks expire 4000 ms from
        // now.
        this.fuseExpires = System.currentTimeMillis() + tntPrimed.field_70516_a * 50;
    }

}
