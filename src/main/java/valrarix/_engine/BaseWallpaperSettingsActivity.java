/*
 * Lets a settings screen edit colour preferences. A PrefButtonColorListener set on a preference
 * opens a dialog with a swatch and three 0..255 sliders for red, green and blue, seeded from the
 * stored colour text. The sliders share one listener that repaints the swatch from all three
 * values. OK writes the result back under the preference's key in the text form Color4.setFromHex
 * reads.
 */
package valrarix._engine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import valrarix._engine30.Color4;

/**
 * A wallpaper's settings screen; the subclass names its preferences file and adds its
 * preferences.
 */
public class BaseWallpaperSettingsActivity extends PreferenceActivity {

	/**
	 * Opens a colour picker for the clicked preference, starting from the colour stored under its
	 * key. OK stores the picked colour there as four space-separated floats "r g b a"; the alpha
	 * is kept. Cancel stores nothing.
	 */
	public class PrefButtonColorListener implements Preference.OnPreferenceClickListener {
		/**
		 * Used when the key has no stored value and parsed the same way, so it should hold four
		 * numbers in 0..1.
		 */
		final String defaultColor;

		public PrefButtonColorListener(String defaultColor) {
			this.defaultColor = defaultColor;
		}

		@Override
		public boolean onPreferenceClick(final Preference p) {
			final Color4 color = new Color4();
			// With the range 0..1 the stored floats are used as they are. Text without exactly
			// four numbers leaves the white that new Color4 starts with.
			color.setFromHex(p.getSharedPreferences().getString(p.getKey(), defaultColor), 0, 1);

			LinearLayout layout = new LinearLayout(BaseWallpaperSettingsActivity.this);
			layout.setOrientation(LinearLayout.VERTICAL);
			final View swatch = new View(BaseWallpaperSettingsActivity.this);
			layout.addView(swatch, LinearLayout.LayoutParams.MATCH_PARENT, 120);
			final SeekBar[] bars = new SeekBar[3];
			final int[] channelColors = { Color.RED, Color.GREEN, Color.BLUE };
			SeekBar.OnSeekBarChangeListener update = new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
					// Reads all three bars rather than the one passed in, so a change to any bar
					// gives the full colour.
					swatch.setBackgroundColor(Color.rgb(bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress()));
				}

				@Override
				public void onStartTrackingTouch(SeekBar bar) {
				}

				@Override
				public void onStopTrackingTouch(SeekBar bar) {
				}
			};
			float[] start = { color.r, color.g, color.b };
			for (int i = 0; i < 3; i++) {
				bars[i] = new SeekBar(BaseWallpaperSettingsActivity.this);
				bars[i].setMax(255);
				bars[i].setBackgroundColor(channelColors[i]);
				// Scales 0..1 to the bar's 0..255 with rounding: a stored 0.75 gives 191.
				bars[i].setProgress(Math.round(start[i] * 255));
				bars[i].setOnSeekBarChangeListener(update);
				layout.addView(bars[i]);
			}
			// The bars got their progress before the listener was attached, so the swatch is
			// painted once by hand here.
			update.onProgressChanged(bars[0], 0, false);

			new AlertDialog.Builder(BaseWallpaperSettingsActivity.this)
				.setTitle(p.getTitle())
				.setView(layout)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Each channel goes back to 0..1; for example 191 becomes 191/255, about
						// 0.749.
						String picked = bars[0].getProgress() / 255f + " " + bars[1].getProgress() / 255f + " " + bars[2].getProgress() / 255f + " " + color.a;
						p.getSharedPreferences().edit().putString(p.getKey(), picked).commit();
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
			return true;
		}
	}
}
