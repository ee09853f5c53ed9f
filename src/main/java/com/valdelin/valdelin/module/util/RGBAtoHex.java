/*
 * Returns a Color's packed ARGB int unchanged from Color.getRGB.
 */
package com.valdelin.valdelin.module.util;

import java.awt.Color;

public class RGBAtoHex {

    public int toHex(Color color) {
        return color.getRGB();
    }
}
