// Stand-in for dev.boredhuman.shaders.Shader (outside GUI library): a program id and its uniform locations.
package dev.boredhuman.shaders;

import java.util.HashMap;
import java.util.Map;

import org.lwjgl.opengl.GL20;

public class Shader {

    private final int programID;
    private final Map<String, Integer> uniforms = new HashMap<>();

    public Shader(int programId, String... uniforms) {
        this.programID = programId;
        for (String uniform : uniforms) {
            this.uniforms.put(uniform, GL20.glGetUniformLocation(programId, uniform));
        }
    }

    public int getProgramID() {
        return programID;
    }

    public int getUniformID(String uniform) {
        Integer id = uniforms.get(uniform);
        return id == null ? -1 : id;
    }
}
