/*
 * Draws an image resource stretched over a GUI region, optionally tinted. An instance holds a
 * resource location and a mutable tint, and render passes both to the static renderTexture
 * overload. That overload sets the tint, binds the image and emits one textured quad that maps
 * texture corners 0 to 1 onto the region's corners, then resets the tint to white.
 */
package gui.components;

import com.valdelin.valdelin.util.Vec4f;

import gui.regions.GuiRegion;
import gui.resources.EnumResource;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

public class Texture extends Component {

    public ResourceLocation resourceLocation;

    public Texture(GuiRegion region, ResourceLocation resourceLocation) {
        super(region);
        this.resourceLocation = resourceLocation;
    }

    /**
     * Delegates with the location carried by the enum constant.
     */
    public Texture(GuiRegion region, EnumResource enumResource) {
        this(region, enumResource.resourceLocation);
    }

    /**
     * Starts as opaque white, which leaves the image colors unchanged; setColor writes into this
     * same vector rather than replacing it.
     */
    public Vec4f color = new Vec4f(1, 1, 1, 1);

    public Texture setColor(float r, float g, float b, float a) {
        color.x = r;
        color.y = g;
        color.z = b;
        color.w = a;
        return this;
    }

    /**
     * Copies the four components, so the passed vector is not kept and later changes to it do not
     * reach this texture.
     */
    public Texture setColor(Vec4f color) {
        return this.setColor(color.x, color.y, color.z, color.w);
    }

    @Override
    protected void render(int mouseX, int mouseY, float partialTicks) {
        renderTexture(this.resourceLocation, region, color);
    }

    public static void renderTexture(ResourceLocation resourceLocation, GuiRegion region) {
        // A null location draws nothing, while the color overload still sets and resets the tint
        // around this call.
        if (resourceLocation == null) return;
        Minecraft.func_71410_x().func_110434_K().func_110577_a(resourceLocation);
        Tessellator tess = Tessellator.func_178181_a();
        WorldRenderer wr = tess.func_178180_c();

        GlStateManager.func_179098_w();
        GlStateManager.func_179147_l();
        GlStateManager.func_179112_b(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

        wr.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181707_g);
        // Texture coordinates run from (0,0) at top left to (1,1) at bottom right, so the whole
        // image is stretched to the region whatever its aspect.
        wr.func_181662_b(region.getLeft(), region.getTop(), 0).func_181673_a(0, 0).func_181675_d();
        wr.func_181662_b(region.getLeft(), region.getBottom(), 0).func_181673_a(0, 1).func_181675_d();
        wr.func_181662_b(region.getRight(), region.getBottom(), 0).func_181673_a(1, 1).func_181675_d();
        wr.func_181662_b(region.getRight(), region.getTop(), 0).func_181673_a(1, 0).func_181675_d();
        tess.func_78381_a();

        GlStateManager.func_179090_x();
    }

    public static void renderTexture(ResourceLocation resourceLocation, GuiRegion region, Vec4f color) {
        // The tint must be set before the draw: vertices in this format carry only a position and
        // a texture coordinate, so the current color multiplies every texel.
        GlStateManager.func_179131_c(color.x, color.y, color.z, color.w);
        renderTexture(resourceLocation, region);
        GlStateManager.func_179131_c(1, 1, 1, 1);
    }
}
