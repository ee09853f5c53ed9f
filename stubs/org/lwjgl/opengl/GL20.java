// Stand-in for LWJGL 2's GL20: shader objects are only ids; uniforms are ignored.
package org.lwjgl.opengl;

public class GL20 {

    public static final int GL_FRAGMENT_SHADER = 35632, GL_VERTEX_SHADER = 35633, GL_COMPILE_STATUS = 35713, GL_LINK_STATUS = 35714;

    private static int nextId = 1;

    public static synchronized int glCreateShader(int type) {
        return nextId++;
    }

    public static synchronized int glCreateProgram() {
        return nextId++;
    }

    public static void glShaderSource(int shader, CharSequence source) {
    }

    public static void glCompileShader(int shader) {
    }

    /** Compile and link always succeed. */
    public static int glGetShaderi(int shader, int name) {
        return 1;
    }

    public static int glGetProgrami(int program, int name) {
        return 1;
    }

    public static String glGetShaderInfoLog(int shader, int maxLength) {
        return "";
    }

    public static String glGetProgramInfoLog(int program, int maxLength) {
        return "";
    }

    public static void glAttachShader(int program, int shader) {
    }

    public static void glLinkProgram(int program) {
    }

    public static void glDeleteShader(int shader) {
    }

    public static synchronized int glGetUniformLocation(int program, CharSequence name) {
        return nextId++;
    }

    public static void glUseProgram(int program) {
    }

    public static void glUniform1i(int location, int v0) {
    }

    public static void glUniform1f(int location, float v0) {
    }

    public static void glUniform2f(int location, float v0, float v1) {
    }

    public static void glUniform3f(int location, float v0, float v1, float v2) {
    }

    public static void glUniform4f(int location, float v0, float v1, float v2, float v3) {
    }
}
