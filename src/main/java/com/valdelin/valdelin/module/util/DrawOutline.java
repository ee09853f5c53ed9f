/*
 * Draws the same four corners as DrawRect, with the same transform and state, but as a line loop,
 * so only the edges appear.
 */
package com.valdelin.valdelin.module.util;

import com.valdelin.valdelin.util.OrbitVec3;

import java.awt.Color;

import org.lwjgl.opengl.GL11;

/**
 * The border of the area DrawRect fills.
 */
public class DrawOutline extends DrawRect {

    /**
     * Takes the same arguments as drawRect.
     */
    public void drawOutline(int y, int halfWidth, Color color, float alpha, int padding, int height, float scale, OrbitVec3 pos) {
        draw(GL11.GL_LINE_LOOP, y, halfWidth, color, alpha, padding, height, scale, pos);
    }
}
