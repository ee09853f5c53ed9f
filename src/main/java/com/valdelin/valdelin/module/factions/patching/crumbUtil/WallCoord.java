package com.valdelin.valdelin.module.factions.patching.crumbUtil;

import net.minecraft.entity.item.EntityTNTPrimed;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MathHelper;

public class WallCoord {

    public int entityId;

    public int x;

    public int y;

    public int z;

    public double firstYLevel;

    public double firstVelocityX;

    public double firstVelocityZ;

    public AxisAlignedBB boundingBOX;

    public long expiresAt;

    public WallCoord(EntityTNTPrimed tntPrimed) {
        // Matched by entity id on later sightings; testTNT compares nothing else.
        this.entityId = tntPrimed.func_145782_y();
        // Height and horizontal velocity when first seen; never updated later.
        this.firstYLevel = tntPrimed.field_70163_u;
        this.firstVelocityX = tntPrimed.field_70159_w;
        this.firstVelocityZ = tntPrimed.field_70179_y;
        // Primed TNT is 0.98 blocks wide and high.
        this.boundingBOX = new AxisAlignedBB(tntPrimed.field_70165_t - 0.49, tntPrimed.field_70163_u, tntPrimed.field_70161_v - 0.49, tntPrimed.field_70165_t + 0.49, tntPrimed.field_70163_u + 0.98, tntPrimed.field_70161_v + 0.49);
        // Kept until the fuse runs out, at 50 ms per tick.
        this.expiresAt = System.currentTimeMillis() + tntPrimed.field_70516_a * 50;
        // x, y, z come from the current position here and on every matching testTNT; the bounding
        // box and first-seen values stay fixed.
        update(tntPrimed);
    }

    /**
     * True when the TNT is the one this coord follows; its block position is then taken over.
     */
    public boolean testTNT(EntityTNTPrimed tntPrimed) {
        // Another entity leaves this coord unchanged.
        if (tntPrimed.func_145782_y() != this.entityId) return false;
        update(tntPrimed);
        return true;
    }

    private void update(EntityTNTPrimed tntPrimed) {
        this.x = MathHelper.func_76128_c(tntPrimed.field_70165_t);
        this.y = MathHelper.func_76128_c(tntPrimed.field_70163_u);
        this.z = MathHelper.func_76128_c(tntPrimed.field_70161_v);
    }

}
