// Stand-in for Minecraft's RenderChunk (a 16x16x16 render section), subclassed by the project's ChunkRenderAccess.
package net.minecraft.client.renderer.chunk;

import net.minecraft.client.renderer.RenderGlobal;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.util.BlockPos;
import net.minecraft.util.EnumWorldBlockLayer;
import net.minecraft.world.World;

public class RenderChunk {

    /** Chunk builds done this second. */
    public static int field_178592_a;
    public final World world;
    public final RenderGlobal renderGlobal;
    public final BlockPos position;
    public final int index;

    public RenderChunk(World world, RenderGlobal renderGlobal, BlockPos position, int index) {
        this.world = world;
        this.renderGlobal = renderGlobal;
        this.position = position;
        this.index = index;
    }

    /**
     * This stub's WorldRenderer sorts nothing, so the translucent branch only saves a fresh empty
     * State.
     */
    public void func_178584_a(EnumWorldBlockLayer layer, float x, float y, float z, WorldRenderer worldRenderer, CompiledChunk compiledChunk) {
        if (layer == EnumWorldBlockLayer.TRANSLUCENT && !compiledChunk.func_178491_b(layer)) {
            worldRenderer.func_181674_a(x, y, z);
            compiledChunk.func_178494_a(worldRenderer.func_181672_a());
        }
        worldRenderer.func_178977_d();
    }
}
