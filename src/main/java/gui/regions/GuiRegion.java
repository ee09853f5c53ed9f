/*
 * Axis-aligned rectangle in GUI coordinates, stored as top-left corner plus size, with edge and
 * center queries, hit testing, copying and outline drawing. offset and duplicate return new
 * regions and leave the receiver untouched. wrPos only appends corner vertices to a buffer the
 * caller has already begun.
 */
package gui.regions;

import gui.util.Vec2f;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;

import org.lwjgl.opengl.GL11;

public class GuiRegion {

    public float x, y, width, height;
    public boolean shouldRenderDebug = true;

    public GuiRegion(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public float getLeft() {
        return x;
    }

    public float getTop() {
        return y;
    }

    public float getRight() {
        return x + width;
    }

    public float getBottom() {
        return y + height;
    }

    /**
     * Example: x 10, y 10, width 20 and height 20 give the center (20, 20).
     */
    public Vec2f getCenter() {
        return new Vec2f(x + width / 2, y + height / 2);
    }

    /**
     * All four edges are inclusive, so for the region above the point (30, 30) counts as over. A
     * negative width or height makes no point match.
     */
    public boolean isOver(float mouseX, float mouseY) {
        return mouseX >= getLeft() && mouseX <= getRight() && mouseY >= getTop() && mouseY <= getBottom();
    }

    public static void renderOutline(GuiRegion region) {
        GlStateManager.func_179131_c(0, 0, 1, 0.5f);
        Tessellator tess = Tessellator.func_178181_a();
        WorldRenderer wr = tess.func_178180_c();
        GlStateManager.func_179090_x();
        GlStateManager.func_179147_l();
        GlStateManager.func_179112_b(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glLineWidth(3);
        GL11.glEnable(GL11.GL_LINE_SMOOTH);
        // GL_LINE_LOOP closes the shape from the last vertex back to the first. The four corners,
        // in the order top-left, bottom-left, bottom-right, top-right, therefore draw all four
        // sides.
        wr.func_181668_a(GL11.GL_LINE_LOOP, DefaultVertexFormats.field_181705_e);
        wr.func_181662_b(region.getLeft(), region.getTop(), 0).func_181675_d();
        wr.func_181662_b(region.getLeft(), region.getBottom(), 0).func_181675_d();
        wr.func_181662_b(region.getRight(), region.getBottom(), 0).func_181675_d();
        wr.func_181662_b(region.getRight(), region.getTop(), 0).func_181675_d();
        tess.func_78381_a();
        // Line smoothing is switched off again after the draw so that later GL drawing does not
        // inherit it.
        GL11.glDisable(GL11.GL_LINE_SMOOTH);
        GlStateManager.func_179098_w();
        GlStateManager.func_179131_c(1, 1, 1, 1);
    }

    public GuiRegion setShouldRenderDebug(boolean bool) {
        this.shouldRenderDebug = bool;
        return this;
    }

    public GuiRegion duplicate() {
        return new GuiRegion(getLeft(), getTop(), width, height);
    }

    public GuiRegion offset(float x, float y) {
        GuiRegion newRegion = this.duplicate();
        newRegion.x += x;
        newRegion.y += y;
        return newRegion;
    }

    /**
     * Uses the same corner order as renderOutline. The caller chooses the primitive mode and
     * issues the draw.
     */
    public void wrPos(WorldRenderer wr) {
        wr.func_181662_b(getLeft(), getTop(), 0).func_181675_d();
        wr.func_181662_b(getLeft(), getBottom(), 0).func_181675_d();
        wr.func_181662_b(getRight(), getBottom(), 0).func_181675_d();
        wr.func_181662_b(getRight(), getTop(), 0).func_181675_d();
    }

}
