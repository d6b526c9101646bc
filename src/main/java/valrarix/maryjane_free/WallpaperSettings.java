/*
 * Settings screen that edits the same SharedPreferences file that IsolatedRenderer reads, so its
 * FromPrefs methods parse the values written here. onCreate loads the preference layout, gives
 * each of the fog, plant and background colour entries a PrefButtonColorListener with that entry's
 * default string, and attaches a handler that restores the defaults.
 */
package valrarix.maryjane_free;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;

import valrarix._engine.BaseWallpaperSettingsActivity;

public class WallpaperSettings extends BaseWallpaperSettingsActivity
{
	/**
	 * Each default is four space-separated floats and matches the fallback IsolatedRenderer uses
	 * when the key is absent; fogColorFromPrefs ignores the fourth value.
	 */
	static final String DEFAULT_FOG_COLOR = ".75 1 .5 1";
	static final String DEFAULT_PLANT_COLOR = "1 1 0 1";
	static final String DEFAULT_BG_COLOR = "1 1 1 1";
	
	PrefButtonColorListener fogColorListener;
	PrefButtonColorListener plantColorListener;
	PrefButtonColorListener bgColorListener;	
	PrefDefaultColorsListener defaultColorsListener;
	
	@Override
	protected void onCreate(Bundle icicle)
	{
	    super.onCreate(icicle);
	    // Must come before addPreferencesFromResource, so that the inflated preferences use the
	    // named file and not the default one.
	    getPreferenceManager().setSharedPreferencesName( VersionDefinition.SHARED_PREFS_NAME );
	    addPreferencesFromResource(R.xml.settings);
	    
	    
	    // fog color/plant color listeners
	    Preference p = getPreferenceScreen().findPreference( "pref_fogcolor" );
	    fogColorListener = new PrefButtonColorListener( DEFAULT_FOG_COLOR );
	    p.setOnPreferenceClickListener( fogColorListener );
	    
	    p = getPreferenceScreen().findPreference( "pref_plantcolor" );
	    plantColorListener = new PrefButtonColorListener( DEFAULT_PLANT_COLOR );
	    p.setOnPreferenceClickListener( plantColorListener );	
	    
	    p = getPreferenceScreen().findPreference( "pref_bgcolor" );
	    bgColorListener = new PrefButtonColorListener( DEFAULT_BG_COLOR );
	    p.setOnPreferenceClickListener( bgColorListener );	
	    
	    
	    // restore default colors listener
	    p = getPreferenceScreen().findPreference( "pref_defaultcolors" );
	    defaultColorsListener = new PrefDefaultColorsListener();
	    p.setOnPreferenceClickListener( defaultColorsListener );
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	@Override
	protected void onDestroy()
	{	
		super.onDestroy();
	}
	
	// restores the default fog, plant and background colors
	private class PrefDefaultColorsListener implements Preference.OnPreferenceClickListener
	{
		@Override
		public boolean onPreferenceClick(Preference p)
		{
			// Writes all three defaults in a single commit; listeners are told of each key that
			// changed, and returning true marks the click as handled.
			SharedPreferences prefs = p.getSharedPreferences();
			SharedPreferences.Editor e = prefs.edit();
			
			e.putString( "pref_fogcolor", DEFAULT_FOG_COLOR );			
			e.putString( "pref_plantcolor", DEFAULT_PLANT_COLOR );
			e.putString( "pref_bgcolor", DEFAULT_BG_COLOR );
			
			e.commit();
			
			return true;
		}
	}
}
