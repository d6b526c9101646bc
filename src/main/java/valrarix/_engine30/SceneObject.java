/*
 * Names a mesh, texture and shader and adds a transform and an optional animation clip. It draws
 * by looking those names up in a GraphicsContext's caches. update only advances the clip, and
 * render issues one draw. The named resources must already be loaded, because renderMesh only
 * looks them up.
 */
package valrarix._engine30;

public class SceneObject {
	public String type;
	public String textureName;
	public String meshName;
	public String shaderName;
	public ShaderParams shaderParams;
	public Vector3 position = new Vector3();
	/** The axis (x, y, z) and the angle w in degrees. */
	public Vector4 rotation = new Vector4();
	/**
	 * With position at the origin, scale 1 and rotation angle 0, a new object draws its mesh as
	 * stored.
	 */
	public Vector3 scale = new Vector3(1, 1, 1);
	public AnimationClip animation;

	public void update(float delta) {
		if (animation != null)
			animation.update(delta);
	}

	public void render(GraphicsContext r) {
		renderMesh(r, meshName, textureName, shaderName, animation, shaderParams);
	}

	/**
	 * Draws the named mesh at this object's transform, on the frame its clip is on (frame 0
	 * without a clip).
	 */
	public void renderMesh(GraphicsContext r, String meshName, String textureName, String shaderName, AnimationClip clip, ShaderParams params) {
		// The model matrix is shared by every object, so each draw starts from identity. Vertices
		// are scaled, then rotated, then moved.
		r.loadIdentity();
		r.translate(position.x, position.y, position.z);
		r.rotate(rotation.w, rotation.x, rotation.y, rotation.z);
		r.scale(scale.x, scale.y, scale.z);

		ShaderProgram shader = r.shaders.get(shaderName);
		r.useShader(shader);
		// Unit 0 is where textures.bind puts the texture as long as no other unit is active.
		shader.setUniform(ShaderProgram.TEXTURE, 0);
		r.textures.bind(textureName);
		// Runs after the shader and texture are set, so it can add or override uniforms just
		// before the draw.
		if (params != null)
			params.apply(r, shader);
		r.drawMesh(r.meshes.get(meshName), clip == null ? 0 : clip.getFrame());
	}
}
