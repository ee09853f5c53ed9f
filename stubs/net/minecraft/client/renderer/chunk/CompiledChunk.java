// Stand-in for Minecraft's CompiledChunk: which layers hold blocks, and the saved vertex state.
package net.minecraft.client.renderer.chunk;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.util.EnumWorldBlockLayer;

public class CompiledChunk {

    public final Set<EnumWorldBlockLayer> layersUsed = new HashSet<>();
    public WorldRenderer.State state;

    public boolean func_178491_b(EnumWorldBlockLayer layer) {
        return !layersUsed.contains(layer);
    }

    public void func_178494_a(WorldRenderer.State state) {
        this.state = state;
    }
}
