// Stand-in for Minecraft's Tessellator; also the stand-in host's frame recorder (record/clear/dump), the one place drawing is logged.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.lwjgl.opengl.GL11;

public class Tessellator {

    /** What the current frame drew, one line per string, rectangle, draw call or other item. */
    public static final List<String> frame = new ArrayList<>();
    private static final Tessellator instance = new Tessellator();
    private final WorldRenderer worldRenderer = new WorldRenderer();

    public static Tessellator func_178181_a() {
        return instance;
    }

    public WorldRenderer func_178180_c() {
        return worldRenderer;
    }

    public void func_78381_a() {
        record("draw " + worldRenderer.mode + " " + worldRenderer.count + " " + hex(GL11.color) + worldRenderer.vertices);
        worldRenderer.func_178977_d();
    }

    public static void record(String line) {
        synchronized (frame) {
            frame.add(line);
        }
    }

    public static void clear() {
        synchronized (frame) {
            frame.clear();
        }
    }

    /** Prints what was recorded since the last clear. */
    public static void dump() {
        synchronized (frame) {
            for (String line : frame) {
                System.out.println(line);
            }
        }
    }

    public static String n(double d) {
        return d == (long) d ? Long.toString((long) d) : String.format(Locale.ROOT, "%.2f", d);
    }

    public static String hex(int argb) {
        return String.format("#%08x", argb);
    }
}
