// Stand-in for dev.boredhuman.util.ColorUtil (outside util library): ARGB channels as 0..1 floats.
package dev.boredhuman.util;

public final class ColorUtil {

    public static float getRed(int argb) {
        return (argb >> 16 & 0xFF) / 255F;
    }

    public static float getGreen(int argb) {
        return (argb >> 8 & 0xFF) / 255F;
    }

    public static float getBlue(int argb) {
        return (argb & 0xFF) / 255F;
    }

    public static float getAlpha(int argb) {
        return (argb >>> 24) / 255F;
    }
}
