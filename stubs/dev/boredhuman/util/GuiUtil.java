// Stand-in for dev.boredhuman.util.GuiUtil (outside util library): shader uniforms, GL state and plain quads.
package dev.boredhuman.util;

import dev.boredhuman.shaders.Shader;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;

import org.lwjgl.opengl.GL20;

public final class GuiUtil {

    public static void setFeather(Shader shader, float feather) {
        GL20.glUniform1f(shader.getUniformID("feather"), feather);
    }

    public static void setShaderColor(Shader shader, int argb) {
        GL20.glUniform4f(shader.getUniformID("color"), ColorUtil.getRed(argb), ColorUtil.getGreen(argb), ColorUtil.getBlue(argb), ColorUtil.getAlpha(argb));
    }

    public static void start() {
        GlStateManager.func_179090_x();
        GlStateManager.func_179147_l();
        GlStateManager.func_179112_b(770, 771);
    }

    public static void finish() {
        GL20.glUseProgram(0);
        GlStateManager.func_179098_w();
    }

    /**
     * An untextured quad in the current GL colour.
     */
    public static void drawSquare(int x, int y, int width, int height) {
        start();
        Tessellator tess = Tessellator.func_178181_a();
        WorldRenderer wr = tess.func_178180_c();
        wr.func_181668_a(7, DefaultVertexFormats.field_181705_e);
        wr.func_181662_b(x, y, 0).func_181675_d();
        wr.func_181662_b(x, y + height, 0).func_181675_d();
        wr.func_181662_b(x + width, y + height, 0).func_181675_d();
        wr.func_181662_b(x + width, y, 0).func_181675_d();
        tess.func_78381_a();
        GlStateManager.func_179098_w();
    }

    /**
     * The stand-in draws the quad without rounding or shadow.
     */
    public static void drawShadowedQuad(int x, int y, int width, int height, int rounding, int argb) {
        Gui.func_73734_a(x, y, x + width, y + height, argb);
    }
}
