/*
 * Adapts GLSurfaceView's GL-thread callbacks to the engine. Each new surface gets a fresh
 * GraphicsContext before the subclass's onSurfaceCreated hook. A size change resets the viewport
 * and the size that isLandscape and getAspectRatio read. Each frame is delayed to hold
 * getTargetFps before onDrawFrame runs. The callbacks are final, so subclasses act only through
 * the hooks.
 */
package valrarix._engine30;

import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The renderer a GLSurfaceView calls on its GL thread. A new surface gets a new GraphicsContext
 * before onSurfaceCreated runs, and frames come no faster than getTargetFps.
 */
public abstract class WallpaperRenderer implements GLSurfaceView.Renderer {
	private final Context context;
	public GraphicsContext graphics;
	/**
	 * Start at 1 so getAspectRatio gives 1, not 0/0, before the first onSurfaceChanged.
	 */
	private int width = 1;
	private int height = 1;
	private long lastFrameMillis;

	public WallpaperRenderer(Context context) {
		this.context = context;
	}

	@Override
	public final void onSurfaceCreated(GL10 unused, EGLConfig config) {
		// GL objects of an earlier context are gone with it, so every cache starts empty again.
		graphics = new GraphicsContext(context);
		onSurfaceCreated();
	}

	@Override
	public final void onSurfaceChanged(GL10 unused, int width, int height) {
		GL20.gl.glViewport(0, 0, width, height);
		this.width = width;
		this.height = height;
	}

	@Override
	public final void onDrawFrame(GL10 unused) {
		// waits out the rest of the frame time, on the clock that FrameTimer reads
		long wait = lastFrameMillis + (long) (1000 / getTargetFps()) - System.currentTimeMillis();
		// 1000 / 60 is 16.67, cut to 16 ms: with the last frame at 1000 ms and now at 1005 it
		// sleeps 11 ms. The first frame, with lastFrameMillis 0, never waits.
		if (wait > 0) {
			try {
				Thread.sleep(wait);
			} catch (InterruptedException e) {
				// Catching cleared the interrupt flag, so it is set again for the GL thread to
				// see.
				Thread.currentThread().interrupt();
			}
		}
		// Taken before drawing, so drawing time counts toward the next frame's interval.
		lastFrameMillis = System.currentTimeMillis();
		onDrawFrame();
	}

	// subclasses create their shaders, textures and meshes here
	public void onSurfaceCreated() {
	}

	public abstract void onDrawFrame();

	public float getTargetFps() {
		return 60;
	}

	public boolean isLandscape() {
		return width > height;
	}

	public float getAspectRatio() {
		// Width over height, so landscape gives values above 1.
		return (float) width / height;
	}

	public void onOffsetsChanged(float xOffset, float yOffset) {
	}
}
