/*
 * Builds each info screen as a full activity, reads all text under its root layout, and presses
 * the layout's last child. That press must start an activity whose data is the store page of
 * valrarix.maryjane. screen takes the first child of the content frame, which is the layout the
 * activity set.
 */
package valrarix.maryjane_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	ViewGroup screen(Activity activity) {
		// The content frame holds only what setContentView put there, so child 0 is the screen's
		// own layout.
		return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Presses the screen's button, its last view, and gives the address it opened. */
	String pressButton(Activity activity) {
		// The button is assumed to be the last child; if nothing is started,
		// getNextStartedActivity gives null and getDataString throws.
		screen(activity).getChildAt(screen(activity).getChildCount() - 1).performClick();
		// Robolectric records started activities instead of starting them, so the intent can be
		// read back here.
		return shadowOf(activity).getNextStartedActivity().getDataString();
	}

	@Test
	public void howToNamesTheAppAndOffersTheFullVersion() {
		Activity howTo = Robolectric.buildActivity(HowToActivity.class).setup().get();
		// Only containment is checked, so other text on the screen does not fail the test.
		assertTrue(Host.screenText(screen(howTo)).contains(howTo.getString(R.string.app_name)));
		assertEquals("market://details?id=valrarix.maryjane", pressButton(howTo));
	}

	@Test
	public void upsellShowsTheSixTextsAndOpensTheSameStorePage() {
		Activity upsell = Robolectric.buildActivity(UpsellActivity.class).setup().get();
		String text = Host.screenText(screen(upsell));
		// Each of the six string resources must appear somewhere in the joined text, in any order.
		for (int res : new int[] { R.string.upsell_text1, R.string.upsell_text2, R.string.upsell_text3, R.string.upsell_text4, R.string.upsell_text5, R.string.upsell_text6 })
			assertTrue(text.contains(upsell.getString(res)));
		assertEquals("market://details?id=valrarix.maryjane", pressButton(upsell));
	}
}
