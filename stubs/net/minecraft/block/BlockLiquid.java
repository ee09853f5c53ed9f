// Stand-in for Minecraft's net.minecraft.block.BlockLiquid (the mod only tests for this type).
package net.minecraft.block;

public class BlockLiquid extends Block {
    public BlockLiquid(int id, String name, String localizedName) {
        super(id, name, localizedName);
    }
}
