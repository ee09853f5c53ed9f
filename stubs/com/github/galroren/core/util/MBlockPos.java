// Stand-in for the schematic mod's MBlockPos: a BlockPos with public mutable coordinates.
package com.github.galroren.core.util;

import net.minecraft.util.BlockPos;

public class MBlockPos extends BlockPos {
    public int blockX, blockY, blockZ;

    public MBlockPos() {
        super(0, 0, 0);
    }

    public MBlockPos set(int x, int y, int z) {
        blockX = x;
        blockY = y;
        blockZ = z;
        return this;
    }

    @Override
    public int func_177958_n() {
        return blockX;
    }

    @Override
    public int func_177956_o() {
        return blockY;
    }

    @Override
    public int func_177952_p() {
        return blockZ;
    }
}
