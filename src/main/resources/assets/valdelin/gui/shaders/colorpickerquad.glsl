#version 120

uniform vec4 area;
uniform vec3 color;
uniform float feather;
uniform float curve;

void main() {
    gl_FragColor = vec4(color, 1.0);
}
