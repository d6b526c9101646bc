// the tinted texture, mixed toward the fog colour by depth; a larger fog distance gives more fog
precision mediump float;
uniform sampler2D u_texture;
uniform vec4 u_tint;
uniform vec4 u_fogColor;
uniform float u_fogDistance;
varying vec2 v_texcoord;
varying float v_depth;

void main() {
	vec4 color = texture2D(u_texture, v_texcoord) * u_tint;
	float fog = clamp(v_depth * u_fogDistance * 0.1, 0.0, 1.0);
	// colours are premultiplied by alpha, so the fog is too
	gl_FragColor = vec4(mix(color.rgb, u_fogColor.rgb * color.a, fog), color.a);
}
