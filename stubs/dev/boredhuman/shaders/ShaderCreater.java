// Stand-in for dev.boredhuman.shaders.ShaderCreater (outside GUI library): reads the sources and takes a program id from GL; nothing is compiled.
package dev.boredhuman.shaders;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;

import org.apache.commons.io.IOUtils;
import org.lwjgl.opengl.GL20;

public class ShaderCreater {

    /**
     * A null vertex shader means the default pass-through one. A missing file throws.
     */
    public static int createShader(ResourceLocation vertex, ResourceLocation fragment) throws IOException {
        return createShader(vertex == null ? null : read(vertex), read(fragment));
    }

    public static int createShader(String vertexSrc, String fragmentSrc) {
        if (fragmentSrc == null || fragmentSrc.trim().isEmpty()) {
            throw new IllegalArgumentException("empty fragment shader");
        }
        return GL20.glCreateProgram();
    }

    private static String read(ResourceLocation location) throws IOException {
        try (InputStream in = Minecraft.func_71410_x().func_110442_L().func_110536_a(location).func_110527_b()) {
            return IOUtils.toString(in, StandardCharsets.UTF_8);
        }
    }
}
