/*
 * Each helper returns what a test needs next: startWallpaper gives the GL engine whose renderer
 * the tests cast to PlantRenderer, and attachDream gives a dream that already has its window. The
 * tests always call surface on a renderer before its first onDrawFrame, in the order the GL thread
 * would use.
 */
package valrarix.maryjane_free;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.lang.reflect.Method;

import valrarix._engine30.BaseDreamService;
import valrarix._engine30.BaseWallpaperService;
import valrarix._engine30.WallpaperRenderer;

/**
 * Does under Robolectric what Android does for the app: creates its services as the wallpaper
 * picker and the dream manager would, and, as no GL surface exists here, hands a renderer a
 * surface as the GL thread would.
 */
class Host {
	static BaseWallpaperService.GLEngine startWallpaper() {
		WallpaperService service = Robolectric.buildService(WallpaperService.class).create().get();
		WallpaperService.Engine engine = service.onCreateEngine();
		// onCreateEngine does not run the engine's onCreate, so it is called here with the
		// engine's own holder; the cast below holds only while onCreateEngine returns a GLEngine.
		engine.onCreate(engine.getSurfaceHolder());
		return (BaseWallpaperService.GLEngine) engine;
	}

	static DreamService attachDream() throws Exception {
		DreamService dream = Robolectric.buildService(DreamService.class).create().get();
		// onWindowCreated is looked up on the framework class and made accessible because it
		// cannot be called directly from here; the window of a Robolectric activity becomes the
		// dream's window.
		Method windowCreated = android.service.dreams.DreamService.class.getDeclaredMethod("onWindowCreated", Window.class);
		windowCreated.setAccessible(true);
		windowCreated.invoke(dream, Robolectric.buildActivity(Activity.class).setup().get().getWindow());
		// The window must already be given at this point, because DreamTest then finds the GL view
		// inside that window's content.
		dream.onAttachedToWindow();
		return dream;
	}

	static void surface(WallpaperRenderer renderer, int width, int height) {
		// The GL10 and EGLConfig arguments are null; creating comes before sizing, as on the GL
		// thread.
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, width, height);
	}

	/**
	 * The texts a screen shows, a line each.
	 */
	static String screenText(View view) {
		// A TextView ends the walk with its text and a newline; Button extends TextView, so button
		// labels are included too.
		if (view instanceof TextView)
			return ((TextView) view).getText() + "\n";
		// A view that is neither a TextView nor a group adds an empty string.
		String text = "";
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				text += screenText(((ViewGroup) view).getChildAt(i));
		return text;
	}
}
