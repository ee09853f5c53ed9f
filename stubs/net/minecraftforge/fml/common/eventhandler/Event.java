// Stand-in for Forge's Event base class.
package net.minecraftforge.fml.common.eventhandler;

public class Event {

    private volatile boolean canceled;

    public boolean isCancelable() {
        return false;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean cancel) {
        if (!isCancelable())
            throw new IllegalArgumentException("Attempted to cancel an uncancelable event: " + getClass().getName());
        canceled = cancel;
    }
}
