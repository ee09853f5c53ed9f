// Stand-in for Minecraft's net.minecraft.block.BlockStairs: stairs, facing from meta & 3.
package net.minecraft.block;

import net.minecraft.util.EnumFacing;

public class BlockStairs extends Block {
    private static final EnumFacing[] FACINGS = {EnumFacing.EAST, EnumFacing.WEST, EnumFacing.SOUTH, EnumFacing.NORTH};

    public BlockStairs(int id, String name, String localizedName) {
        super(id, name, localizedName);
    }

    /**
     * Vanilla also takes half from meta bit 4.
     */
    @Override
    protected EnumFacing facing(int meta) {
        return FACINGS[meta & 3];
    }
}
