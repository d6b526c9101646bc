/*
 * Holds static helpers: a frame-rate logger whose running totals live in static fields shared by
 * every caller, and a factory for store-page buttons.
 */
package valrarix._engine30;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;

public class Utility {
	private static float frameTimeSum = 0;
	private static int frameSamples = 0;

	/**
	 * Logs the average frame rate once every 101 frames.
	 */
	public static void logFrameTime(String tag, float delta) {
		frameTimeSum += delta;
		frameSamples++;
		// Above 100 means the log fires on the 101st call. Samples divided by summed seconds is
		// the average rate: 101 frames in 1.6833 s logs about 60.
		if (frameSamples > 100) {
			Log.v(tag, "FPS " + (frameSamples / frameTimeSum));
			frameTimeSum = 0;
			frameSamples = 0;
		}
	}

	/**
	 * A button, labelled with the app's string textName, that opens the store page of the
	 * package.
	 */
	public static Button storeButton(final Context context, String textName, final String appPackage) {
		Button button = new Button(context);
		button.setText(AppContext.getString(textName));
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hands a market URI for the package to whatever app handles that scheme.
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage)));
			}
		});
		return button;
	}
}
