// Stand-in for Minecraft's GlStateManager: GL state calls do nothing except the colour, which goes to GL11.
package net.minecraft.client.renderer;

import org.lwjgl.opengl.GL11;

/**
 * Nothing is cached, so the colour setters call GL every time and all other methods are empty,
 * whereas Minecraft tracks GL state, makes the real calls and skips a call whose value has not
 * changed.
 */
public class GlStateManager {

    public static void func_179094_E() {
    }

    public static void func_179121_F() {
    }

    public static void func_179109_b(float x, float y, float z) {
    }

    public static void func_179137_b(double x, double y, double z) {
    }

    public static void func_179152_a(float x, float y, float z) {
    }

    public static void func_179139_a(double x, double y, double z) {
    }

    public static void func_179114_b(float angle, float x, float y, float z) {
    }

    public static void func_179131_c(float red, float green, float blue, float alpha) {
        GL11.glColor4f(red, green, blue, alpha);
    }

    public static void func_179124_c(float red, float green, float blue) {
        GL11.glColor4f(red, green, blue, 1.0F);
    }

    public static void func_179117_G() {
        GL11.color = -1;
    }

    public static void func_179147_l() {
    }

    public static void func_179084_k() {
    }

    public static void func_179112_b(int src, int dst) {
    }

    public static void func_179120_a(int srcRgb, int dstRgb, int srcAlpha, int dstAlpha) {
    }

    public static void func_179098_w() {
    }

    public static void func_179090_x() {
    }

    public static void func_179141_d() {
    }

    public static void func_179118_c() {
    }

    public static void func_179126_j() {
    }

    public static void func_179097_i() {
    }

    public static void func_179132_a(boolean flag) {
    }

    public static void func_179145_e() {
    }

    public static void func_179140_f() {
    }

    public static void func_179089_o() {
    }

    public static void func_179129_p() {
    }

    public static void func_179107_e(int mode) {
    }

    public static void func_179138_g(int texture) {
    }

    public static void func_179144_i(int texture) {
    }
}
