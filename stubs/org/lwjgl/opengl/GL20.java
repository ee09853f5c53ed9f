// Stand-in for LWJGL 2's GL20: shader objects are only ids; uniforms are ignored.
package org.lwjgl.opengl;

public class GL20 {

    private static int nextId = 1;

    public static synchronized int glCreateProgram() {
        return nextId++;
    }

    public static synchronized int glGetUniformLocation(int program, CharSequence name) {
        // Each call hands out a new id, even for a name already asked for.
        return nextId++;
    }

    public static void glUseProgram(int program) {
    }

    public static void glDeleteProgram(int program) {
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
