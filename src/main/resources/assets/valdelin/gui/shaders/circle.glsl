#version 120

uniform vec4 area;
uniform vec4 color;
uniform vec4 innerColor;
uniform float radius;
uniform float feather;

void main() {
    gl_FragColor = innerColor;
}
