/*
 * Drives the settings screen through its preference listeners and colour dialogs, then checks what
 * lands in the shared preferences and what a running wallpaper's renderer picks up. Colours are
 * stored as four space-separated floats (red, green, blue, alpha), and the picker shows the first
 * three as 0 to 255 bars. JUnit makes a new instance for each test, so each test gets a fresh
 * activity through the field initializers.
 */
package valrarix.maryjane_free;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.view.ViewGroup;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import valrarix._engine30.GL20;
import valrarix._engine30.StubGL20;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	WallpaperSettings settings = Robolectric.buildActivity(WallpaperSettings.class).setup().get();
	SharedPreferences prefs = settings.getSharedPreferences(VersionDefinition.SHARED_PREFS_NAME, 0);

	void click(String key) {
		Preference p = settings.findPreference(key);
		// This calls the listener directly instead of clicking the row, so a preference without a
		// click listener throws NullPointerException here.
		p.getOnPreferenceClickListener().onPreferenceClick(p);
	}

	/** Opens the colour picker of the key; its red, green and blue bars. */
	SeekBar[] pickColor(String key) {
		click(key);
		// The picker layout is the first child of the dialog's custom frame; children 1 to 3 are
		// read as the red, green and blue bars.
		ViewGroup picker = (ViewGroup) ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).findViewById(android.R.id.custom);
		picker = (ViewGroup) picker.getChildAt(0);
		return new SeekBar[] { (SeekBar) picker.getChildAt(1), (SeekBar) picker.getChildAt(2), (SeekBar) picker.getChildAt(3) };
	}

	void press(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
		// AlertDialog delivers a button click through a handler message, so the listener and its
		// preference write run only once the main looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void chosenEntryAndPickedColourReachTheRunningWallpaper() {
		GL20.gl = new StubGL20();
		PlantRenderer renderer = (PlantRenderer) Host.startWallpaper().renderer;

		((ListPreference) settings.findPreference("pref_cameraspeed")).setValue("2");
		assertEquals(1.5f, renderer.cameraSpeed, 0);

		SeekBar[] rgb = pickColor("pref_plantcolor");
		// The plant colour starts with green at 255 and blue at 0.
		assertEquals(255, rgb[1].getProgress());
		assertEquals(0, rgb[2].getProgress());
		// Red goes 255 to 0 and blue 0 to 255, while green stays at 255; 0/255, 255/255 and
		// 255/255 plus alpha 1 give the string below.
		rgb[0].setProgress(0);
		rgb[2].setProgress(255);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("0.0 1.0 1.0 1.0", prefs.getString("pref_plantcolor", null));
		// No frame is drawn, so the colour reaches the renderer as soon as OK writes it.
		assertEquals(0f, renderer.plantColor.r, 0);
		assertEquals(1f, renderer.plantColor.b, 0);
	}

	@Test
	public void cancelKeepsTheStoredColourAndRestoreWritesTheDefaults() {
		prefs.edit().putString("pref_fogcolor", "0.2 0.4 0.6 1").commit();
		SeekBar[] rgb = pickColor("pref_fogcolor");
		// 0.2 × 255 = 51, which shows the bars are filled from the stored string rather than from
		// a default.
		assertEquals(51, rgb[0].getProgress());
		rgb[0].setProgress(200);
		// Cancel writes nothing, so moving the red bar to 200 leaves the stored string untouched.
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("0.2 0.4 0.6 1", prefs.getString("pref_fogcolor", null));

		// Restore writes all three default colours at once, overwriting the fog string written
		// above.
		click("pref_defaultcolors");
		assertEquals(WallpaperSettings.DEFAULT_FOG_COLOR, prefs.getString("pref_fogcolor", null));
		assertEquals(WallpaperSettings.DEFAULT_PLANT_COLOR, prefs.getString("pref_plantcolor", null));
		assertEquals(WallpaperSettings.DEFAULT_BG_COLOR, prefs.getString("pref_bgcolor", null));
	}
}
