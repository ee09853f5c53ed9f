// Stand-in for Forge's BlockEvent.
package net.minecraftforge.event.world;

import net.minecraft.util.BlockPos;
import net.minecraftforge.fml.common.eventhandler.Event;

public class BlockEvent extends Event {

    public final BlockPos pos;

    /**
     * Holds only the position; Forge's also holds world and state.
     */
    public BlockEvent(BlockPos pos) {
        this.pos = pos;
    }

    public static class BreakEvent extends BlockEvent {

        public BreakEvent(BlockPos pos) {
            super(pos);
        }

        @Override
        public boolean isCancelable() {
            return true;
        }
    }
}
