/*
 * Tests whether a point lies strictly inside an axis-aligned box given by two corners, with
 * overloads for block positions, vectors and raw coordinates. It also builds the low and high
 * corners of a box from two block positions given in any order.
 */
package com.valdelin.valdelin.module.util;

import com.github.galroren.core.util.MBlockPos;
import com.valdelin.valdelin.util.OrbitVec3;

import net.minecraft.util.BlockPos;

public class MathUtils {

    /**
     * Bounds are exclusive and pos must be the low corner. With pos.blockX 5, an x of 5 returns
     * false, and if the corners are swapped every test fails; getMin and getMax can order them
     * first.
     */
    public  static boolean isInArea(double x, double y, double z, MBlockPos pos, MBlockPos pos2) {
        if (x > pos.blockX && x < pos2.blockX) {
            if (y > pos.blockY && y < pos2.blockY) {
                return z > pos.blockZ && z < pos2.blockZ;
            }
        }
        return false;
    }
    /**
     * Here the point is the middle argument, between the two corners.
     */
    public  static boolean isInArea(OrbitVec3 pos, OrbitVec3 current, OrbitVec3 pos2) {
        if (current.getX() > pos.getX() && current.getX() < pos2.getX()) {
            if (current.getY() > pos.getY() && current.getY() < pos2.getY()) {
                return current.getZ() > pos.getZ() && current.getZ() < pos2.getZ();
            }
        }
        return false;
    }

    public  static boolean isInArea(double x, double y, double z, double x2, double y2, double z2, double x3, double y3, double z3) {
        if (x > x2 && x < x3) {
            if (y > y2 && y < y3) {
                return z > z2 && z < z3;
            }
        }
        return false;
    }

    public static BlockPos getMin(BlockPos pos1, BlockPos pos2) {
        return new BlockPos(Math.min(pos1.func_177958_n(), pos2.func_177958_n()), Math.min(pos1.func_177956_o(), pos2.func_177956_o()), Math.min(pos1.func_177952_p(), pos2.func_177952_p()));
    }

    public static BlockPos getMax(BlockPos pos1, BlockPos pos2) {
        return new BlockPos(Math.max(pos1.func_177958_n(), pos2.func_177958_n()), Math.max(pos1.func_177956_o(), pos2.func_177956_o()), Math.max(pos1.func_177952_p(), pos2.func_177952_p()));
    }

}
