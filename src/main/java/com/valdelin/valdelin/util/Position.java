package com.valdelin.valdelin.util;

/**
 * One end of a line segment in world coordinates.
 */
public class Position extends OrbitVec3 {

    /**
     * Equal to any OrbitVec3 with the same x, y and z.
     */
    public Position(double x, double y, double z) {
        super(x, y, z);
    }
}
