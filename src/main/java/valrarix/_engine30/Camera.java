/*
 * Holds a perspective camera's settings and view matrix. It produces the combined view-projection
 * only when GraphicsContext.setCamera asks for it.
 */
package valrarix._engine30;

import android.opengl.Matrix;

/**
 * A perspective camera. The projection is built from the latest settings when the camera is
 * handed to GraphicsContext.setCamera.
 */
public class Camera {
	private final float[] projection = new float[16];
	private final float[] view = new float[16];
	private float aspectRatio;
	/**
	 * Defaults: a vertical field of view of 45 degrees, with depth clipped to 1..100.
	 */
	private float fovY = 45;
	private float near = 1;
	private float far = 100;

	public Camera(float aspectRatio) {
		this.aspectRatio = aspectRatio;
		// Until lookAt is called the view is identity, so the eye sits at the origin looking down
		// -z.
		Matrix.setIdentityM(view, 0);
	}

	public void setPerspective(float fovY, float near, float far) {
		this.fovY = fovY;
		this.near = near;
		this.far = far;
	}

	public void setAspectRatio(float aspectRatio) {
		this.aspectRatio = aspectRatio;
	}

	public void lookAt(float eyeX, float eyeY, float eyeZ, float targetX, float targetY, float targetZ, float upX, float upY, float upZ) {
		Matrix.setLookAtM(view, 0, eyeX, eyeY, eyeZ, targetX, targetY, targetZ, upX, upY, upZ);
	}

	void getViewProjection(float[] result) {
		// Rebuilt on every call, so changes made with setPerspective and setAspectRatio apply at
		// the next setCamera. The product is projection times view.
		Matrix.perspectiveM(projection, 0, fovY, aspectRatio, near, far);
		Matrix.multiplyMM(result, 0, projection, 0, view, 0);
	}
}
