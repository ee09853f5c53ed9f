package com.valdelin.valdelin.util;

import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.init.Blocks;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.BlockPos;

/**
 * A mini chunk is a 16x16x16 section of a chunk.
 */
public final class MiniChunk {

    /**
     * True when the section the entity is in holds a dispenser.
     */
    public static boolean inDispenserRegion(Entity entity, long now) {
        BlockPos pos = entity.func_180425_c();
        // Only tile entities of the entity's own chunk column are searched.
        for (Map.Entry<BlockPos, TileEntity> entry : ChunkUtil.getChunk(pos.func_177958_n() >> 4, pos.func_177952_p() >> 4).func_177434_r().entrySet()) {
            // Same 16-high section when y >> 4 matches: y 64 to 79 all give 4.
            if (entry.getValue().func_145838_q() == Blocks.field_150367_z && entry.getKey().func_177956_o() >> 4 == pos.func_177956_o() >> 4) {
                return true;
            }
        }
        return false;
    }
}
