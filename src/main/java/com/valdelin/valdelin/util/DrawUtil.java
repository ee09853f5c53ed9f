/*
 * Draws a screen rectangle through the chromaMask shader, feeding it a bound texture, the display
 * resolution, a running time in seconds and a color. iTime is shared static state: each chromaMask
 * call advances it by the time since the previous advance, and resetTime restarts it from zero.
 */
package com.valdelin.valdelin.util;

import com.valdelin.valdelin.api.OrbitAPI;

import gui.shaders.EnumShaderUniform;
import gui.shaders.GuiShader;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;

import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;

public final class DrawUtil{
    public static float iTime = 0.0F;
    private static long lastTime = System.currentTimeMillis();

    /**
     * iTime counts in seconds. The difference covers the whole gap since the previous call (the
     * first call: since the class loaded), so time keeps flowing between draws; a 16 ms gap adds
     * 0.016.
     */
    public static void addTime(){
        long now = System.currentTimeMillis();
        long diff = now - lastTime;

        iTime += diff / 1000F;

        lastTime = now;
    }
    public static void resetTime(){
        iTime = 0;
    }

    public static void chromaMask(Vec3f color, int left, int top, int right, int bottom) {
        // When this check fails, nothing is drawn and iTime is not advanced.
        if(!OpenGlHelper.func_148822_b())
            return;

        addTime();

        GuiShader shader = GuiShader.chromaMask;

        shader.begin();

        // GL_TEXTURE0
        GlStateManager.func_179138_g(33984);
        // This binding goes to unit 0, which is where the TEXTURE uniform set just below points
        // the shader, so unit 0 must be selected first.
        GlStateManager.func_179144_i(OrbitAPI.minecraft.func_147110_a().field_147617_g);
        EnumShaderUniform.TEXTURE.setUniform(shader, 0);
        EnumShaderUniform.RESOLUTION.setUniform(shader, Display.getWidth(), Display.getHeight());
        EnumShaderUniform.TIME.setUniform(shader, iTime);
        EnumShaderUniform.COLOR.setUniform(shader, color.x, color.y, color.z);

        GuiShader.enableTexture();
        Tessellator tess = Tessellator.func_178181_a();
        WorldRenderer wr = tess.func_178180_c();

        // The four vertices below go left-top, left-bottom, right-bottom, right-top.
        wr.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181705_e);

        wr.func_181662_b(left, top, 0).func_181675_d();
        wr.func_181662_b(left, bottom, 0).func_181675_d();
        wr.func_181662_b(right, bottom, 0).func_181675_d();
        wr.func_181662_b(right, top, 0).func_181675_d();

        tess.func_78381_a();

        GlStateManager.func_179084_k();
        // The shader ends only after the tessellator has drawn, so the quad is shaded. glFinish
        // then blocks until GL has completed every queued command.
        shader.end();

        GL11.glFinish();
    }
}
