#version 120

uniform float left;
uniform float right;
uniform float top;
uniform float bottom;
uniform float curve;
uniform float feather;
uniform vec4 color;

void main() {
    gl_FragColor = color;
}
