// Stand-in for Forge's BlockFluidBase.
package net.minecraftforge.fluids;

import net.minecraft.block.Block;

public abstract class BlockFluidBase extends Block {

    /**
     * Forge's takes a fluid and material.
     */
    public BlockFluidBase(int id, String name, String localizedName) {
        super(id, name, localizedName);
    }
}
