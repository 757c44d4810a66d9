/*
 * Reads the location, coordinate and address extras once in onCreate and keeps them in fields. It
 * shows the name as plain text and the address parsed as HTML, and leaves the coordinates for the
 * button's click handler.
 */
package ocs.zencare.com;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Shows a centre's name and address, as SearchAdapter's direction button passes them, and opens
 * the place in the device's map app.
 */
public class MapScreen extends Activity {
	TextView locationTxt, addressTxt;
	Button openMapBtn;
	String _Location = "", _Lattitude = "", _Longnitude = "", _Address = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_screen);

		Intent getInent = getIntent();
		_Location = getInent.getStringExtra("location");
		_Lattitude = getInent.getStringExtra("lattitude");
		_Longnitude = getInent.getStringExtra("longnitude");
		_Address = getInent.getStringExtra("address");

		locationTxt = (TextView) findViewById(R.id.locationTxt);
		addressTxt = (TextView) findViewById(R.id.addressTxt);
		openMapBtn = (Button) findViewById(R.id.openMapBtn);

		locationTxt.setText(_Location);
		addressTxt.setText(Html.fromHtml(_Address));

		openMapBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// For example, 18.5, 73.8 and Centre Pune give geo:18.5,73.8?q=18.5,73.8(Centre
				// Pune): a centre point plus a labelled query at the same point, opened by
				// whatever app handles geo URIs.
				Uri uri = Uri.parse("geo:" + _Lattitude + "," + _Longnitude + "?q="
						+ _Lattitude + "," + _Longnitude + "(" + _Location + ")");
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			}
		});
	}
}
