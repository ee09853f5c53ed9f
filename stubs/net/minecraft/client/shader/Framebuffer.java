// Stand-in for Minecraft's Framebuffer: only its texture id.
package net.minecraft.client.shader;

import org.lwjgl.opengl.GL11;

public class Framebuffer {

    public int field_147617_g = GL11.glGenTextures();
}
