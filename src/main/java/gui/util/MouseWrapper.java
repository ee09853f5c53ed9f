package gui.util;

import gui.components.Component;

import org.lwjgl.input.Mouse;

public final class MouseWrapper {

    /**
     * A press of any button with the cursor over the component.
     */
    public static boolean validClick(Component c) {
        // Reads the current LWJGL mouse event, so call it only while handling one; releases give
        // false.
        return Mouse.getEventButtonState() && c.isMouseOver();
    }
}
