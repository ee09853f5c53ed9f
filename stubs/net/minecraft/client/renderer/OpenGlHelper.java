// Stand-in for Minecraft's OpenGlHelper: no framebuffers without a window.
package net.minecraft.client.renderer;

public class OpenGlHelper {

    public static boolean func_148822_b() {
        return false;
    }
}
