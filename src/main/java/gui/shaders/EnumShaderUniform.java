package gui.shaders;

import org.lwjgl.opengl.GL20;

/**
 * The uniforms the GUI shaders declare, by their GLSL names. The number of values picks float,
 * vec2, vec3 or vec4; TEXTURE is a sampler and takes an int.
 */
public enum EnumShaderUniform {
    AREA("area"),
    COLOR("color"),
    INNER_COLOR("innerColor"),
    RADIUS("radius"),
    FEATHER("feather"),
    CURVE("curve"),
    TEXTURE("tex"),
    RESOLUTION("iResolution"),
    TIME("iTime");

    public final String uniform;

    EnumShaderUniform(String uniform) {
        this.uniform = uniform;
    }

    /**
     * The shader must be the program in use, as glUniform writes to it. Beyond four values only
     * four are sent; none throws. TEXTURE sends the first value cut to an int.
     */
    public void setUniform(GuiShader shader, float... values) {
        int id = shader.getUniformID(uniform);
        if (this == TEXTURE) {
            GL20.glUniform1i(id, (int) values[0]);
        } else if (values.length == 1) {
            GL20.glUniform1f(id, values[0]);
        } else if (values.length == 2) {
            GL20.glUniform2f(id, values[0], values[1]);
        } else if (values.length == 3) {
            GL20.glUniform3f(id, values[0], values[1], values[2]);
        } else {
            GL20.glUniform4f(id, values[0], values[1], values[2], values[3]);
        }
    }
}
