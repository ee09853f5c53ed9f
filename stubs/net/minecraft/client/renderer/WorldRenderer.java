// Stand-in for Minecraft's WorldRenderer (vertex builder): keeps the vertices for the frame recorder.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.vertex.VertexFormat;

/**
 * Texture coordinates are dropped and vertex sorting does nothing, whereas Minecraft's builder
 * stores UVs and sorts translucent quads.
 */
public class WorldRenderer {

    int mode, count;
    final StringBuilder vertices = new StringBuilder();
    private double x, y, z;

    public void func_181668_a(int glMode, VertexFormat format) {
        mode = glMode;
        count = 0;
        vertices.setLength(0);
    }

    public WorldRenderer func_181662_b(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    public WorldRenderer func_181673_a(double u, double v) {
        return this;
    }

    public void func_181675_d() {
        count++;
        vertices.append(' ').append(Tessellator.n(x)).append(',').append(Tessellator.n(y)).append(',').append(Tessellator.n(z));
    }

    public void func_181674_a(double x, double y, double z) {
    }

    public State func_181672_a() {
        return new State();
    }

    public void func_178977_d() {
    }

    public static class State {
    }
}
