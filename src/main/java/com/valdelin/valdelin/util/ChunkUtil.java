/*
 * Static helpers that fetch a chunk by chunk coordinates, or the block at a position, from the
 * Minecraft client's world object.
 */
package com.valdelin.valdelin.util;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.util.BlockPos;
import net.minecraft.world.chunk.Chunk;

public final class ChunkUtil {

    /**
     * Takes chunk coordinates, not block ones; MiniChunk shifts block x and z right by 4, so block
     * x 35 gives chunk 2.
     */
    public static Chunk getChunk(int chunkX, int chunkZ) {
        return Minecraft.func_71410_x().field_71441_e.func_72964_e(chunkX, chunkZ);
    }

    public static Block getBlock(BlockPos pos) {
        return Minecraft.func_71410_x().field_71441_e.func_180495_p(pos).func_177230_c();
    }
}
