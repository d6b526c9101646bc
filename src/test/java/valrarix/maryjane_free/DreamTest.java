/*
 * Checks that an attached daydream puts a GLSurfaceView first in its window content, and that its
 * renderer, sized to 800x480 and run for one frame, records 17 draws on the stub GPU.
 */
package valrarix.maryjane_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.opengl.GLSurfaceView;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import valrarix._engine30.GL20;
import valrarix._engine30.StubGL20;

@RunWith(RobolectricTestRunner.class)
public class DreamTest {
	@Test
	public void attachedDreamShowsTheGlViewDrawingThePlantScene() throws Exception {
		StubGL20 gpu = new StubGL20();
		// The dream is built only after the stub is in place, so the draws of its renderer land in
		// gpu.draws.
		GL20.gl = gpu;
		DreamService dream = Host.attachDream();
		ViewGroup content = dream.getWindow().findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof GLSurfaceView);

		PlantRenderer renderer = (PlantRenderer) dream.renderer;
		Host.surface(renderer, 800, 480);
		renderer.onDrawFrame(null);
		// 17 is the wallpaper's scene, as listed in WallpaperTest: the background plane, two rows
		// of three plants, the fog plane, then three more rows, so 1 + 6 + 1 + 9 draws, the second
		// being plant3.
		assertEquals(17, gpu.draws.size());
		assertEquals(renderer.graphics.meshes.get("plant3").vertexBuffer, gpu.draws.get(1).buffer);
	}
}
