// Stand-in for Minecraft's net.minecraft.block.BlockWeb (the mod only tests for this type).
package net.minecraft.block;

public class BlockWeb extends Block {
    public BlockWeb(int id, String name, String localizedName) {
        super(id, name, localizedName);
    }
}
