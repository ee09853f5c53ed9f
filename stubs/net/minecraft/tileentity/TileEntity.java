// Stand-in for Minecraft's net.minecraft.tileentity.TileEntity: the block data a chunk keeps at a position (its NBT holds the block's name as "id").
package net.minecraft.tileentity;

import net.minecraft.block.Block;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagString;

public class TileEntity {
    private final Block block;

    public TileEntity(Block block) {
        this.block = block;
    }

    public Block func_145838_q() {
        return block;
    }

    /**
     * Writes only "id" here; Minecraft also writes the x, y and z position.
     */
    public void func_145841_b(NBTTagCompound tag) {
        tag.func_74782_a("id", new NBTTagString(block.name));
    }

    public static TileEntity func_145827_c(NBTTagCompound tag) {
        Block block = tag.func_74781_a("id") instanceof NBTTagString ? Block.byName(((NBTTagString) tag.func_74781_a("id")).data) : null;
        return block == null ? null : new TileEntity(block);
    }
}
