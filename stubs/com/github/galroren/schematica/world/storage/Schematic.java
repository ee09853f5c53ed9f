// Stand-in for the schematic mod's Schematic: sizes plus block ids and metas (index (y * length + z) * width + x), plain for Gson.
package com.github.galroren.schematica.world.storage;

import com.github.galroren.schematica.api.ISchematic;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.BlockPos;

public class Schematic implements ISchematic {
    public int width, height, length;
    public short[] blocks;
    public byte[] metadata;

    public Schematic(int width, int height, int length, short[] blocks, byte[] metadata) {
        this.width = width;
        this.height = height;
        this.length = length;
        this.blocks = blocks;
        this.metadata = metadata;
    }

    /** The array index of a local position, or -1 outside the volume. */
    public int index(int x, int y, int z) {
        if (x < 0 || y < 0 || z < 0 || x >= width || y >= height || z >= length) return -1;
        return (y * length + z) * width + x;
    }

    public static Block block(int id) {
        Block block = Block.byName(String.valueOf(id));
        return block == null ? Block.byName("air") : block;
    }

    @Override
    public IBlockState getBlockState(BlockPos pos) {
        int i = index(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
        return i < 0 ? block(0).state(0) : block(blocks[i]).state(metadata[i]);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getLength() {
        return length;
    }
}
