// Stand-in for Minecraft's ChunkCompileTaskGenerator (a queued chunk build).
package net.minecraft.client.renderer.chunk;

public class ChunkCompileTaskGenerator {
}
