// Stand-in for Minecraft's WorldRenderer (vertex builder): keeps the vertices for the frame recorder.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.vertex.VertexFormat;

public class WorldRenderer {

    int mode, count;
    final StringBuilder vertices = new StringBuilder();
    private double x, y, z;
    private String color = "";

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

    public WorldRenderer func_181666_a(float red, float green, float blue, float alpha) {
        return func_181669_b((int) (red * 255), (int) (green * 255), (int) (blue * 255), (int) (alpha * 255));
    }

    public WorldRenderer func_181669_b(int red, int green, int blue, int alpha) {
        color = Tessellator.hex(alpha << 24 | red << 16 | green << 8 | blue);
        return this;
    }

    public void func_181675_d() {
        count++;
        vertices.append(' ').append(Tessellator.n(x)).append(',').append(Tessellator.n(y)).append(',').append(Tessellator.n(z)).append(color);
        color = "";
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
