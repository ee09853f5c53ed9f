// Stand-in for Minecraft's FontRenderer: fixed-width measuring (6 px a character, 4 a space, § pairs skipped); strings drawn are recorded for the frame.
package net.minecraft.client.gui;

import net.minecraft.client.renderer.Tessellator;

public class FontRenderer {

    public int field_78288_b = 9;

    public int func_78256_a(String text) {
        if (text == null) {
            return 0;
        }
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\u00a7' && i + 1 < text.length()) {
                i++;
            } else {
                width += c == ' ' ? 4 : 6;
            }
        }
        return width;
    }

    public int func_175065_a(String text, float x, float y, int color, boolean dropShadow) {
        if (text == null) {
            return 0;
        }
        // Vanilla makes colours whose alpha bits are nearly zero opaque; here the colour is
        // recorded unchanged.
        Tessellator.record("text " + Tessellator.n(x) + " " + Tessellator.n(y) + " " + Tessellator.hex(color) + " " + text);
        return (int) x + func_78256_a(text) + (dropShadow ? 1 : 0);
    }

    public int func_175063_a(String text, float x, float y, int color) {
        return func_175065_a(text, x, y, color, true);
    }
}
