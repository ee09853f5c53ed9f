/*
 * Holds three public double coordinates; add and subtract return this, so calls chain.
 */
package com.valdelin.valdelin.util;

import java.util.Objects;

/**
 * A mutable point; add and subtract change this vector. Equal by x, y and z.
 */
public class OrbitVec3 {

    public double x, y, z;
    /**
     * Neither constructor sets uniqueID, and equals and hashCode ignore it, so a copy starts at 0.
     */
    public int uniqueID;

    public OrbitVec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public OrbitVec3(OrbitVec3 copy) {
        this(copy.x, copy.y, copy.z);
    }

    public double getX() {
        return this.x;
    }

    public double getY() {
        return this.y;
    }

    public double getZ() {
        return this.z;
    }

    /**
     * a.add(b).subtract(c) changes a itself; to keep a, copy it first with new OrbitVec3(a).
     */
    public OrbitVec3 add(OrbitVec3 other) {
        this.x += other.x;
        this.y += other.y;
        this.z += other.z;
        return this;
    }

    public OrbitVec3 subtract(OrbitVec3 other) {
        this.x -= other.x;
        this.y -= other.y;
        this.z -= other.z;
        return this;
    }

    /**
     * Because of instanceof, a Position equals an OrbitVec3 with the same coordinates.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof OrbitVec3)) {
            return false;
        }
        OrbitVec3 other = (OrbitVec3) o;
        return this.x == other.x && this.y == other.y && this.z == other.z;
    }

    @Override
    public int hashCode() {
        // The hash follows the mutable coordinates, so changing a vector while it is a hash key
        // moves it out of reach.
        return Objects.hash(this.x, this.y, this.z);
    }
}
