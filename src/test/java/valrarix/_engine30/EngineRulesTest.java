/*
 * Robolectric tests of the engine's numeric rules. They cover FrameTimer's delta handling through
 * a clock the test sets, and AnimationClip's looping and holding. They also cover Color4's parsing
 * of stored colour text, and the message ShaderProgram throws when a compile fails.
 */
package valrarix._engine30;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.IntBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EngineRulesTest {
	static class ClockedTimer extends FrameTimer {
		/**
		 * Starts from the timer's own nowMillis, so each update measures only what the test adds.
		 */
		long clock = nowMillis;

		@Override
		protected long readClock() {
			return clock;
		}
	}

	@Test
	public void frameTimerCapsStallsIgnoresABackwardsClockAndAveragesFiveFrames() {
		ClockedTimer timer = new ClockedTimer();
		// A one-second gap, which the test expects reported as 0.1 s.
		timer.clock += 1000;
		timer.update();
		assertEquals(0.1f, timer.delta, 1e-6);

		// The clock runs back 50 ms, and the test expects a delta of 0, not a negative one.
		timer.clock -= 50;
		timer.update();
		assertEquals(0f, timer.delta, 0);

		timer.clock += 40;
		timer.update();
		assertEquals(0.04f, timer.delta, 1e-6);
		// 0.04, 0 and 0.1 with two of the first 1/60 entries
		assertEquals((0.04f + 0f + 0.1f + 2f / 60f) / 5f, timer.smoothedDelta, 1e-6);
	}

	@Test
	public void animationClipLoopsOrHoldsItsLastFrame() {
		// 210 frames at 10 fps loop every 21 s. 20.5 s is frame 205, and one more second wraps to
		// 0.5 s, which is frame 5.
		AnimationClip loop = new AnimationClip(0, 209, 10f, true);
		loop.update(20.5f);
		assertEquals(205, loop.getFrame());
		loop.update(1f);
		assertEquals(5, loop.getFrame());

		AnimationClip once = new AnimationClip(10, 20, 10f, false);
		once.update(0.5f);
		assertEquals(15, once.getFrame());
		// 5.5 s would be frame 65, so the clip holds at 20.
		once.update(5f);
		assertEquals(20, once.getFrame());
	}

	@Test
	public void color4ReadsTheStoredFormatInItsRange() {
		Color4 c = new Color4();
		c.setFromHex(".75 1 .5 1", 0, 1);
		assertEquals(.75f, c.r, 0);
		assertEquals(.5f, c.b, 0);
		c.setFromHex("255 0 51 255", 0, 255);
		assertEquals(1f, c.r, 0);
		assertEquals(.2f, c.b, 1e-6);
		// Three numbers are ignored, so 1, 0, 0.2, 1 from the previous call remains.
		c.setFromHex("1 1 1", 0, 1);
		assertEquals(1f, c.r, 0);
		assertEquals(.2f, c.b, 1e-6);
	}

	@Test
	public void shaderThatFailsToCompileReportsTheInfoLog() {
		// Every compile status reads 0, so the vertex shader, compiled first, fails, and its name
		// and the log must be in the message.
		GL20.gl = new StubGL20() {
			@Override
			public void glGetShaderiv(int shader, int name, IntBuffer param) {
				param.put(0, 0);
			}

			@Override
			public String glGetShaderInfoLog(int shader) {
				return "syntax error";
			}
		};
		try {
			new GraphicsContext(RuntimeEnvironment.getApplication()).shaders.create("simple", "simple_vs", "simple_ps");
			fail();
		} catch (RuntimeException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("simple_vs") && e.getMessage().contains("syntax error"));
		}
	}
}
