// Stand-in for Minecraft's net.minecraft.world.biome.WorldChunkManager: only passed along (biomes live on the chunks here).
package net.minecraft.world.biome;

public class WorldChunkManager {
}
