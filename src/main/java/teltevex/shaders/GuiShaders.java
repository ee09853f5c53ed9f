/*
 * Both shaders are built once, when the class loads. If building one throws anything, make prints
 * its location and returns null for it, so a failure gives a null field instead of stopping class
 * loading.
 */
package teltevex.shaders;

import dev.boredhuman.shaders.Shader;
import dev.boredhuman.shaders.ShaderCreater;

import net.minecraft.util.ResourceLocation;

/**
 * Shaders of the rounded bar backgrounds. A shader that fails to build is null.
 */
public final class GuiShaders {

    public static final Shader leftBarShader = make("valdelin:gui/shaders/leftbar.glsl");
    public static final Shader topBarShader = make("valdelin:gui/shaders/topbar.glsl");

    private static Shader make(String location) {
        try {
            // The names after the program are the uniforms the Shader object is given for these
            // programs.
            return new Shader(ShaderCreater.createShader(null, new ResourceLocation(location)), "left", "right", "top", "bottom", "curve", "feather", "color");
        } catch (Throwable err) {
            System.out.println("COULD NOT CREATE SHADER " + location);
            return null;
        }
    }
}
