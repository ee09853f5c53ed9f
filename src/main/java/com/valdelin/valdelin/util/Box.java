/*
 * Holds six final bounds that are fixed at construction; to move a box, build a new one.
 */
package com.valdelin.valdelin.util;

/**
 * A block-space box; LineRenderer draws its 12 edges.
 */
public class Box {

    public final double minX, minY, minZ, maxX, maxY, maxZ;

    public Box(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
    }
}
