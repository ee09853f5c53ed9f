/*
 * Three points of one path, start, top and end, held as public fields, with only end also having a
 * getter.
 */
package com.valdelin.valdelin.module.factions.raiding.floatpos;

import com.valdelin.valdelin.util.OrbitVec3;

public class FloatPosition {

    public OrbitVec3 start;

    public OrbitVec3 top;

    public OrbitVec3 end;

    public FloatPosition(OrbitVec3 start, OrbitVec3 top, OrbitVec3 end) {
        this.start = start;
        this.top = top;
        this.end = end;
    }

    public OrbitVec3 getEnd() {
        return end;
    }

}
