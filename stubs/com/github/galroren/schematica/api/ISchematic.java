// Stand-in for the schematic mod's ISchematic: a block volume in local coordinates.
package com.github.galroren.schematica.api;

import net.minecraft.block.state.IBlockState;
import net.minecraft.util.BlockPos;

public interface ISchematic {
    IBlockState getBlockState(BlockPos pos);

    int getWidth();

    int getHeight();

    int getLength();
}
