// Stand-in for Minecraft's Gui: rectangles drawn are recorded for the frame.
package net.minecraft.client.gui;

import net.minecraft.client.renderer.Tessellator;

public class Gui {

    public static void func_73734_a(int left, int top, int right, int bottom, int color) {
        Tessellator.record("rect " + Math.min(left, right) + " " + Math.min(top, bottom) + " " + Math.max(left, right) + " " + Math.max(top, bottom) + " "
                + Tessellator.hex(color));
    }
}
