package gui.listener;

import gui.components.Component;

import java.util.function.Predicate;

/**
 * Gets every keyboard event (presses, releases, repeats) and reads the key from Keyboard itself.
 */
public class KeyEventListener {

    /**
     * Kept here too, as this class does not extend MouseEventListener; null means the passed
     * component is used.
     */
    public Component owner;
    private final Predicate<Component> onKey;

    public KeyEventListener(Predicate<Component> onKey) {
        this.onKey = onKey;
    }

    public boolean keyEvent(Component c) {
        return onKey.test(owner == null ? c : owner);
    }
}
