#version 120

uniform vec2 iResolution;
uniform sampler2D tex;
uniform vec3 color;
uniform float iTime;

void main() {
    gl_FragColor = texture2D(tex, gl_FragCoord.xy / iResolution) * vec4(color, 1.0);
}
