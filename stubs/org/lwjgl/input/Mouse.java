// Stand-in for LWJGL 2's Mouse: cursor, buttons, wheel and an event queue fed by the start (no window, no natives).
package org.lwjgl.input;

import java.util.ArrayDeque;

public class Mouse {

    private static int x, y, dWheel;
    private static final boolean[] buttons = new boolean[16];
    private static final ArrayDeque<int[]> events = new ArrayDeque<>();
    private static int[] event = {-1, 0, 0, 0};

    /**
     * Fed by the start: moves the cursor to (x, y) in window pixels, y counted from the bottom as in LWJGL, sets the
     * button's state (button -1: a move or wheel event), adds dWheel to the wheel and queues one event.
     */
    public static synchronized void addEvent(int button, boolean state, int x, int y, int dWheel) {
        Mouse.x = x;
        Mouse.y = y;
        Mouse.dWheel += dWheel;
        if (button >= 0 && button < buttons.length) {
            buttons[button] = state;
        }
        events.add(new int[] {button, state ? 1 : 0, x, y});
    }

    public static synchronized boolean next() {
        int[] e = events.poll();
        if (e == null) {
            return false;
        }
        event = e;
        return true;
    }

    public static int getX() {
        return x;
    }

    public static int getY() {
        return y;
    }

    /** The wheel movement since the last call, as in LWJGL. */
    public static synchronized int getDWheel() {
        int d = dWheel;
        dWheel = 0;
        return d;
    }

    public static synchronized boolean isButtonDown(int button) {
        return button >= 0 && button < buttons.length && buttons[button];
    }

    public static int getEventButton() {
        return event[0];
    }

    public static boolean getEventButtonState() {
        return event[1] != 0;
    }

    public static int getEventX() {
        return event[2];
    }

    public static int getEventY() {
        return event[3];
    }
}
