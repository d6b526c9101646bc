/*
 * Configures the base how-to screen for the free edition by setting the package name, the free
 * flag and the app-name string resource, all before the base onCreate runs.
 */
package valrarix.maryjane_free;

import android.os.Bundle;

import valrarix._engine30.BaseHowToActivity;

public class HowToActivity extends BaseHowToActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		appPackage = "valrarix.maryjane";
		isFree = true;
		
		if (isFree)
			appNameRes = R.string.app_name;
		else
			appNameRes = R.string.app_name_paid;
		
		super.onCreate(savedInstanceState);
	}

}
