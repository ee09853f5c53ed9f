// Stand-in for the schematic mod's FlipHelper: mirrors the loaded schematic along an axis in place, stair facings too.
package com.github.galroren.schematica.client.util;

import com.github.galroren.core.util.BlockPosHelper;
import com.github.galroren.core.util.MBlockPos;
import com.github.galroren.schematica.client.world.SchematicWorld;
import com.github.galroren.schematica.world.storage.Schematic;

import net.minecraft.block.BlockStairs;
import net.minecraft.util.EnumFacing;

public class FlipHelper {
    public static final FlipHelper INSTANCE = new FlipHelper();

    public boolean flip(SchematicWorld world, EnumFacing axis, boolean forced) {
        Schematic s = (Schematic) world.getSchematic();
        short[] blocks = new short[s.blocks.length];
        byte[] metadata = new byte[blocks.length];
        for (MBlockPos p : BlockPosHelper.getAllInBox(0, 0, 0, s.width - 1, s.height - 1, s.length - 1)) {
            int i = s.index(p.blockX, p.blockY, p.blockZ), m = s.metadata[i];
            int j = s.index(axis.x != 0 ? s.width - 1 - p.blockX : p.blockX, axis.y != 0 ? s.height - 1 - p.blockY : p.blockY,
                    axis.z != 0 ? s.length - 1 - p.blockZ : p.blockZ);
            // stairs: a vertical flip turns them upside down, an east/west flip swaps east and west, a north/south flip swaps south and north
            if (Schematic.block(s.blocks[i]) instanceof BlockStairs)
                m = axis.y != 0 ? m ^ 4 : (m & 3) < 2 == (axis.x != 0) ? m ^ 1 : m;
            blocks[j] = s.blocks[i];
            metadata[j] = (byte) m;
        }
        s.blocks = blocks;
        s.metadata = metadata;
        return true;
    }
}
