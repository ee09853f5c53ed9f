// Stand-in for Minecraft's net.minecraft.block.BlockSand (the mod only tests for this type).
package net.minecraft.block;

public class BlockSand extends Block {
    public BlockSand(int id, String name, String localizedName) {
        super(id, name, localizedName);
    }
}
