// Stand-in for Minecraft's net.minecraft.block.Block: a block type with its vanilla id, names, flags and 16 states (one per meta).
package net.minecraft.block;

import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.util.BlockPos;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

import java.util.HashMap;
import java.util.Map;

public class Block {
    static final Map<String, Block> REGISTRY = new HashMap<>();
    public final int id;
    public final String name, localizedName;
    public boolean replaceable, tileEntity;
    private final State[] states = new State[16];

    public Block(int id, String name, String localizedName) {
        this.id = id;
        this.name = name;
        this.localizedName = localizedName;
        for (int i = 0; i < 16; i++) states[i] = new State(this, i);
        REGISTRY.put(name, this);
        REGISTRY.put(String.valueOf(id), this);
    }

    /** Stand-in lookup by registry name ("stone", "minecraft:stone") or id. */
    public static Block byName(String name) {
        Object init = Blocks.field_150343_Z;
        return REGISTRY.get(name.replace("minecraft:", ""));
    }

    public IBlockState state(int meta) {
        return states[meta & 15];
    }

    /** The "facing" property of a state with this meta, or null when the block has none. */
    protected EnumFacing facing(int meta) {
        return null;
    }

    /**
     * Gives 0 for a null block, where vanilla's registry lookup gives -1 for a block it does not
     * hold.
     */
    public static int func_149682_b(Block block) {
        return block == null ? 0 : block.id;
    }

    public String func_149732_F() {
        return localizedName;
    }

    /**
     * Every block returns its stored meta here, whereas vanilla's base Block returns 0 unless a
     * subclass overrides this.
     */
    public int func_176201_c(IBlockState state) {
        return ((State) state).meta;
    }

    /**
     * A hand-set flag that ignores world and position; vanilla asks the block's material.
     */
    public boolean func_176200_f(World world, BlockPos pos) {
        return replaceable;
    }

    public boolean isAir(IBlockAccess world, BlockPos pos) {
        return id == 0;
    }

    public boolean hasTileEntity(IBlockState state) {
        return tileEntity;
    }

    @Override
    public String toString() {
        return "Block{minecraft:" + name + "}";
    }

    public static class State implements IBlockState {
        public final Block block;
        public final int meta;

        State(Block block, int meta) {
            this.block = block;
            this.meta = meta;
        }

        public Block func_177230_c() {
            return block;
        }

        public Map<String, Object> getProperties() {
            Map<String, Object> m = new HashMap<>();
            EnumFacing f = block.facing(meta);
            if (f != null) m.put("facing", f);
            return m;
        }

        @Override
        public String toString() {
            return "minecraft:" + block.name + getProperties().toString().replace('{', '[').replace('}', ']').replace("[]", "");
        }
    }
}
