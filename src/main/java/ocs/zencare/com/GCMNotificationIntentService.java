/*
 * Handles each incoming GCM push. Regular messages have their extras copied into fields. The
 * service then starts a background hit report for the compid, saves the compid to preferences,
 * warms the image loader's cache, stores the message in the local database, and finally builds and
 * posts a notification. The fields are the state shared by the two AsyncTasks and
 * setBigPictureStyleNotification, so they must be filled before sendNotification runs. The nested
 * NotificationActionService handles taps on the action buttons: it opens the button's URL and
 * cancels the notification through the static manager.
 */
package ocs.zencare.com;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import database.SqlDatabase;

import image.loader.ImageLoader;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import utils.AllRequestSendPage;
import utils.SaveSharedPrefenceSettings;

public class GCMNotificationIntentService extends IntentService {
	
	/**
	 * NOTIFICATION_ID-1 evaluates to 0, the same id that onPostExecute passes to notify, which is
	 * what lets cancelPlan remove the posted notification.
	 */
	public static final int NOTIFICATION_ID = 1;
	static final String ACTION_FIRST = "action_1";
	static final String ACTION_SEC = "action_2";
	public static final String TAG = "GCMNotificationIntentService";
	/**
	 * Static and reassigned to the service at the start of every onHandleIntent;
	 * isNetworkAvailable reads it, so UploadCompID relies on that assignment happening before the
	 * task starts.
	 */
	static Context _MainCtx;
	private String NOTI_MESSAGE = "";
	private String NOTI_IMGLINK = "";
	private String NOTI_DESC ="";
	private String NOTI_BTN1 = "";
	private String NOTI_BTN2 = "";
	/**
	 * The button URLs and the type are static, so every instance and the nested classes see the
	 * values from the most recently handled message.
	 */
	private static String NOTI_BTN1URL = "";
	private static String NOTI_BTN2URL = "";
	private String NOTI_ADDITXT = "";
	private String NOTI_LAUNCHDT = "";
	private String NOTI_CONTENTURL = ""; 
	private String NOTI_CONTENTTYPE = ""; 
	private static String NOTI_TYPE = ""; 
	private String NOTI_COMPID = ""; 
	UploadCompID uploadCompID;
	NotificationCompat.Builder builder;
	/**
	 * Static so that cancelPlan and NotificationActionService can reach it without an instance; it
	 * is assigned both in onHandleIntent and in NotificationActionService.onCreate.
	 */
	private static NotificationManager mNotificationManager;
	
	public GCMNotificationIntentService() {
		super("GcmIntentService");
	}

