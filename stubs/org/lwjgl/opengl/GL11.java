// Stand-in for LWJGL 2's GL11: does nothing but hand out ids, keep the current colour and record glBegin/glVertex/glEnd.
package org.lwjgl.opengl;

import net.minecraft.client.renderer.Tessellator;

public class GL11 {

    public static final int GL_ZERO = 0, GL_ONE = 1, GL_LINES = 1, GL_LINE_LOOP = 2, GL_LINE_STRIP = 3, GL_TRIANGLE_FAN = 6, GL_QUADS = 7, GL_POLYGON = 9, GL_SRC_ALPHA = 770,
            GL_ONE_MINUS_SRC_ALPHA = 771, GL_LIGHTING = 0x0B50, GL_DEPTH_TEST = 0x0B71, GL_BLEND = 0x0BE2, GL_LINE_SMOOTH = 0x0B20,
            GL_TEXTURE_2D = 0x0DE1, GL_FRONT = 0x0404, GL_BACK = 0x0405;

    /** The current colour as ARGB, read by the frame recorder. */
    public static int color = -1;
    private static int nextId = 1, mode, count;
    private static final StringBuilder vertices = new StringBuilder();

    public static synchronized int glGenTextures() {
        return nextId++;
    }

    public static void glColor4f(float r, float g, float b, float a) {
        color = (int) (a * 255 + 0.5f) << 24 | (int) (r * 255 + 0.5f) << 16 | (int) (g * 255 + 0.5f) << 8 | (int) (b * 255 + 0.5f);
    }

    public static void glBegin(int glMode) {
        mode = glMode;
        count = 0;
        vertices.setLength(0);
    }

    public static void glVertex3d(double x, double y, double z) {
        count++;
        vertices.append(' ').append(Tessellator.n(x)).append(',').append(Tessellator.n(y)).append(',').append(Tessellator.n(z));
    }

    public static void glEnd() {
        // Nothing is drawn: the primitive's mode, vertex count, current colour and vertices are
        // only handed to Tessellator.record as one text line.
        Tessellator.record("gl " + mode + " " + count + " " + Tessellator.hex(color) + vertices);
    }

    public static void glEnable(int cap) {
    }

    public static void glDisable(int cap) {
    }

    public static void glLineWidth(float width) {
    }

    public static void glPushMatrix() {
    }

    public static void glPopMatrix() {
    }

    public static void glDepthMask(boolean flag) {
    }

    public static void glScaled(double x, double y, double z) {
    }

    public static void glScalef(float x, float y, float z) {
    }

    public static void glTranslated(double x, double y, double z) {
    }

    public static void glRotated(double angle, double x, double y, double z) {
    }

    public static void glNormal3f(float x, float y, float z) {
    }

    public static void glFinish() {
    }
}
