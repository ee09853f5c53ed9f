// Stand-in for Minecraft's net.minecraft.world.biome.BiomeGenBase: a biome's name and map colour.
package net.minecraft.world.biome;

public class BiomeGenBase {
    public static final BiomeGenBase plains = new BiomeGenBase("Plains", 0x8DB360);
    public String field_76791_y;
    public int field_76790_z;

    public BiomeGenBase(String name, int color) {
        field_76791_y = name;
        field_76790_z = color;
    }
}
