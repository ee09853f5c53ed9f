/*
 * A block position with a direction and bounding box, which expires a configured number of seconds
 * after it is created.
 */
package com.valdelin.valdelin.module.factions.patching.crumbUtil;

import com.valdelin.valdelin.module.factions.patching.PatchCrumbsD;

import net.minecraft.util.AxisAlignedBB;

public class PatchCrumb {

    public int posX;

    public int posY;

    public int posZ;

    public Direction direction;

    public AxisAlignedBB boundingBox;

    public long expiresAt;

    public PatchCrumb(int posX, int posY, int posZ, Direction direction, AxisAlignedBB boundingBox) {
        this.posX = posX;
        this.posY = posY;
        this.posZ = posZ;
        this.direction = direction;
        this.boundingBox = boundingBox;
        // Reads PatchCrumbsD.time at construction. The 1000L makes the product a long, so a time
        // of 30 gives an expiry 30000 ms from now.
        this.expiresAt = System.currentTimeMillis() + PatchCrumbsD.time.value * 1000L;
    }

}
