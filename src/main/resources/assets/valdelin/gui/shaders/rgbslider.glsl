#version 120

uniform vec4 area;

void main() {
    gl_FragColor = vec4(1.0);
}
