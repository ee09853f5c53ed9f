// Stand-in for the schematic mod's BlockStateHelper: a state's property value by name.
package com.github.galroren.schematica.block.state;

import net.minecraft.block.state.IBlockState;

public class BlockStateHelper {
    public static Object getPropertyValue(IBlockState state, String name) {
        return state.getProperties().get(name);
    }
}
