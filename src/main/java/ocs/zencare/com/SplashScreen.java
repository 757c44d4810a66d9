package ocs.zencare.com;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher. Opens HomeScreen with this intent's extras, "from" set to "Splash" when it has
 * none, and finishes.
 */
public class SplashScreen extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent homeIntent = new Intent(SplashScreen.this, HomeScreen.class);
		if (getIntent().getExtras() != null) {
			homeIntent.putExtras(getIntent().getExtras());
		}
		if (homeIntent.getStringExtra("from") == null) {
			homeIntent.putExtra("from", "Splash");
		}
		startActivity(homeIntent);
		finish();
	}
}
