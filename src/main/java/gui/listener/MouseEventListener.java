package gui.listener;

import gui.components.Component;

/**
 * Base of the four mouse listeners. The owner is the component the listener was added to, bound
 * when it is collected, so a child's listener acts on the child even when the screen passes its
 * top-level ancestor.
 */
public abstract class MouseEventListener {

    public Component owner;

    public boolean mouseEvent(Component c) {
        // A null owner means the listener was never bound, so the passed component is used
        // instead.
        return handle(owner == null ? c : owner);
    }

    protected abstract boolean handle(Component c);
}
