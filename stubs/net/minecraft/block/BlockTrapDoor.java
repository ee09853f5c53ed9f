// Stand-in for Minecraft's net.minecraft.block.BlockTrapDoor (the mod only tests for this type).
package net.minecraft.block;

public class BlockTrapDoor extends Block {
    public BlockTrapDoor(int id, String name, String localizedName) {
        super(id, name, localizedName);
    }
}
