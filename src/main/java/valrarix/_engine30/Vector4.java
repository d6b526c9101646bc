/*
 * Four public floats, all zero until set, so a default rotation has angle 0.
 */
package valrarix._engine30;

/**
 * Four floats; as SceneObject.rotation it is an axis (x, y, z) and an angle w in degrees.
 */
public class Vector4 {
	public float x, y, z, w;

	public void set(float x, float y, float z, float w) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
	}
}
