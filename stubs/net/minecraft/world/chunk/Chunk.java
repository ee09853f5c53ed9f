// Stand-in for Minecraft's net.minecraft.world.chunk.Chunk: a 16x16 column's blocks (default: the world's flat layers, then air), tile entities, entities by y>>4, biome.
package net.minecraft.world.chunk;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.init.Blocks;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.BlockPos;
import net.minecraft.util.ClassInheritanceMultiMap;
import net.minecraft.world.World;
import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.world.biome.WorldChunkManager;

import java.util.HashMap;
import java.util.Map;

public class Chunk {
    private final World world;
    public final int x, z;
    private final Map<BlockPos, IBlockState> blocks = new HashMap<>();
    private final Map<BlockPos, TileEntity> tileEntities = new HashMap<>();
    @SuppressWarnings("unchecked")
    private final ClassInheritanceMultiMap<Entity>[] entityLists = new ClassInheritanceMultiMap[16];
    public boolean empty, loaded = true;
    public BiomeGenBase biome = BiomeGenBase.plains;

    public Chunk(World world, int x, int z) {
        this.world = world;
        this.x = x;
        this.z = z;
        for (int i = 0; i < 16; i++) entityLists[i] = new ClassInheritanceMultiMap<>();
    }

    /**
     * Positions are not masked or checked against this chunk's 16x16 column, so blocks outside it
     * are stored and read here too, unlike Minecraft.
     */
    public IBlockState getBlockState(BlockPos pos) {
        IBlockState s = blocks.get(pos);
        int y = pos.func_177956_o();
        if (s == null && y >= 0 && y < world.layers.length) s = world.layers[y];
        return s == null ? Blocks.air.state(0) : s;
    }

    public void setBlockState(BlockPos pos, IBlockState state) {
        pos = new BlockPos(pos);
        blocks.put(pos, state);
        if (state.func_177230_c().tileEntity) tileEntities.put(pos, new TileEntity(state.func_177230_c()));
        else tileEntities.remove(pos);
    }

    public Block func_177428_a(BlockPos pos) {
        return getBlockState(pos).func_177230_c();
    }

    public Map<BlockPos, TileEntity> func_177434_r() {
        return tileEntities;
    }

    public ClassInheritanceMultiMap<Entity>[] func_177429_s() {
        return entityLists;
    }

    public boolean func_76621_g() {
        return empty;
    }

    public boolean func_177410_o() {
        return loaded;
    }

    /**
     * Returns the one biome of the whole chunk and ignores both arguments, where Minecraft looks
     * up the biome of the column at pos.
     */
    public BiomeGenBase func_177411_a(BlockPos pos, WorldChunkManager manager) {
        return biome;
    }
}
