package gui.util;

/**
 * Horizontal and vertical text placement choices for labels.
 */
public final class TextAlignment {

    public enum Horizontal {
        LEFT,
        CENTER,
        RIGHT
    }

    public enum Vertical {
        TOP,
        CENTER,
        BOTTOM
    }
}
