/*
 * Build-wide constants: package names, the SharedPreferences file opened by both the renderer and
 * the settings screen, and the log tag.
 */
package valrarix.maryjane_free;

public class VersionDefinition {
	static final boolean IS_FREE_VERSION = true;
	
	static final String FULL_VERSION_PACKAGE = "valrarix.maryjane";
	static final String PACKAGE_NAME = "valrarix.maryjane_free";
	static final String SHARED_PREFS_NAME = "WallpaperPrefs";
	static final String TAG = "maryjane";
}
