// Stand-in for Forge's DrawBlockHighlightEvent.
package net.minecraftforge.client.event;

import net.minecraftforge.fml.common.eventhandler.Event;

public class DrawBlockHighlightEvent extends Event {

    public final float partialTicks;

    /**
     * Carries only partialTicks; Forge's adds the player and target.
     */
    public DrawBlockHighlightEvent(float partialTicks) {
        this.partialTicks = partialTicks;
    }

    @Override
    public boolean isCancelable() {
        return true;
    }
}
