/*
 * Base for per-object uniform setters, applied on the program SceneObject.renderMesh has just made
 * current.
 */
package valrarix._engine30;

/**
 * Sets an object's own uniforms on the shader it is drawn with.
 */
public abstract class ShaderParams {
	protected final SceneObject object;

	public ShaderParams(SceneObject object) {
		this.object = object;
	}

	public abstract void apply(GraphicsContext graphics, ShaderProgram shader);
}
