// Stand-in for the schematic mod's RotationHelper: turns the loaded schematic 90 degrees about an axis in place, stair facings too.
package com.github.galroren.schematica.client.util;

import com.github.galroren.core.util.BlockPosHelper;
import com.github.galroren.core.util.MBlockPos;
import com.github.galroren.schematica.client.world.SchematicWorld;
import com.github.galroren.schematica.world.storage.Schematic;

import net.minecraft.block.BlockStairs;
import net.minecraft.util.EnumFacing;

public class RotationHelper {
    public static final RotationHelper INSTANCE = new RotationHelper();
    /** Stair meta & 3 (east, west, south, north) after a quarter turn about UP: east to south, south to west, west to north, north to east. */
    private static final int[] STAIRS_UP = {2, 3, 1, 0};

    /** UP, SOUTH and EAST turn once; DOWN, NORTH and WEST turn the other way (three turns). */
    public boolean rotate(SchematicWorld world, EnumFacing axis, boolean forced) {
        Schematic s = (Schematic) world.getSchematic();
        for (int turn = axis.x + axis.y + axis.z > 0 ? 1 : 3; turn > 0; turn--) {
            int w = s.width, h = s.height, l = s.length;
            int nw = axis.y != 0 ? l : axis.z != 0 ? h : w;
            int nh = axis.x != 0 ? l : axis.z != 0 ? w : h;
            int nl = axis.y != 0 ? w : axis.x != 0 ? h : l;
            short[] blocks = new short[s.blocks.length];
            byte[] metadata = new byte[blocks.length];
            for (MBlockPos p : BlockPosHelper.getAllInBox(0, 0, 0, w - 1, h - 1, l - 1)) {
                int x = p.blockX, y = p.blockY, z = p.blockZ, i = s.index(x, y, z), m = s.metadata[i];
                int j = axis.y != 0 ? (y * nl + x) * nw + l - 1 - z
                        : axis.x != 0 ? ((l - 1 - z) * nl + y) * nw + x
                        : (x * nl + z) * nw + h - 1 - y;
                blocks[j] = s.blocks[i];
                metadata[j] = (byte) (axis.y != 0 && Schematic.block(s.blocks[i]) instanceof BlockStairs ? m & ~3 | STAIRS_UP[m & 3] : m);
            }
            s.width = nw;
            s.height = nh;
            s.length = nl;
            s.blocks = blocks;
            s.metadata = metadata;
        }
        return true;
    }
}
