// Stand-in for Minecraft's net.minecraft.block.BlockDispenser: a dispenser (has a tile entity), facing from meta & 7.
package net.minecraft.block;

import net.minecraft.util.EnumFacing;

public class BlockDispenser extends Block {
    public BlockDispenser(int id, String name, String localizedName) {
        super(id, name, localizedName);
        tileEntity = true;
    }

    @Override
    protected EnumFacing facing(int meta) {
        return EnumFacing.values()[(meta & 7) % 6];
    }
}
