/*
 * Tests the app's push-notification path under Robolectric. Each test builds a c2dm RECEIVE
 * broadcast from key/value extras and checks that the receiver started
 * GCMNotificationIntentService. It then runs that service on the handed-on intent and inspects the
 * one notification posted to the shadow NotificationManager. The settings singleton is cleared
 * before each test, and every URL in a push is built from the "server.url" property, so images,
 * buttons and hit counts go to ApiServer.
 */
package ocs.zencare.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import apiserver.ApiServer;

import database.SqlDatabase;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import utils.SaveSharedPrefenceSettings;

/** A push is the c2dm RECEIVE broadcast; the receiver hands it to GCMNotificationIntentService. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    /**
     * Read from the "server.url" system property, which ApiServer also listens on; if the property
     * is unset this is null and every URL built from it starts with "null".
     */
    private static final String SERVER = System.getProperty("server.url");
    private Application app;
    /**
     * push() expects this to reach exactly one notification, so each test must start with none;
     * the fresh application Robolectric gives each test provides that.
     */
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.online();
        app = RuntimeEnvironment.getApplication();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // The settings object is one for the app: a new app in each test needs a new one.
        Field instance = SaveSharedPrefenceSettings.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The first null is the ignored receiver of a static field; the second null is the value
        // stored in it.
        instance.set(null, null);
    }

    /** Sends the push to the app and runs the service on the intent the receiver hands on. */
    private Notification push(String... extras) throws Exception {
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName());
        // Extras come in key, value pairs, so ("message", "New Zen Air") puts message=New Zen Air;
        // an odd count makes extras[i + 1] throw ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < extras.length; i += 2) {
            message.putExtra(extras[i], extras[i + 1]);
        }
        app.sendBroadcast(message);
        // peek leaves the started service in the queue, so the next line can still take it.
        AppTestSupport.waitUntil(() -> shadowOf(app).peekNextStartedService() != null);
        Intent handedOn = shadowOf(app).getNextStartedService();
        assertEquals(GCMNotificationIntentService.class.getName(), handedOn.getComponent().getClassName());
        // Robolectric only records a started service, so the test builds it on the handed-on
        // intent and calls handleIntent, which runs onHandleIntent on the test thread.
        Robolectric.buildIntentService(GCMNotificationIntentService.class, handedOn).create().handleIntent();
        AppTestSupport.waitUntil(() -> notifications.size() == 1);
        // The wait condition is exactly one notification, so index 0 is the one this push posted.
        return notifications.getAllNotifications().get(0);
    }

    /**
     * A product push with every field set: two buttons with their own URLs, an image link and
     * additional text; the tests compare against these literal values.
     */
    private Notification productPush() throws Exception {
        return push("message", "New Zen Air", "desc", "Lighter and quieter", "notitype", "product",
                "compid", "C42", "button1", "Buy", "button2", "Details", "button1_url", SERVER + "/buy",
                "button2_url", SERVER + "/details", "imagelink", SERVER + "/offer.png",
                "additional text", "From Rs. 999", "launchdate", "01/04/2016");
    }

    /** The screen a notification's tap opens: the last of its task stack. */
    private static Intent opened(PendingIntent pending) {
        // A pending intent over several activities saves them all, back stack first, so the last
        // one is the activity shown in front.
        Intent[] stack = shadowOf(pending).getSavedIntents();
        return stack[stack.length - 1];
    }

    @Test
    public void productPushIsSavedCountedStoredAndNotified() throws Exception {
        // The default "NA" is checked first, so the later "C42" is shown to come from this push.
        assertEquals("NA", SaveSharedPrefenceSettings.getInstance(app).getCOMPID());
        Notification notification = productPush();

        assertEquals("New Zen Air", notification.extras.getString(Notification.EXTRA_TITLE));
        // For a product push the text comes from "additional text", not "desc"; the discount test
        // below shows the opposite.
        assertEquals("From Rs. 999", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // A picture extra means the image at imagelink was fetched from ApiServer and shown as a
        // big picture.
        assertNotNull(notification.extras.getParcelable(Notification.EXTRA_PICTURE));
        assertEquals(2, notification.actions.length);
        assertEquals("Buy", notification.actions[0].title.toString());
        assertEquals("Details", notification.actions[1].title.toString());
        Intent details = opened(notification.contentIntent);
        assertEquals(NotificationScreen.class.getName(), details.getComponent().getClassName());
        assertEquals("New Zen Air", details.getStringExtra("Msg"));
        assertEquals(SERVER + "/offer.png", details.getStringExtra("ImgLink"));
        assertEquals("Buy", details.getStringExtra("Btn1"));

        assertEquals("C42", SaveSharedPrefenceSettings.getInstance(app).getCOMPID());
        // The hit is checked through waitUntil rather than read once; exactly 1 means the push
        // posted update_hits.php once for C42.
        AppTestSupport.waitUntil(() -> ApiServer.hits("C42") == 1);
        SqlDatabase db = new SqlDatabase(app).open();
        Cursor stored = db.getNotificationDetails();
        assertEquals(1, stored.getCount());
        // Column 1 holds the title and column 5 the additional text.
        assertEquals("New Zen Air", stored.getString(1));
        assertEquals("From Rs. 999", stored.getString(5));
        stored.close();
        db.close();
    }

    @Test
    public void discountPushWithoutButtonsShowsItsImageContent() throws Exception {
        // button1 and its URL are empty strings and button2 is absent, with an image as content
        // instead of imagelink.
        Notification notification = push("message", "Monsoon offer", "desc", "20% off all services", "notitype", "discount",
                "compid", "C7", "button1", "", "button1_url", "", // and no keys for the second button
                "content_url", SERVER + "/offer.png", "content_type", "Image", "additional text", "Till June");

        // Actions stay null rather than an empty array because no action was added to the
        // notification.
        assertNull(notification.actions);
        // Here the text is "desc", even though "additional text" is also present.
        assertEquals("20% off all services", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent details = opened(notification.contentIntent);
        assertEquals(SERVER + "/offer.png", details.getStringExtra("ContentURL"));

        // The details screen shows the content image.
        NotificationScreen screen = Robolectric.buildActivity(NotificationScreen.class, details).setup().get();
        final ImageView image = (ImageView) screen.findViewById(R.id.imageMainNoti);
        AppTestSupport.waitUntil(() -> image.getDrawable() != null);
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
    }

    @Test
    public void eachActionOpensItsUrlAndCancelsTheNotification() throws Exception {
        Notification notification = productPush();
        // A tap after the app's process was restarted: the service's static state is gone.
        for (String name : new String[] {"_MainCtx", "mNotificationManager", "NOTI_BTN1URL", "NOTI_BTN2URL"}) {
            Field field = GCMNotificationIntentService.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        // i = 0 is button1 and should open /buy; i = 1 is button2 and should open /details.
        for (int i = 0; i < 2; i++) {
            Intent action = shadowOf(notification.actions[i].actionIntent).getSavedIntent();
            Robolectric.buildIntentService(GCMNotificationIntentService.NotificationActionService.class, action)
                    .create().handleIntent();
            Intent view = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(SERVER + (i == 0 ? "/buy" : "/details"), view.getDataString());
            // The count is already 0 after the first action, and the second action still opens its
            // URL although the notification is gone.
            assertEquals(0, notifications.size());
        }
    }
}
