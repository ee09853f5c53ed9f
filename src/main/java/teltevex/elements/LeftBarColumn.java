/*
 * Column drawn as a rounded, feathered quad by the left-bar shader, or by the base renderer when
 * rounding is zero or below. A color of 0 draws nothing. Its render check always reports true.
 */
package teltevex.elements;

import dev.boredhuman.gui.elements.Column;
import dev.boredhuman.shaders.Shader;
import dev.boredhuman.util.GuiUtil;

import teltevex.shaders.GuiShaders;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;

import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL20;

public class LeftBarColumn extends Column {

    @Override
    public boolean shouldRender() {
        return true;
    }

    @Override
    public void render() {
        if(this.color == 0)return;

        if(this.rounding <= 0) {
            super.render();
        }else {
            drawRoundedQuad(this.x, this.y, this.width, this.height, this.rounding, this.color);
        }
    }

    /**
     * The rectangle is passed to the shader flipped vertically, because OpenGL window coordinates
     * start at the bottom. For example, a 600-pixel display with top 100 and height 50 gives a top
     * of 450 and a bottom of 500, while left and right pass unchanged.
     */
    private static void drawRoundedQuad(int left, int top, int width, int height, int curve, int color) {
        Shader shader = GuiShaders.leftBarShader;

        GL20.glUseProgram(shader.getProgramID());

        GL20.glUniform1f(shader.getUniformID("left"), left);
        GL20.glUniform1f(shader.getUniformID("right"), left + width);
        GL20.glUniform1f(shader.getUniformID("top"), Display.getHeight() - (top + height));
        GL20.glUniform1f(shader.getUniformID("bottom"), Display.getHeight() - top);

        GuiUtil.setFeather(shader, 0.8F);

        GL20.glUniform1f(shader.getUniformID("curve"), curve);

        GuiUtil.setShaderColor(shader, color);

        // The quad spans the element's whole box; the uniforms set above are what the shader uses
        // to shape its rounded edges.
        GuiUtil.start();
        Tessellator tess = Tessellator.func_178181_a();
        WorldRenderer wr = tess.func_178180_c();

        // Vertices go top-left, bottom-left, bottom-right, top-right.
        wr.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181705_e);
        wr.func_181662_b(left, top, 0).func_181675_d();
        wr.func_181662_b(left, top + height, 0).func_181675_d();
        wr.func_181662_b(left + width, top + height, 0).func_181675_d();
        wr.func_181662_b(left + width, top, 0).func_181675_d();
        tess.func_78381_a();
        GuiUtil.finish();
    }
}
