// Stand-in for Minecraft's net.minecraft.block.BlockObsidian (the mod only tests for this type).
package net.minecraft.block;

public class BlockObsidian extends Block {
    public BlockObsidian(int id, String name, String localizedName) {
        super(id, name, localizedName);
    }
}
