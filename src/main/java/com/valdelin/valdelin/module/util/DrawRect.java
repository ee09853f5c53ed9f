/*
 * draw pushes a matrix, moves to pos, and turns and scales the plane to face the camera. It then
 * turns off lighting, depth and texturing, draws four corners in the given GL mode, restores that
 * state and pops the matrix, so the caller's transform is unchanged.
 */
package com.valdelin.valdelin.module.util;

import com.valdelin.valdelin.util.OrbitVec3;

import java.awt.Color;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.RenderManager;

import org.lwjgl.opengl.GL11;

/**
 * A filled label background in the world, turned to face the camera and set up like the label
 * text drawn after it: it spans halfWidth + padding either side of pos and from y - padding to
 * y + height.
 */
public class DrawRect {

    public void drawRect(int y, int halfWidth, Color color, float alpha, int padding, int height, float scale, OrbitVec3 pos) {
        draw(GL11.GL_QUADS, y, halfWidth, color, alpha, padding, height, scale, pos);
    }

    /**
     * Package-private so DrawOutline can share it; mode chooses a filled quad or an outline.
     */
    void draw(int mode, int y, int halfWidth, Color color, float alpha, int padding, int height, float scale, OrbitVec3 pos) {
        RenderManager rm = Minecraft.func_71410_x().func_175598_ae();
        GlStateManager.func_179094_E();
        GlStateManager.func_179137_b(pos.x, pos.y, pos.z);
        // Undoes the camera's yaw and then applies its pitch, so the quad faces the viewer.
        GlStateManager.func_179114_b(-rm.field_78735_i, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(rm.field_78732_j, 1.0F, 0.0F, 0.0F);
        // The negative x and y flip the axes so that y grows downward as in text drawing, while
        // scale sets how large one unit is in the world.
        GlStateManager.func_179152_a(-scale, -scale, scale);
        GlStateManager.func_179140_f();
        // Turns off depth writes and the depth test, so the quad shows through blocks and does not
        // hide what is drawn after it.
        GlStateManager.func_179132_a(false);
        GlStateManager.func_179097_i();
        GlStateManager.func_179147_l();
        // Standard alpha blending for the colour, with the destination alpha left as it was.
        GlStateManager.func_179120_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
        // Texturing is off so the quad takes the flat colour set below.
        GlStateManager.func_179090_x();
        GlStateManager.func_179131_c(color.getRed() / 255F, color.getGreen() / 255F, color.getBlue() / 255F, alpha);
        GL11.glBegin(mode);
        // With halfWidth 20, padding 2, y 0 and height 9, the corners are (-22,-2), (-22,9),
        // (22,9) and (22,-2); padding widens the sides and top but not the bottom.
        GL11.glVertex3d(-halfWidth - padding, y - padding, 0);
        GL11.glVertex3d(-halfWidth - padding, y + height, 0);
        GL11.glVertex3d(halfWidth + padding, y + height, 0);
        GL11.glVertex3d(halfWidth + padding, y - padding, 0);
        GL11.glEnd();
        // Reverses each toggle above and resets the colour to white, so later drawing is not
        // tinted or left without depth.
        GlStateManager.func_179098_w();
        GlStateManager.func_179132_a(true);
        GlStateManager.func_179126_j();
        GlStateManager.func_179084_k();
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        GlStateManager.func_179121_F();
    }
}
