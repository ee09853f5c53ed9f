package com.valdelin.valdelin.module.util;

public final class BGRA {

    /**
     * Repacks an ARGB colour as blue, green, red, alpha from the high byte down, the order
     * LineRenderer reads.
     */
    public static int getBGRA(int argb) {
        // e.g. 0x80FF0000 becomes 0x0000FF80. The unsigned shift keeps a high alpha from filling
        // with ones.
        return (argb & 255) << 24 | (argb >> 8 & 255) << 16 | (argb >> 16 & 255) << 8 | argb >>> 24;
    }
}
