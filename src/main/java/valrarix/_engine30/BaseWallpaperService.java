/*
 * Runs a live wallpaper with OpenGL ES 2.0. Each engine gets its own renderer from createRenderer
 * and its own GLSurfaceView. That view is never attached to a window but draws into the engine's
 * surface. Visibility changes pause and resume the GL thread, home-screen scrolling is passed to
 * the renderer, and destroying the engine stops the thread.
 */
package valrarix._engine30;

import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * A live wallpaper whose engine draws through the renderer from createRenderer with OpenGL ES 2.0.
 */
public abstract class BaseWallpaperService extends WallpaperService {

	protected abstract WallpaperRenderer createRenderer();

	@Override
	public void onCreate() {
		super.onCreate();
		AppContext.setContext(this);
	}

	@Override
	public Engine onCreateEngine() {
		// Each call makes a new engine, so a preview and the set wallpaper each have their own
		// renderer and GL thread.
		return new GLEngine();
	}

	public class GLEngine extends Engine {
		public WallpaperRenderer renderer;
		private EngineView view;

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			renderer = createRenderer();
			view = new EngineView();
			view.setEGLContextClientVersion(2);
			// setEGLContextClientVersion has to come before setRenderer, which starts the GL
			// thread.
			view.setRenderer(renderer);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			if (visible)
				view.onResume();
			else
				view.onPause();
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
			// The offsets are fractions in 0..1 across the home screens. Only x and y reach the
			// renderer.
			renderer.onOffsetsChanged(xOffset, yOffset);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			view.destroy();
		}

		/**
		 * Draws into the engine's surface instead of a window's.
		 */
		class EngineView extends GLSurfaceView {
			EngineView() {
				super(BaseWallpaperService.this);
			}

			@Override
			public SurfaceHolder getHolder() {
				// GLSurfaceView reaches its surface through getHolder, so returning the engine's
				// holder makes it render into the wallpaper.
				return getSurfaceHolder();
			}

			// ends the GL thread
			void destroy() {
				// The view has no window, so the framework never calls this; the engine calls it
				// from onDestroy.
				onDetachedFromWindow();
			}
		}
	}
}
