package ocs.zencare.com;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import image.loader.ImageLoader;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import utils.SaveSharedPrefenceSettings;

public class NotificationScreen extends FragmentActivity{
	TextView titleNotificationTxt,dateNotificationTxt,descText,addiText;
	Button secBtnNoti,firstBtnNoti;
	String _NotiMessage="",_NotiDesc="",_NotiType="",_NotiImg="";
	String _NotiAddiTxt="",_NotiLaunchDt="",_NotiBtn1="",_NotiBtn2="";
	String	_NotiBtn1URL="",_NotiBtn2URL="",_NotiContentURL="",
			_NotiContentType="",_NotiContentCompID="",_From="";
	ImageView imageMainNoti;
	ProgressBar progressBarImage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification_screen);
		
		Intent getInent=getIntent();
		// getStringExtra gives null for a missing key; Type, Btn1 and Btn2 get equalsIgnoreCase
		// called on them outside any try, so a caller must always supply them.
		_NotiMessage=getInent.getStringExtra("Msg");
		_NotiDesc=getInent.getStringExtra("Desc");
		_NotiType=getInent.getStringExtra("Type");
		_NotiImg=getInent.getStringExtra("ImgLink");
		_NotiAddiTxt=getInent.getStringExtra("AddiText");
		_NotiLaunchDt=getInent.getStringExtra("LaunchDt");
		_NotiBtn1=getInent.getStringExtra("Btn1");
		_NotiBtn2=getInent.getStringExtra("Btn2");
		_NotiBtn1URL=getInent.getStringExtra("Btn1URL");
		_NotiBtn2URL=getInent.getStringExtra("Btn2URL");
		_NotiContentURL=getInent.getStringExtra("ContentURL");
		_NotiContentType=getInent.getStringExtra("ContentType");
		_NotiContentCompID=getInent.getStringExtra("CompID");
		_From=getIntent().getStringExtra("from");
		
		
		SaveSharedPrefenceSettings saveSharedPrefenceSettings=SaveSharedPrefenceSettings.getInstance(NotificationScreen.this);
		// The company ID sent in the intent is overwritten here, so only the stored preference
		// value is kept.
		_NotiContentCompID=saveSharedPrefenceSettings.getCOMPID();
		
		
		// Product and osupdate notifications keep the ImgLink extra as their image; every other
		// type derives it from the content fields.
		if (!_NotiType.equalsIgnoreCase("product") && !_NotiType.equalsIgnoreCase("osupdate")) {

			// A null content type, or a null URL for non-image content, throws inside this try and
			// is only logged, so _NotiImg keeps the ImgLink value.
			try {

				if (_NotiContentType.equalsIgnoreCase("Image")) {

					_NotiImg = _NotiContentURL;

				} else {

					// Use the YouTube thumbnail of the video as the image
					String videoID = extractYTId(_NotiContentURL);
					// For a content URL ending in watch?v=abc123&t=5 the ID is abc123, since
					// matching stops at "&"; a URL with no known marker yields a null ID, which
					// joins in as the text "null".
					_NotiImg = "http://img.youtube.com/vi/" + videoID + "/0.jpg";
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		
		
		titleNotificationTxt=(TextView) findViewById(R.id.titleNotificationTxt);
		dateNotificationTxt=(TextView) findViewById(R.id.dateNotificationTxt);
		descText=(TextView) findViewById(R.id.descText);
		addiText=(TextView) findViewById(R.id.addiText);
		secBtnNoti=(Button) findViewById(R.id.secBtnNoti);
		firstBtnNoti=(Button) findViewById(R.id.firstBtnNoti);
		imageMainNoti=(ImageView) findViewById(R.id.imageMainNoti);
		progressBarImage=(ProgressBar) findViewById(R.id.progressBarImage);
		// The bar is shown before loading starts; it is handed to ImageLoader in the product and
		// default cases and hidden directly for osupdate.
		progressBarImage.setVisibility(View.VISIBLE);
		
		titleNotificationTxt.setText(_NotiMessage);
		dateNotificationTxt.setText(_NotiLaunchDt);
		
		// A button with an empty label is hidden; its text and click handler are still set below
		// but cannot be reached.
		if (_NotiBtn1.equalsIgnoreCase("")) {
			firstBtnNoti.setVisibility(View.GONE);
		}
		if (_NotiBtn2.equalsIgnoreCase("")) {
			secBtnNoti.setVisibility(View.GONE);
		}
		
		descText.setText(_NotiDesc);
		firstBtnNoti.setText(_NotiBtn1);
		secBtnNoti.setText(_NotiBtn2);
		addiText.setText(_NotiAddiTxt);
		
		imageMainNoti.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only non-image content of other types opens on an image tap; product, osupdate
				// and Image notifications ignore taps.
				if (!_NotiType.equalsIgnoreCase("product")
						&& !_NotiType.equalsIgnoreCase("osupdate")
						&& !_NotiContentType.equalsIgnoreCase("Image")) {

					Uri uri=null;
					if(!_NotiContentURL.contains("http") && !_NotiContentURL.contains("https")){
						_NotiContentURL="http://"+_NotiContentURL;
					} 
					uri = Uri
							.parse(_NotiContentURL);
					
					Intent intent = new Intent(
							android.content.Intent.ACTION_VIEW, uri);
					startActivity(intent);

				}
			}
		});
		
		firstBtnNoti.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				// Same contains test as the image tap; the prefix is stored back, so repeated taps
				// add it only once.
				if(!_NotiBtn1URL.contains("http")){
						_NotiBtn1URL="http://"+_NotiBtn1URL;
				}
				Uri uri = Uri.parse(_NotiBtn1URL);
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
				startActivity(intent);         
			}
		});
		
		secBtnNoti.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {

				// Mirrors the first button, using the second button's URL field.
				if(!_NotiBtn2URL.contains("http")){
						_NotiBtn2URL="http://"+_NotiBtn2URL;
				}
				Uri uri = Uri.parse(_NotiBtn2URL);
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
				startActivity(intent);
				
			}
		});
		
		
		// Product and default types both load _NotiImg through ImageLoader; osupdate shows no
		// image and only hides the progress bar.
		if (_NotiType.equalsIgnoreCase("product")
				) {
			
			ImageLoader imgLoader=ImageLoader.getInstance(NotificationScreen.this);
			imgLoader.DisplayImage(_NotiImg, imageMainNoti,progressBarImage);

		} 
		else if(_NotiType.equalsIgnoreCase("osupdate")){
			progressBarImage.setVisibility(View.GONE);
		}
		else {
			ImageLoader imgLoader=ImageLoader.getInstance(NotificationScreen.this);
			imgLoader.DisplayImage(_NotiImg, imageMainNoti,progressBarImage);
		}

		isNetworkAvailable();

	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	/**
	 * Returns the text after "watch?v=", "/videos/", "embed/" or "youtu.be/" up to the first "#",
	 * "&" or "?", or null when no marker occurs. E.g. ".../embed/xyz?rel=0" gives "xyz". A null
	 * URL throws.
	 */
	public static String extractYTId(String ytUrl) {
		String vId = null;
		// Each lookbehind alternative has a fixed length, which Java lookbehind requires; the
		// match then takes every character up to the first "#", "&" or "?".
		String pattern = "(?<=watch\\?v=|/videos/|embed\\/|youtu\\.be\\/)[^#\\&\\?]*";
		Pattern compiledPattern = Pattern.compile(pattern);
		Matcher matcher = compiledPattern.matcher(ytUrl);
		// find stops at the first match, so a URL with two markers yields the ID after the earlier
		// one.
		if (matcher.find()) {
			vId = matcher.group();
		}
		return vId;
	}
	
	/**
	 * doInBackground does no work, so onPostExecute follows at once and only hides the progress
	 * bar for osupdate notifications.
	 */
	private class DownloadImage extends AsyncTask<Void, Void, Void> {
		Context ctx;
		Bitmap _bit = null;
		Bitmap bmThumbnail;
		String message;

		public DownloadImage(Context context) {
			ctx = context;
		}

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			
			if (_NotiType.equalsIgnoreCase("osupdate")) {
				progressBarImage.setVisibility(View.GONE);
			} 

		}

	}
	
	/**
	 * True only when an active network exists and reports itself connected; a null active network
	 * gives false.
	 */
	private boolean isNetworkAvailable() {
		 ConnectivityManager connectivityManager 
		       = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		 NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		 return activeNetworkInfo != null && activeNetworkInfo.isConnected();
		}
	
}
