/*
 * Keeps one process-wide Context in a static field, so code with no Context of its own can reach
 * resources.
 */
package valrarix._engine30;

import android.content.Context;

/**
 * The application context, set by the services and screens when they start.
 */
public class AppContext {
	private static Context context;

	public static void setContext(Context c) {
		// Stores the application context, so the static field never keeps an activity or service
		// alive.
		context = c.getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}

	/**
	 * The app's string resource of this name.
	 */
	public static String getString(String name) {
		// Needs setContext first. getIdentifier gives 0 when no string resource has that name.
		return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
	}
}
