#version 120

uniform vec4 area;
uniform vec4 color;
uniform float feather;

void main() {
    gl_FragColor = color;
}
