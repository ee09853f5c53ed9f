/*
 * Draws text and filled rectangles for the GUI. Implementers supply text measurement and drawing.
 * The default methods build lines from the rectangle routine and offer a second rectangle path
 * that sets up blending itself and restores GL state afterwards.
 */
package gui.draw;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;

import org.lwjgl.opengl.GL11;

public interface DrawImpl {

    int getStringWidth(String text);

    int getStringHeight(String text);

    void drawText(String text, int x, int y, int color);

    /**
     * Passes corner coordinates to GuiScreen, so width and height become the far corner; x=10 with
     * width=5 fills from 10 to 15.
     */
    default void drawRectangler(int x, int y, int width, int height, int color) {
        GuiScreen.func_73734_a(x, y, x + width, y + height, color);
    }

    /**
     * A vertical line is a rectangle that is thickness wide and height tall, placed at x, y.
     */
    default void drawVerticalLine(int x, int y, int height, int thickness, int color) {
        drawRectangler(x, y, thickness, height, color);
    }

    default void drawHorizontalLine(int x, int y, int width, int thickness, int color) {
        drawRectangler(x, y, width, thickness, color);
    }

    default void drawBottomRect(int x, int y, int width, int height, int color) {
        // Unpacks an ARGB int into floats from 0 to 1; 0x80FFFFFF gives alpha about 0.50 and
        // white.
        float alpha = (color >> 24 & 255) / 255.0F;
        float red = (color >> 16 & 255) / 255.0F;
        float green = (color >> 8 & 255) / 255.0F;
        float blue = (color & 255) / 255.0F;
        // The matrix and GL state changed below are put back after the draw in reverse order, so
        // callers see the same state as before.
        GlStateManager.func_179094_E();
        GlStateManager.func_179090_x();
        GlStateManager.func_179147_l();
        GlStateManager.func_179118_c();
        // Color channels blend by source alpha, while the alpha written is the source alpha
        // unchanged.
        GlStateManager.func_179120_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
        Tessellator tessellator = Tessellator.func_178181_a();
        WorldRenderer worldRenderer = tessellator.func_178180_c();
        GlStateManager.func_179131_c(red, green, blue, alpha);
        worldRenderer.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181705_e);
        // Vertices run from bottom left to bottom right, then top right and top left.
        worldRenderer.func_181662_b((double)x, (double)y + (double)height, 0.0D).func_181675_d();
        worldRenderer.func_181662_b((double)x + (double)width, (double)y + (double)height, 0.0D).func_181675_d();
        worldRenderer.func_181662_b((double)x + (double)width, (double)y, 0.0D).func_181675_d();
        worldRenderer.func_181662_b((double)x, (double)y, 0.0D).func_181675_d();
        tessellator.func_78381_a();
        GlStateManager.func_179084_k();
        GlStateManager.func_179141_d();
        GlStateManager.func_179098_w();
        GlStateManager.func_179121_F();
    }
}
