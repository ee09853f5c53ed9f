/*
 * Colour constants in 0xAARRGGBB order; the private constructor stops any instances.
 */
package gui.color;

/**
 * ARGB colours shared by the menus.
 */
public final class ColorPalette {
    public static final int BLACK_GRAY = 0xFF141414;
    public static final int DARK_GRAY = 0xFF232323;
    /**
     * Alpha byte 0xE6 is 230 of 255, about 90% opaque, which the suffix names.
     */
    public static final int LIGHT_GRAY_90 = 0xE6B4B4B4;
    public static final int WHITE = 0xFFFFFFFF;

    private ColorPalette() {
    }
}
