/*
 * Builds a plain screen of instructions, plus a store button when isFree is set.
 */
package valrarix._engine30;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tells how to set the live wallpaper; the free build also offers the full version.
 */
public class BaseHowToActivity extends Activity {
	/**
	 * Subclasses must set these three before onCreate runs, because onCreate reads them.
	 */
	protected String appPackage;
	protected boolean isFree;
	protected int appNameRes;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before AppContext.getString below, which reads the static context.
		AppContext.setContext(this);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView text = new TextView(this);
		// The app's name fills the format specifier in howto_text.
		text.setText(String.format(AppContext.getString("howto_text"), getString(appNameRes)));
		layout.addView(text);

		if (isFree)
			layout.addView(Utility.storeButton(this, "howto_full_version", appPackage));
		setContentView(layout);
	}
}
