// Stand-in for dev.boredhuman.gui.util.Alignment (outside GUI library): text placement in a box.
package dev.boredhuman.gui.util;

public final class Alignment {

    public enum Vertical {
        TOP, CENTER, BOTTOM
    }

    public enum Horizontal {
        LEFT, CENTER, RIGHT
    }
}
