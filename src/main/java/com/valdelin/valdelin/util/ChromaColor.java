/*
 * Supplies changing rainbow colors. getNext walks a precomputed hue table back and forth over
 * time. drawChromaString draws text one character at a time, shifting each character's hue by its
 * position so the colors sweep across the text.
 */
package com.valdelin.valdelin.util;

import java.awt.Color;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;

public class ChromaColor {
    private static final int[] colors = new int[360];
    private int current = 0;
    private long lastChange = 0;

    private boolean reverse = false;
    private int chromaSpeed = 10;
    private float chromaSaturation = 0.8f;
    private float chromaBrightness = 0.8f;
    private float chromaHue = 2000f;
    FontRenderer fontRenderer = Minecraft.func_71410_x().field_71466_p;
    static {
        // The hue i/100 runs from 0 to 3.59, and HSB uses only its fraction, so the table circles
        // the hue wheel more than three times.
        for (float i = 0.0f; i < 360.0f; i = i + 1) {
            int index = (int) i;
            Color hsbColor = Color.getHSBColor(i / 100.0f, 1.0f, 1.0f);
            colors[index] = hsbColor.getRGB();
        }
    }
    public int getNext(){
        // The index moves at most one step per 50 ms and bounces at the ends: stepping past 359
        // clamps it back to 359 and reverses direction.
        if (this.lastChange < System.currentTimeMillis()) {
            if (!this.reverse) {
                this.current++;
            } else {
                this.current--;
            }
            if (this.current >= this.colors.length) {
                this.reverse = true;
                this.current = 359;
            }
            if (this.current <= 0) {
                this.reverse = false;
                this.current = 0;
            }
            this.lastChange = System.currentTimeMillis() + 50;
        }
        return this.colors[this.current];
    }
    public void drawChromaString(String text, int xIn, int y,boolean textShadow) {
    int x = xIn;
    for (char c : text.toCharArray()) {
        // With speed 10, x 15 and y 5, the hue is taken from 100 ms earlier. Then time % 2000 /
        // 2000 gives a full hue cycle every two seconds.
        long dif = x * chromaSpeed - y * chromaSpeed;
        long time = System.currentTimeMillis() - dif;
        int color = Color.HSBtoRGB(time % (int) chromaHue / 2000.0f, chromaSaturation, chromaBrightness);
        this.fontRenderer.func_175065_a(String.valueOf(c), x, y, color,textShadow);
        x += this.fontRenderer.func_78256_a(String.valueOf(c));
        }
    }

}