	@SuppressLint("LongLogTag")
	@Override
	protected void onHandleIntent(Intent intent) {
		mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		String messageType = gcm.getMessageType(intent);
		_MainCtx = GCMNotificationIntentService.this;
		Log.e("test recieve", "------------------------------ ");
		// Intents with empty extras, and the send-error and deleted message types, skip all work
		// and fall through to completeWakefulIntent; only regular messages are processed.
		if (!extras.isEmpty()) { 
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)){     	            	
			}else if(GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)){
			}else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
				Log.i(TAG, "Completed work @ " + SystemClock.elapsedRealtime());
				
				// Each getString defaults to "" when the key is absent or holds null, so the later
				// equalsIgnoreCase calls and the database insert see empty strings rather than
				// null for missing keys.
				NOTI_MESSAGE=extras.getString("message", "");
				NOTI_DESC=extras.getString("desc", "");
				NOTI_BTN1=extras.getString("button1", "");
				NOTI_BTN2=extras.getString("button2", "");
				NOTI_BTN1URL=extras.getString("button1_url", "");
				NOTI_BTN2URL=extras.getString("button2_url", "");
				NOTI_TYPE=extras.getString("notitype", "");
				NOTI_COMPID=extras.getString("compid", "");
				
				try{
					// From Honeycomb on, executeOnExecutor with the thread pool lets the hit
					// upload run in parallel with other AsyncTasks instead of queuing behind them;
					// older versions only have execute.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
						uploadCompID = new UploadCompID(); 
						uploadCompID.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					}else{
						uploadCompID = new UploadCompID(); 
						uploadCompID.execute();
					}
				}catch (Exception e1){    			    			
					e1.printStackTrace();
				}
				
				try{
					// The compid is saved whether or not the upload above succeeds or the network
					// is available.
					SaveSharedPrefenceSettings saveSharedPrefenceSettings = SaveSharedPrefenceSettings.getInstance(_MainCtx);
					saveSharedPrefenceSettings.saveCompID(NOTI_COMPID);
				}catch (Exception e1){    			    			
					e1.printStackTrace();
				}
				
				// Only the type decides which extra keys are read. The type is compared
				// case-insensitively, so "Product" and "PRODUCT" both take this branch, and an
				// unknown type reads only the common extras read above.
				if(NOTI_TYPE.equalsIgnoreCase("product")){
					NOTI_IMGLINK=extras.getString("imagelink", "");
					NOTI_ADDITXT=extras.getString("additional text", "");
					NOTI_LAUNCHDT=extras.getString("launchdate", "");
					
					// Preload the product image through the image loader's cache
					try {
						
						// The ImageView and ProgressBar are created only as targets for
						// DisplayImage and are never attached to a layout.
						ImageLoader imgLoader = ImageLoader.getInstance(_MainCtx);
						ImageView img = new ImageView(_MainCtx);
						ProgressBar proBar = new ProgressBar(_MainCtx);
										
						imgLoader.DisplayImage(NOTI_IMGLINK, img, proBar);
					}catch (Exception e1) {
								e1.printStackTrace();
					}	
					
				}else if(NOTI_TYPE.equalsIgnoreCase("discount")){
					
					NOTI_CONTENTURL=extras.getString("content_url", "");
					NOTI_CONTENTTYPE=extras.getString("content_type", "");
					NOTI_ADDITXT=extras.getString("additional text", "");
					
				}else if(NOTI_TYPE.equalsIgnoreCase("osupdate")){
					
				}else if(NOTI_TYPE.equalsIgnoreCase("application")){
					
					NOTI_CONTENTURL=extras.getString("content_url", "");
					NOTI_CONTENTTYPE=extras.getString("content_type", "");
				}else if(NOTI_TYPE.equalsIgnoreCase("custom")){
					
					NOTI_CONTENTURL=extras.getString("content_url", "");
					NOTI_CONTENTTYPE=extras.getString("content_type", "");
					NOTI_ADDITXT=extras.getString("additional text", "");
				}
				
				// Store the message for the notification history
				try {
					// open must come before insertNotificationMessage and close after it; the
					// thirteen values are passed in the order the insert method declares.
					SqlDatabase sqlDB = new SqlDatabase(_MainCtx);
					sqlDB.open();
					sqlDB.insertNotificationMessage(NOTI_MESSAGE, NOTI_DESC, NOTI_TYPE, NOTI_IMGLINK, NOTI_ADDITXT,
							NOTI_LAUNCHDT, NOTI_BTN1, NOTI_BTN2, NOTI_BTN1URL, NOTI_BTN2URL, NOTI_CONTENTURL,
							NOTI_CONTENTTYPE, NOTI_COMPID);
					sqlDB.close();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				
				// Preload the content image, or the YouTube thumbnail for video content
				try {
					
					ImageLoader imgLoader = ImageLoader.getInstance(_MainCtx);
					ImageView img = new ImageView(_MainCtx);
					ProgressBar proBar = new ProgressBar(_MainCtx);
					
					String imgURL="";
					
					if (NOTI_CONTENTTYPE.equalsIgnoreCase("Image")){
						
						imgURL = NOTI_CONTENTURL;

					}else{
						String videoID=extractYTId(NOTI_CONTENTURL);
						imgURL="http://img.youtube.com/vi/"+videoID+"/0.jpg";
					}
					
					imgLoader.DisplayImage(imgURL, img, proBar);
				}catch (Exception e1) {
							e1.printStackTrace();
				}	
				
				// The bitmap download needs the network, so it runs in this AsyncTask's background
				// step; the notification is built and posted from its onPostExecute.
				sendNotification sendNoti = new sendNotification(GCMNotificationIntentService.this);
				sendNoti.execute();
				
				Log.i(TAG, "Received: " + extras.toString());
			}
		}
		// Runs for every intent, including the ignored ones. The AsyncTasks started above may
		// still be running when this is called.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}
	
	/**
	 * Builds the notification from the fields. The product type gets a big-picture style with the
	 * downloaded bitmap and uses the additional text as its content text. Every other type gets a
	 * plain notification whose content text is the description. Each type has four variants,
	 * chosen by which button labels are empty.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private Notification setBigPictureStyleNotification(Bitmap _bitmap, String response) {
        Notification mNotification = null;	
        
        NotificationCompat.BigPictureStyle notiStyle = new NotificationCompat.BigPictureStyle();
        
        if(NOTI_TYPE.equalsIgnoreCase("product")){
        	notiStyle.setBigContentTitle(NOTI_MESSAGE);
        }else if(NOTI_TYPE.equalsIgnoreCase("discount")){
        	
        }else if(NOTI_TYPE.equalsIgnoreCase("osupdate")){
        	
        }else if(NOTI_TYPE.equalsIgnoreCase("application")){
        	
        }else if(NOTI_TYPE.equalsIgnoreCase("custom")){
        	
        }
        
        // Both PendingIntents use request code 0 but carry different actions, so Android keeps
        // them as distinct PendingIntents. FLAG_UPDATE_CURRENT replaces their extras with the
        // current message's URLs instead of reusing stale ones.
        Intent action1IntentFirst = new Intent(this, NotificationActionService.class).setAction(ACTION_FIRST);
			action1IntentFirst.putExtra("url_one", NOTI_BTN1URL);
			action1IntentFirst.putExtra("url_two", NOTI_BTN2URL);
        PendingIntent action1PendingIntentFirst = PendingIntent.getService(this, 0,action1IntentFirst, PendingIntent.FLAG_UPDATE_CURRENT);
        Intent action1IntentSec = new Intent(this, NotificationActionService.class).setAction(ACTION_SEC);
			action1IntentSec.putExtra("ID", NOTI_BTN1URL);
			action1IntentSec.putExtra("url_one", NOTI_BTN1URL);
			action1IntentSec.putExtra("url_two", NOTI_BTN2URL);
        PendingIntent action1PendingIntentSec = PendingIntent.getService(this, 0,action1IntentSec, PendingIntent.FLAG_UPDATE_CURRENT);
		
        // Only the product type shows the bitmap, and its back stack is rooted in
        // NotificationScreen's parent chain. Other types use SplashScreen's chain.
        if(NOTI_TYPE.equalsIgnoreCase("product")){
        	notiStyle.bigPicture(_bitmap);
        	
        	// The intent carries every field under fixed keys so the screen can show the message
        	// without reading the database; "from" marks the launch as coming from a push.
        	Intent  resultIntent = new Intent(this, NotificationScreen.class);
            
 		  		resultIntent.putExtra("Msg", NOTI_MESSAGE); 
 		  		resultIntent.putExtra("Desc", NOTI_DESC);
 		  		resultIntent.putExtra("Type", NOTI_TYPE);
			  	resultIntent.putExtra("ImgLink", NOTI_IMGLINK);
			  	resultIntent.putExtra("AddiText", NOTI_ADDITXT);
			  	resultIntent.putExtra("LaunchDt", NOTI_LAUNCHDT);
			  	resultIntent.putExtra("Btn1", NOTI_BTN1);
			  	resultIntent.putExtra("Btn2", NOTI_BTN2);
			  	resultIntent.putExtra("Btn1URL", NOTI_BTN1URL);
			  	resultIntent.putExtra("Btn2URL", NOTI_BTN2URL);
			  	resultIntent.putExtra("ContentURL", NOTI_CONTENTURL);
			  	resultIntent.putExtra("ContentType", NOTI_CONTENTTYPE);
			  	resultIntent.putExtra("CompID", NOTI_COMPID);
			  	resultIntent.putExtra("from", "GCM");
			  	
				TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
				stackBuilder.addParentStack(NotificationScreen.class);
				stackBuilder.addNextIntent(resultIntent);
				PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT);
				
				// The branches cover four cases: both labels empty gives no actions, an empty
				// first label gives only the second button, an empty second label gives only the
				// first, and otherwise both buttons appear. For example, BTN1="" and BTN2="Buy"
				// produce a single "Buy" action that opens button2_url.
				if (NOTI_BTN1.equalsIgnoreCase("") && NOTI_BTN2.equalsIgnoreCase("")){
					mNotification = new android.support.v7.app.NotificationCompat.Builder(this)
						.setSmallIcon(R.drawable.app_icon_noti) 
						.setAutoCancel(true)
						.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND)
		                .setContentIntent(resultPendingIntent)
		                .setContentTitle(NOTI_MESSAGE)
		                .setContentText(NOTI_ADDITXT)
		                .setStyle(notiStyle).build();
				} else if (NOTI_BTN1.equalsIgnoreCase("")){
					mNotification = new android.support.v7.app.NotificationCompat.Builder(this)
						.setSmallIcon(R.drawable.app_icon_noti) 
						.setAutoCancel(true)
						.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND)
		                .addAction(R.drawable.app_icon_noti, NOTI_BTN2, action1PendingIntentSec)
		                .setAutoCancel(true)
		                .setContentIntent(resultPendingIntent)
		                .setContentTitle(NOTI_MESSAGE)
		                .setContentText(NOTI_ADDITXT)
		                .setStyle(notiStyle).build();
				} else if (NOTI_BTN2.equalsIgnoreCase("")){
					mNotification = new android.support.v7.app.NotificationCompat.Builder(this)
						.setSmallIcon(R.drawable.app_icon_noti) 
						.setAutoCancel(true)
						.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND)
		                .addAction(R.drawable.app_icon_noti, NOTI_BTN1, action1PendingIntentFirst)
		                .setAutoCancel(true)
		                .setContentIntent(resultPendingIntent)
		                .setContentTitle(NOTI_MESSAGE)
		                .setContentText(NOTI_ADDITXT)
		                .setStyle(notiStyle).build();
				}else{
					mNotification = new android.support.v7.app.NotificationCompat.Builder(this)
						.setSmallIcon(R.drawable.app_icon_noti) 
						.setAutoCancel(true)
						.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND)
						.addAction(R.drawable.app_icon_noti, NOTI_BTN1, action1PendingIntentFirst)
		                .setAutoCancel(true)
		                .addAction(R.drawable.app_icon_noti, NOTI_BTN2, action1PendingIntentSec)
		                .setAutoCancel(true)
		                .setContentIntent(resultPendingIntent)
		                .setContentTitle(NOTI_MESSAGE)
		                .setContentText(NOTI_ADDITXT)
		                .setStyle(notiStyle).build();
				}
        }else{
        	
        	Intent  resultIntent = new Intent(this, NotificationScreen.class);
            
			  	resultIntent.putExtra("Msg", NOTI_MESSAGE); 
			  	resultIntent.putExtra("Desc", NOTI_DESC);
			  	resultIntent.putExtra("Type", NOTI_TYPE);
			  	resultIntent.putExtra("ImgLink", NOTI_IMGLINK);
			  	resultIntent.putExtra("AddiText", NOTI_ADDITXT);
			  	resultIntent.putExtra("LaunchDt", NOTI_LAUNCHDT);
			  	resultIntent.putExtra("Btn1", NOTI_BTN1);
			  	resultIntent.putExtra("Btn2", NOTI_BTN2);
			  	resultIntent.putExtra("Btn1URL", NOTI_BTN1URL);
			  	resultIntent.putExtra("Btn2URL", NOTI_BTN2URL);
			  	resultIntent.putExtra("ContentURL", NOTI_CONTENTURL);
			  	resultIntent.putExtra("ContentType", NOTI_CONTENTTYPE);
			  	resultIntent.putExtra("CompID", NOTI_COMPID);
			  	resultIntent.putExtra("from", "GCM");
				
				TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
				// The stack for non-product types is built from SplashScreen's declared parents,
				// unlike the product branch.
				stackBuilder.addParentStack(SplashScreen.class);
				stackBuilder.addNextIntent(resultIntent);
				PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT);
				
				// This uses the same four-way choice on the button labels as the product branch,
				// but with the description as text and no style.
				if (NOTI_BTN1.equalsIgnoreCase("") && NOTI_BTN2.equalsIgnoreCase("")){
					mNotification = new android.support.v7.app.NotificationCompat.Builder(this)
						.setSmallIcon(R.drawable.app_icon_noti) 
						.setAutoCancel(true)
						.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND)
		                .setContentIntent(resultPendingIntent)
		                .setContentTitle(NOTI_MESSAGE)
		                .setContentText(NOTI_DESC)
		                .build();
				}else if (NOTI_BTN1.equalsIgnoreCase("")){
					mNotification = new android.support.v7.app.NotificationCompat.Builder(this)
						.setSmallIcon(R.drawable.app_icon_noti) 
						.setAutoCancel(true)
						.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND)
		                .addAction(R.drawable.app_icon_noti, NOTI_BTN2, action1PendingIntentSec)
		                .setAutoCancel(true)
		                .setContentIntent(resultPendingIntent)
		                .setContentTitle(NOTI_MESSAGE)
		                .setContentText(NOTI_DESC)
		                .build();
				}else if (NOTI_BTN2.equalsIgnoreCase("")){
					mNotification = new android.support.v7.app.NotificationCompat.Builder(this)
						.setSmallIcon(R.drawable.app_icon_noti) 
						.setAutoCancel(true)
						.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND)
		                .addAction(R.drawable.app_icon_noti, NOTI_BTN1, action1PendingIntentFirst)
		                .setAutoCancel(true)
		                .setContentIntent(resultPendingIntent)
		                .setContentTitle(NOTI_MESSAGE)
		                .setContentText(NOTI_DESC)
		                .build();
				}else{
					mNotification = new android.support.v7.app.NotificationCompat.Builder(this)
						.setSmallIcon(R.drawable.app_icon_noti) 
						.setAutoCancel(true)
						.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND)
						.addAction(R.drawable.app_icon_noti, NOTI_BTN1, action1PendingIntentFirst)
		                .setAutoCancel(true)
		                .addAction(R.drawable.app_icon_noti, NOTI_BTN2, action1PendingIntentSec)
		                .setAutoCancel(true)
		                .setContentIntent(resultPendingIntent)
		                .setContentTitle(NOTI_MESSAGE)
		                .setContentText(NOTI_DESC)
		                .build();
				}
        	
        } 
        
        // Every branch assigns a built notification, so the only null result comes from an
        // exception thrown while building.
        return mNotification;
	}

	/**
	 * Receives the button taps. ACTION_FIRST opens url_one and ACTION_SEC opens url_two in
	 * whatever app handles ACTION_VIEW for that URI.
	 */
	public static class NotificationActionService extends IntentService{

        public NotificationActionService() {
            super(NotificationActionService.class.getSimpleName());
          }

          @Override
          public void onCreate() {
        	  super.onCreate();
        	  // Setting the static manager here lets cancelPlan work when this service runs
        	  // without onHandleIntent of the outer service having run in the same process.
        	  mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
          }

          @SuppressLint("LongLogTag")
          @Override
          protected void onHandleIntent(Intent intent) {
            String action = intent.getAction();
            
            if (ACTION_FIRST.equals(action)) {
            	String url = intent.getStringExtra("url_one");
            	Intent i = new Intent(Intent.ACTION_VIEW);
			  	// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
			  	// application context, not from an activity.
			  	i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			  	i.setData(Uri.parse(url));
			  	getApplication().startActivity(i); 
			  	// Cancelling right after the launch removes the notification, since tapping an
			  	// action button does not trigger auto-cancel.
			  	cancelPlan();
            } else if (ACTION_SEC.equals(action)) {
            	
            	String url = intent.getStringExtra("url_two");
            	Intent i = new Intent(Intent.ACTION_VIEW);
			  	i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			  	i.setData(Uri.parse(url));
			  	getApplication().startActivity(i);
			  	cancelPlan();
            }
          }
    }
	
	/**
	 * Cancels id 0, the single id every notification from this service is posted under.
	 */
	public static void cancelPlan() {
		 mNotificationManager.cancel(NOTIFICATION_ID-1);
	 }
	
	@SuppressLint("LongLogTag")
    private class sendNotification extends AsyncTask<Void,Void,Void> {
		Bitmap _bit=null;
		String message;
		Context ctx;
		public sendNotification(Context context) {
			ctx = context;
		}
		@Override
		protected Void doInBackground(Void... params) {
			try { 
				if(NOTI_TYPE.equalsIgnoreCase("product")){
					 
					try { 
						// Opens a plain HTTP(S) connection to the image link and decodes the
						// stream into a bitmap. decodeStream returns null for data it cannot
						// decode.
						URL url = new URL(NOTI_IMGLINK);
						HttpURLConnection connection = (HttpURLConnection) url.openConnection();
						connection.setDoInput(true);
						connection.connect();
						InputStream in = connection.getInputStream();
						_bit = BitmapFactory.decodeStream(in);
						in.close();
						connection.disconnect();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}else if(NOTI_TYPE.equalsIgnoreCase("discount")){
				}else if(NOTI_TYPE.equalsIgnoreCase("osupdate")){
				}else if(NOTI_TYPE.equalsIgnoreCase("application")){
					
				}else if(NOTI_TYPE.equalsIgnoreCase("custom")){
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			Notification _nNotification =null;
			try {
				// Posting under id 0 means each new message replaces the previous notification
				// instead of stacking beside it.
				_nNotification = setBigPictureStyleNotification(_bit, "Get Result");
				mNotificationManager.notify(0, _nNotification);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
		}
		
	}

    @SuppressLint("LongLogTag")
	private boolean isNetworkAvailable() {
        ConnectivityManager _cManager = (ConnectivityManager)_MainCtx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = _cManager.getActiveNetworkInfo();
        if (info == null){
            return false;
        }
        else{
            if (info.isConnected()){
				return true;
            }else{
            	return false;
            }
        }
    }

    /**
     * Reports a hit for the current compid to the server's update_hits endpoint. It is skipped
     * entirely when no connected network exists, and any exception is only printed.
     */
    private class UploadCompID extends AsyncTask<Void,Void,Void> {
		Bitmap _bit=null;
		String message;
		Bitmap bmThumbnail;
		
		@Override
		protected Void doInBackground(Void... params) {
			try { 
				
					// The endpoint path is appended to Config.SERVER_URL, so that base must not
					// end with a slash for the path to stay single-slashed.
					String httpURL	=Config.SERVER_URL + "/app/api/update_hits.php";
							
					boolean responzeNetwork = isNetworkAvailable();
					if (responzeNetwork) {
					    AllRequestSendPage.updateCompID(httpURL, 0, NOTI_COMPID);
					}  
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
	
		}
		
	}

    // Returns the video id from a YouTube watch, videos, embed or youtu.be URL, or null if none is found
    public static String extractYTId(String ytUrl) {
	    String vId = null;
	    String pattern = "(?<=watch\\?v=|/videos/|embed\\/|youtu\\.be\\/)[^#\\&\\?]*";
	 
	    Pattern compiledPattern = Pattern.compile(pattern);
	    Matcher matcher = compiledPattern.matcher(ytUrl); 
	    if(matcher.find()){
	        vId = matcher.group();
	    }
	    return vId;
    }
}
