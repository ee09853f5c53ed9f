// Stand-in for Minecraft's net.minecraft.block.state.IBlockState: a block with its meta; properties by name (e.g. "facing").
package net.minecraft.block.state;

import net.minecraft.block.Block;

import java.util.Map;

public interface IBlockState {
    Block func_177230_c();

    Map<String, Object> getProperties();
}
