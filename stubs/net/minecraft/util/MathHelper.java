// Stand-in for Minecraft's net.minecraft.util.MathHelper: the static helpers the mod calls.
package net.minecraft.util;

public class MathHelper {
    public static float func_76133_a(double d) {
        return (float) Math.sqrt(d);
    }

    public static int func_76123_f(float f) {
        return (int) Math.ceil(f);
    }

    public static int func_76125_a(int v, int min, int max) {
        return v < min ? min : v > max ? max : v;
    }

    public static int func_76128_c(double d) {
        return (int) Math.floor(d);
    }

    public static int func_151236_b(int v) {
        int n = v - 1;
        n |= n >> 1;
        n |= n >> 2;
        n |= n >> 4;
        n |= n >> 8;
        n |= n >> 16;
        return n + 1;
    }

    public static int func_151239_c(int v) {
        // Rounds up (5 gives 3), while Minecraft's version rounds down for values that are not
        // powers of two (5 gives 2).
        return 31 - Integer.numberOfLeadingZeros(func_151236_b(v));
    }
}
