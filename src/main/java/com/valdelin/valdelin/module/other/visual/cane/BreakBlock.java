package com.valdelin.valdelin.module.other.visual.cane;

import net.minecraft.block.Block;
import net.minecraft.util.BlockPos;

/**
 * A block the player looked at: where it is, what it is and its display name at that time.
 */
public class BreakBlock {

    public final BlockPos pos;
    public final Block block;
    /**
     * Taken at construction; it does not follow later changes at pos.
     */
    public final String blockName;

    public BreakBlock(BlockPos pos, Block block, String blockName) {
        this.pos = pos;
        this.block = block;
        this.blockName = blockName;
    }
}
