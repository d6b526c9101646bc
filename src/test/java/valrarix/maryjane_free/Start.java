/*
 * Asserts nothing; it runs the app and prints what it shows. It opens every launcher activity of
 * the package and prints its text, then runs the wallpaper on one stub GPU: a first frame, then a
 * scroll to the right end and 30 frames, listing each draw. Last, it prints the daydream's first
 * frame the same way. print turns each recorded draw back into names by comparing its ids with
 * those the renderer's GraphicsContext holds.
 */
package valrarix.maryjane_free;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Map;

import valrarix._engine30.BaseWallpaperService;
import valrarix._engine30.GL20;
import valrarix._engine30.StubGL20;
import valrarix._engine30.WallpaperRenderer;

/**
 * Starts the app in Robolectric as Android would and prints what it shows: `mvn -B test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(VersionDefinition.PACKAGE_NAME);
		for (ResolveInfo entry : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)) {
			// The manifest entry names the class; asSubclass throws ClassCastException if that
			// class is not an Activity.
			Class<? extends Activity> screen = Class.forName(entry.activityInfo.name).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(screen).setup().get();
			// The whole decor view is walked, so any text the window itself shows outside the
			// content is printed too.
			System.out.println("== Launcher entry " + activity.getTitle() + " shows:\n" + Host.screenText(activity.getWindow().getDecorView()));
		}

		StubGL20 gpu = new StubGL20();
		GL20.gl = gpu;
		BaseWallpaperService.GLEngine engine = Host.startWallpaper();
		PlantRenderer renderer = (PlantRenderer) engine.renderer;
		Host.surface(renderer, 480, 800);
		renderer.onDrawFrame(null);
		System.out.println("== Live wallpaper, first frame on a 480x800 surface:");
		print(renderer, gpu);
		// An x offset of 1 with a step of 0.25 is the last of five pages; WallpaperTest expects
		// this to set the camera target to x 15.
		engine.onOffsetsChanged(1f, 0f, 0.25f, 0f, 0, 0);
		for (int i = 0; i < 30; i++) {
			// Clearing before each frame leaves only the 30th frame's draws for print.
			gpu.draws.clear();
			renderer.onDrawFrame(null);
		}
		// fogDistance is static, so it is read from PlantRenderer rather than from the renderer
		// instance.
		System.out.println("== After a scroll to the right end and 30 frames the camera is at x " + renderer.cameraPosition.x + " on its way to " + renderer.cameraTarget.x + "; fog distance " + PlantRenderer.fogDistance);
		print(renderer, gpu);
		engine.onDestroy();

		// The same stub carries on, so the dream's ids continue from the wallpaper's; clearing
		// makes the listing hold only the dream's frame.
		gpu.draws.clear();
		DreamService dream = Host.attachDream();
		Host.surface(dream.renderer, 800, 480);
		dream.renderer.onDrawFrame(null);
		ViewGroup content = dream.getWindow().findViewById(android.R.id.content);
		System.out.println("== Daydream shows " + content.getChildAt(0).getClass().getSimpleName() + "; its first frame on a 800x480 surface:");
		print(dream.renderer, gpu);
	}

	static void print(WallpaperRenderer renderer, StubGL20 gpu) {
		for (StubGL20.Draw d : gpu.draws) {
			// Any program that is not tint's is labelled simple_fog, even one that is neither.
			String mesh = "", texture = "", shader = d.program == renderer.graphics.shaders.get("tint").id ? "tint" : "simple_fog";
			// A buffer that matches none of these meshes prints as an empty name.
			for (String m : new String[] { "plane_16x16", "plant1", "plant2", "plant3" })
				if (renderer.graphics.meshes.get(m).vertexBuffer == d.buffer)
					mesh = m;
			for (Map.Entry<String, Integer> t : renderer.graphics.textures.ids.entrySet())
				if (t.getValue() == d.texture)
					texture = t.getKey();
			// A uniform the program never set prints as "null", which is what Arrays.toString
			// gives for a null array.
			System.out.println(String.format("%-12s %-20s %-10s byte offset %6d  fog colour %s tint %s fog distance %s", mesh, texture, shader, d.positionOffset,
				Arrays.toString(d.uniforms.get("u_fogColor")), Arrays.toString(d.uniforms.get("u_tint")), Arrays.toString(d.uniforms.get("u_fogDistance"))));
		}
	}
}
