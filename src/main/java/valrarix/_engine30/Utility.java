package valrarix._engine30;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class Utility {
	private static float frameTimeSum = 0;
	private static int frameSamples = 0;

	/**
	 * Logs the average frame rate once every 101 frames.
	 */
	public static void logFrameTime(String tag, float delta) {
		frameTimeSum += delta;
		frameSamples++;
		if (frameSamples > 100) {
			Log.v(tag, "FPS " + (frameSamples / frameTimeSum));
			frameTimeSum = 0;
			frameSamples = 0;
		}
	}

	/**
	 * Opens the store page of the package.
	 */
	public static void openStore(Context context, String appPackage) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
