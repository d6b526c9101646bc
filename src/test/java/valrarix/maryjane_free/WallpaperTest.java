/*
 * Before each test, runs the live wallpaper on the stub GPU at 480x800, and destroys its engine
 * afterwards. The tests check single frames: each draw's mesh, texture, shader and uniforms in
 * scene order, the animation over 15 frames, the camera's move after a scroll, and preferences
 * written while the wallpaper runs.
 */
package valrarix.maryjane_free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import valrarix._engine30.BaseWallpaperService;
import valrarix._engine30.GL20;
import valrarix._engine30.GraphicsContext;
import valrarix._engine30.StubGL20;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
	/**
	 * Each test instance gets a new stub, so ids start from 1 in every test.
	 */
	StubGL20 gpu = new StubGL20();
	BaseWallpaperService.GLEngine engine;
	PlantRenderer renderer;

	@Before
	public void startWallpaper() {
		GL20.gl = gpu;
		engine = Host.startWallpaper();
		renderer = (PlantRenderer) engine.renderer;
		Host.surface(renderer, 480, 800);
	}

	@After
	public void stopWallpaper() {
		engine.onDestroy();
	}

	List<StubGL20.Draw> frame() {
		// Clearing first makes the returned list hold one frame only.
		gpu.draws.clear();
		renderer.onDrawFrame(null);
		return gpu.draws;
	}

	@Test
	public void drawsBackgroundPlantsAndFogPlaneInSceneOrderAndAnimates() {
		List<StubGL20.Draw> draws = frame();
		GraphicsContext g = renderer.graphics;
		String p = "plant3 plant2 plant1 ";
		// The expected order is the background plane, two rows of three plants, the fog plane at
		// index 7, then three more rows: 1 + 6 + 1 + 9 = 17 draws.
		String[] meshes = ("plane_16x16 " + p + p + "plane_16x16 " + p + p + p).split(" ");
		assertEquals(meshes.length, draws.size());
		for (int i = 0; i < meshes.length; i++) {
			StubGL20.Draw d = draws.get(i);
			// The mesh name is the failure message, so a failing draw names the mesh it expected.
			assertEquals(meshes[i], g.meshes.get(meshes[i]).vertexBuffer, d.buffer);
			assertArrayEquals(new float[] { .75f, 1, .5f, 1 }, d.uniforms.get("u_fogColor"), 0);
			boolean fogPlane = i == 7;
			// Index 0 is the background with bg2 and index 7 is the fog plane; every plant draw
			// uses leaf1.
			String texture = i == 0 ? "bg2" : fogPlane ? "fifty_percent_white" : "leaf1";
			assertEquals(texture, (int) g.textures.ids.get(texture), d.texture);
			assertEquals(g.shaders.get(fogPlane ? "tint" : "simple_fog").id, d.program);
			if (!fogPlane) {
				// The background is untinted; the plants carry 1, 1, 0, 1, which agrees with the
				// bars SettingsTest finds for the default plant colour.
				float[] tint = i == 0 ? new float[] { 1, 1, 1, 1 } : new float[] { 1, 1, 0, 1 };
				assertArrayEquals(tint, d.uniforms.get("u_tint"), 0);
				float fog = d.uniforms.get("u_fogDistance")[0];
				// Because the fog distance animates, it only has to lie within 5% of 0.102, that
				// is between about 0.0969 and 0.1071.
				assertTrue(fog > 0.102f * 0.95f && fog < 0.102f * 1.05f);
			}
		}

		// Draw 1 is the first plant3; the stub records its attribute offset into the vertex
		// buffer, so a different offset after 15 frames shows the plant has changed pose.
		int firstPose = draws.get(1).positionOffset;
		// fogDistance is static, so this reads the value shared through the class.
		float firstFog = PlantRenderer.fogDistance;
		for (int i = 0; i < 15; i++)
			draws = frame();
		assertNotEquals(firstPose, draws.get(1).positionOffset);
		assertNotEquals(firstFog, PlantRenderer.fogDistance);
	}

	@Test
	public void scrollToTheRightEndMovesTheCameraTowardFifteen() {
		// An x offset of 1 with a step of 0.25 is the rightmost of five pages, so the target
		// becomes x 15 at once, before any frame.
		engine.onOffsetsChanged(1f, 0f, 0.25f, 0f, 0, 0);
		assertEquals(15f, renderer.cameraTarget.x, 0);
		frame();
		float x = renderer.cameraPosition.x;
		frame();
		// The camera moves gradually: after two frames it is past 0, further right than after one
		// frame, and still short of 15.
		assertTrue(x > 0 && renderer.cameraPosition.x > x && renderer.cameraPosition.x < 15);
	}

	@Test
	public void settingsWrittenWhileRunningReachTheNextFrame() {
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(VersionDefinition.SHARED_PREFS_NAME, 0);
		// The values are written straight to the preferences file, without going through the
		// settings screen.
		prefs.edit().putString("pref_plantcolor", "0 .5 1 1").putString("pref_background", "bg3").putString("pref_fogdepth", "2").commit();
		List<StubGL20.Draw> draws = frame();
		// bg3 replaces bg2 on the background draw, which is always index 0.
		assertEquals((int) renderer.graphics.textures.ids.get("bg3"), draws.get(0).texture);
		assertArrayEquals(new float[] { 0, .5f, 1, 1 }, draws.get(1).uniforms.get("u_tint"), 0);
		// With fog depth "2" the distance must exceed 0.202 × 0.95 ≈ 0.192, against about 0.102
		// before the write.
		assertTrue(draws.get(1).uniforms.get("u_fogDistance")[0] > 0.202f * 0.95f);
	}
}
