/*
 * Runs a full-screen daydream that renders with OpenGL ES 2.0 through a GLSurfaceView, using the
 * subclass's renderer. The view and renderer are built when the dream's window attaches. The GL
 * thread is then resumed and paused as dreaming starts and stops, which the system calls
 * afterwards.
 */
package valrarix._engine30;

import android.opengl.GLSurfaceView;
import android.service.dreams.DreamService;

/**
 * A daydream that shows the renderer from createRenderer full screen with OpenGL ES 2.0.
 */
public abstract class BaseDreamService extends DreamService {
	public WallpaperRenderer renderer;
	private GLSurfaceView view;

	protected abstract WallpaperRenderer createRenderer();

	@Override
	public void onCreate() {
		super.onCreate();
		AppContext.setContext(this);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Non-interactive, so touching the screen ends the dream.
		setInteractive(false);
		setFullscreen(true);
		renderer = createRenderer();
		view = new GLSurfaceView(this);
		view.setEGLContextClientVersion(2);
		view.setRenderer(renderer);
		setContentView(view);
	}

	@Override
	public void onDreamingStarted() {
		super.onDreamingStarted();
		// Resumes the GL thread. The view already exists, because onAttachedToWindow runs before
		// dreaming starts.
		view.onResume();
	}

	@Override
	public void onDreamingStopped() {
		super.onDreamingStopped();
		view.onPause();
	}
}
