// as simple_vs, with the distance from the camera for the fog
uniform mat4 u_mvp;
attribute vec3 a_position;
attribute vec2 a_texcoord;
varying vec2 v_texcoord;
varying float v_depth;

void main() {
	v_texcoord = a_texcoord;
	gl_Position = u_mvp * vec4(a_position, 1.0);
	v_depth = gl_Position.w;
}
