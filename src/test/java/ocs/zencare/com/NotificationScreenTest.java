/*
 * Checks NotificationScreen for each notification type, using the intent extras a notification tap
 * carries as built by details. It also covers the history list and HomeScreen's hand-off when
 * started from a push. The image link points at the server replacement's address, so the product
 * case downloads a real bitmap. The video case asks for a thumbnail that cannot load, and the
 * osupdate case loads none.
 */
package ocs.zencare.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import database.SqlDatabase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationScreenTest {

    /**
     * Read once when the class loads; no default is given here.
     */
    private static final String SERVER = System.getProperty("server.url");

    /** The extras a notification's tap opens NotificationScreen with. */
    private static Intent details(String type, String btn1, String btn1Url, String contentUrl, String contentType) {
        // Btn2 is always empty, which is why the second button is expected to be hidden.
        return new Intent(RuntimeEnvironment.getApplication(), NotificationScreen.class)
                .putExtra("Msg", "New Zen Air").putExtra("Desc", "Lighter and quieter").putExtra("Type", type)
                .putExtra("ImgLink", SERVER + "/offer.png").putExtra("AddiText", "From Rs. 999")
                .putExtra("LaunchDt", "01/04/2016").putExtra("Btn1", btn1).putExtra("Btn2", "")
                .putExtra("Btn1URL", btn1Url).putExtra("Btn2URL", "").putExtra("ContentURL", contentUrl)
                .putExtra("ContentType", contentType).putExtra("CompID", "C42").putExtra("from", "GCM");
    }

    private static String text(NotificationScreen screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void productDetailsShowTextsImageAndNamedButtons() throws Exception {
        AppTestSupport.online();
        final NotificationScreen screen = Robolectric.buildActivity(NotificationScreen.class,
                details("product", "Buy", "127.0.0.1:18731/buy", "", "")).setup().get();
        assertEquals("New Zen Air", text(screen, R.id.titleNotificationTxt));
        assertEquals("01/04/2016", text(screen, R.id.dateNotificationTxt));
        assertEquals("Lighter and quieter", text(screen, R.id.descText));
        assertEquals("From Rs. 999", text(screen, R.id.addiText));
        // An empty button label hides its button.
        assertEquals(View.GONE, screen.findViewById(R.id.secBtnNoti).getVisibility());

        // The ProgressBar is hidden whether or not the download worked, so the bitmap check that
        // follows shows the image actually arrived.
        AppTestSupport.waitUntil(() -> screen.findViewById(R.id.progressBarImage).getVisibility() == View.GONE);
        ImageView image = (ImageView) screen.findViewById(R.id.imageMainNoti);
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());

        screen.findViewById(R.id.firstBtnNoti).performClick();
        assertEquals("http://127.0.0.1:18731/buy", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void videoContentOpensOnTheImageTap() throws Exception {
        final NotificationScreen screen = Robolectric.buildActivity(NotificationScreen.class,
                details("custom", "", "", "www.youtube.com/watch?v=abc123", "Video")).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.firstBtnNoti).getVisibility());
        // The YouTube thumbnail can't load here: the loader only hides the ProgressBar.
        AppTestSupport.waitUntil(() -> screen.findViewById(R.id.progressBarImage).getVisibility() == View.GONE);

        screen.findViewById(R.id.imageMainNoti).performClick();
        Intent video = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("http://www.youtube.com/watch?v=abc123", video.getDataString());
    }

    @Test
    public void osUpdateHasNoImageToWaitFor() {
        NotificationScreen screen = Robolectric.buildActivity(NotificationScreen.class,
                details("osupdate", "", "", "", "")).setup().get();
        // For osupdate the ProgressBar is already hidden after setup, so nothing is waited for.
        assertEquals(View.GONE, screen.findViewById(R.id.progressBarImage).getVisibility());
    }

    @Test
    public void historyListsTheTenNewestAndOpensOne() {
        SqlDatabase db = new SqlDatabase(RuntimeEnvironment.getApplication()).open();
        // Twelve notifications are stored. Opening the list screen trims the table to the ten
        // newest, as the later count shows, and lists them newest first: Message 12 down to
        // Message 3.
        for (int i = 1; i <= 12; i++) {
            db.insertNotificationMessage("Message " + i, "Desc " + i, "osupdate", "", "", "Day " + i, "Btn " + i,
                    "", "url" + i, "", "", "", "C" + i);
        }
        db.close();

        NotificationListScreen screen = Robolectric.setupActivity(NotificationListScreen.class);
        ListView list = (ListView) screen.findViewById(R.id.notificationScreenList);
        // populateItems lays out the ListView so that getChildAt returns row views.
        shadowOf(list).populateItems();
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.getCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.titleHeadingTxt)).getText().toString());
        }
        assertEquals(10, titles.size());
        assertEquals("Message 12", titles.get(0));
        assertEquals("Message 3", titles.get(9));

        db = new SqlDatabase(RuntimeEnvironment.getApplication()).open();
        assertEquals(10, db.getNotificationDetails().getCount());
        db.close();

        // Position 1 is the second newest, Message 11. Its stored button label, URL and date come
        // back under the same extras a push tap uses.
        shadowOf(list).performItemClick(1);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(NotificationScreen.class.getName(), opened.getComponent().getClassName());
        assertEquals("Message 11", opened.getStringExtra("Msg"));
        assertEquals("Btn 11", opened.getStringExtra("Btn1"));
        assertEquals("url11", opened.getStringExtra("Btn1URL"));
        assertEquals("Day 11", opened.getStringExtra("LaunchDt"));
    }

    @Test
    public void homeScreenFromAPushHandsItOn() {
        AppTestSupport.offline();
        Intent fromPush = details("product", "Buy", "127.0.0.1:18731/buy", "", "");
        fromPush.setClass(RuntimeEnvironment.getApplication(), HomeScreen.class);
        // Started directly with push extras, HomeScreen starts NotificationScreen and passes Msg,
        // Btn1URL and from on as given.
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class, fromPush).setup().get();
        Intent handedOn = shadowOf(home).getNextStartedActivity();
        assertEquals(NotificationScreen.class.getName(), handedOn.getComponent().getClassName());
        assertEquals("New Zen Air", handedOn.getStringExtra("Msg"));
        assertEquals("127.0.0.1:18731/buy", handedOn.getStringExtra("Btn1URL"));
        assertEquals("GCM", handedOn.getStringExtra("from"));
    }
}
