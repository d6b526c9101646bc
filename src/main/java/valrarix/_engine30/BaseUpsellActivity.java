/*
 * Builds a vertical screen of text views from the subclass's strings, with a store button at the
 * end.
 */
package valrarix._engine30;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the six upsell texts and a button to the store page of appPackage.
 */
public class BaseUpsellActivity extends Activity {
	/**
	 * Subclasses must set these before onCreate runs; onCreate shows whatever they hold at that
	 * moment.
	 */
	protected String appPackage;
	protected String upsellText1;
	protected String upsellText2;
	protected String upsellText3;
	protected String upsellText4;
	protected String upsellText5;
	protected String upsellText6;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede Utility.storeButton, which reads the button label through the static
		// context.
		AppContext.setContext(this);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		// Shown top to bottom in numbered order.
		for (String s : new String[] { upsellText1, upsellText2, upsellText3, upsellText4, upsellText5, upsellText6 }) {
			TextView text = new TextView(this);
			text.setText(s);
			layout.addView(text);
		}

		layout.addView(Utility.storeButton(this, "upsell_button", appPackage));
		setContentView(layout);
	}
}
