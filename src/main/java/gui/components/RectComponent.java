/*
 * Draws a solid, alpha-blended rectangle over a GUI region in one color. The color is a float
 * vector of red, green, blue and alpha, given directly or unpacked from a packed ARGB int, and
 * render emits one quad at the region's corners before setting the draw color back to opaque
 * white.
 */
package gui.components;

import com.valdelin.valdelin.util.Vec4f;

import gui.regions.GuiRegion;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;

import org.lwjgl.opengl.GL11;

public class RectComponent extends Component {
    public Vec4f color;

    public RectComponent(GuiRegion region, int color) {
        super(region);
        // Shift binds tighter than the mask, so each channel is (color >> n) & 0xff; for example
        // 0x80FF0000 gives alpha 128/255 ≈ 0.50, red 1, green 0 and blue 0.
        float alpha = (0xff & color >> 24) / 255.0F;
        float red =  ((0xff & color >> 16) / 255.0F);
        float green =  ((0xff & color >> 8) / 255.0F);
        float blue  =  ((0xff & color) / 255.0F);
        this.color = new Vec4f(red, green, blue, alpha);
    }

    /**
     * Keeps the given vector itself, so later changes the caller makes to it show in this
     * component.
     */
    public RectComponent(GuiRegion region, Vec4f color) {
        super(region);
        this.color = color;
    }

    @Override
    protected void render(int mouseX, int mouseY, float partialTicks) {
        Tessellator tess = Tessellator.func_178181_a();
        WorldRenderer wr = tess.func_178180_c();

        // The tint is set and texturing turned off before the quad, so vertices that carry only a
        // position take this flat color, and source-alpha blending lets alpha below 1 show what is
        // behind.
        GlStateManager.func_179131_c(color.x, color.y, color.z, color.w);
        GlStateManager.func_179090_x();
        GlStateManager.func_179147_l();
        GlStateManager.func_179112_b(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

        wr.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181705_e);
        wr.func_181662_b(region.getLeft(), region.getTop(), 0).func_181675_d();
        wr.func_181662_b(region.getLeft(), region.getBottom(), 0).func_181675_d();
        wr.func_181662_b(region.getRight(), region.getBottom(), 0).func_181675_d();
        wr.func_181662_b(region.getRight(), region.getTop(), 0).func_181675_d();
        tess.func_78381_a();

        GlStateManager.func_179131_c(1, 1, 1, 1);
        GlStateManager.func_179098_w();
    }
}
