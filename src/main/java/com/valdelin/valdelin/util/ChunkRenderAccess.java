/*
 * Replaces a RenderChunk step so that the offset is passed to the world renderer, and the
 * renderer's result is stored in the compiled chunk, only for the translucent layer and only when
 * the compiled chunk's check for that layer returns false.
 */
package com.valdelin.valdelin.util;

import net.minecraft.client.renderer.RenderGlobal;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.client.renderer.chunk.CompiledChunk;
import net.minecraft.client.renderer.chunk.RenderChunk;
import net.minecraft.util.BlockPos;
import net.minecraft.util.EnumWorldBlockLayer;
import net.minecraft.world.World;

public class ChunkRenderAccess extends RenderChunk {
    public ChunkRenderAccess(World worldIn, RenderGlobal renderGlobalIn, BlockPos blockPosIn, int indexIn)
    {
        super(worldIn, renderGlobalIn, blockPosIn, indexIn);
    }

    @Override
    public void func_178584_a(EnumWorldBlockLayer blockLayerIn, float x, float y, float z,
                              WorldRenderer worldRendererIn, CompiledChunk compiledChunkIn)
    {
        if (blockLayerIn == EnumWorldBlockLayer.TRANSLUCENT && !compiledChunkIn.func_178491_b(blockLayerIn))
        {
            worldRendererIn.func_181674_a((double)x, (double)y, (double)z);
            compiledChunkIn.func_178494_a(worldRendererIn.func_181672_a());

        }

        // This call runs for every layer, whether or not the branch above ran.
        worldRendererIn.func_178977_d();
    }
}
