package gui.listener;

import gui.components.Component;

import java.util.function.Consumer;

/**
 * Runs on every mouse event: onHover while the cursor is over the component, onLeave otherwise.
 */
public class HoverEventListener extends MouseEventListener {

    private final Consumer<Component> onHover, onLeave;

    public HoverEventListener(Consumer<Component> onHover, Consumer<Component> onLeave) {
        this.onHover = onHover;
        this.onLeave = onLeave;
    }

    @Override
    protected boolean handle(Component c) {
        // Both branches run on every event, so onLeave repeats while the cursor stays away.
        if (c.isMouseOver()) {
            onHover.accept(c);
        } else {
            onLeave.accept(c);
        }
        // Always false, so hover handling never consumes an event and later listeners still get
        // it.
        return false;
    }
}
