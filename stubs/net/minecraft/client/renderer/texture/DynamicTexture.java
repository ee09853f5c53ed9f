// Stand-in for Minecraft's DynamicTexture: an image with a texture id.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;

import org.lwjgl.opengl.GL11;

public class DynamicTexture {

    public final BufferedImage image;
    public final int glTextureId = GL11.glGenTextures();

    public DynamicTexture(BufferedImage image) {
        this.image = image;
    }
}
