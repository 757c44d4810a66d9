/*
 * Drives HomeScreen's feedback form, helpline, back handling and state/city search. They run
 * against the server replacement or, with the network reported absent, against the SQLite cache.
 * The submit and search helpers reset the toast record, click, and pump the main looper until
 * background work leaves a toast or, for search, a started activity. That way each assert sees the
 * result of its own click and not a leftover toast. Each test sets online or offline before
 * building the screen, because the screen's first state load already takes one of the two paths.
 */
package ocs.zencare.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.Spinner;

import apiserver.ApiServer;

import bean.InstantSearchBean;

import database.SqlDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * Sets all four feedback fields at once, so each call fully defines the form for the next
     * submit.
     */
    private static void fill(HomeScreen home, String name, String email, String contact, String comment) {
        ((EditText) home.findViewById(R.id.feedbackNameEdit)).setText(name);
        ((EditText) home.findViewById(R.id.feedbackAddressEdit)).setText(email);
        ((EditText) home.findViewById(R.id.feedbackContactEdit)).setText(contact);
        ((EditText) home.findViewById(R.id.feedbackCommentEdit)).setText(comment);
    }

    private static String submitFeedback(HomeScreen home) throws Exception {
        ShadowToast.reset();
        home.findViewById(R.id.feebackSubmitBtn).performClick();
        AppTestSupport.waitUntil(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String search(HomeScreen home) throws Exception {
        ShadowToast.reset();
        home.findViewById(R.id.submitBtnSearch).performClick();
        AppTestSupport.waitUntil(() -> ShadowToast.getLatestToast() != null
                || shadowOf(home).peekNextStartedActivity() != null);
        // Returns null when the search ended by starting a screen instead of toasting, which the
        // search tests assert with assertNull.
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Robolectric's TelephonyManager then reports this IMEI, and the feedback post carries
     * whatever it reports.
     */
    private static void setDeviceId(String imei) {
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId(imei);
    }

    @Test
    public void helplineNumberOpensTheDialer() throws Exception {
        // The helpline tap starts ACTION_DIAL with a tel: URI, which opens the dialer without
        // placing the call.
        AppTestSupport.offline();
        HomeScreen home = AppTestSupport.homeScreen();
        home.findViewById(R.id.callIngNumber).performClick();
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:18001234567", dial.getDataString());
    }

    @Test
    public void backTwiceExits() throws Exception {
        AppTestSupport.offline();
        HomeScreen home = AppTestSupport.homeScreen();
        // The first back press only shows the warning toast; a second press right after finishes
        // the screen.
        home.onBackPressed();
        assertEquals("Please BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void goodFeedbackIsPostedAndClearsTheForm() throws Exception {
        AppTestSupport.online();
        setDeviceId("356938035643809");
        HomeScreen home = AppTestSupport.homeScreen();
        // A Devanagari name checks that non-ASCII text reaches the server unchanged.
        fill(home, "आशा", "asha@example.com", "9876543210", "Quick service");

        assertEquals("Feedback submitted successfully.", submitFeedback(home));
        assertEquals("", ((EditText) home.findViewById(R.id.feedbackNameEdit)).getText().toString());
        assertEquals("", ((EditText) home.findViewById(R.id.feedbackCommentEdit)).getText().toString());
        // The server replacement keeps every post in a list, and the last entry is taken as this
        // submit's.
        Map<String, String> posted = ApiServer.feedbacks().get(ApiServer.feedbacks().size() - 1);
        assertEquals("आशा", posted.get("name"));
        assertEquals("asha@example.com", posted.get("email"));
        assertEquals("Quick service", posted.get("coments"));
        assertEquals("356938035643809", posted.get("imei"));
    }

    @Test
    public void feedbackRefusedByTheServerKeepsTheForm() throws Exception {
        AppTestSupport.online();
        HomeScreen home = AppTestSupport.homeScreen();
        // No IMEI on this device: the server answers a status other than ok.
        fill(home, "Asha", "asha@example.com", "9876543210", "Quick service");

        // Unlike success, the refusal leaves the typed fields in place.
        assertEquals("Feedback not submitted! Please try again...", submitFeedback(home));
        assertEquals("Asha", ((EditText) home.findViewById(R.id.feedbackNameEdit)).getText().toString());
    }

    /**
     * Each case leaves exactly one check failing so that its toast is the one shown.
     * "asha@example" has an @ but still fails the email check, and "98765" is non-empty but fails
     * the number check. The network check is reached only with a form that passes all field
     * checks.
     */
    @Test
    public void feedbackFieldChecksGiveTheirToasts() throws Exception {
        AppTestSupport.online();
        HomeScreen home = AppTestSupport.homeScreen();
        fill(home, "", "asha@example.com", "9876543210", "Good");
        assertEquals("Please fill the Name.", submitFeedback(home));
        fill(home, "Asha", "asha@example", "9876543210", "Good");
        assertEquals("Please fill Valid E-Mail ID.", submitFeedback(home));
        fill(home, "Asha", "asha@example.com", "", "Good");
        assertEquals("Please fill the Contact No.", submitFeedback(home));
        fill(home, "Asha", "asha@example.com", "98765", "Good");
        assertEquals("Please enter valid mobile Number.", submitFeedback(home));
        fill(home, "Asha", "asha@example.com", "9876543210", "");
        assertEquals("Please fill the Comment.", submitFeedback(home));
        AppTestSupport.offline();
        fill(home, "Asha", "asha@example.com", "9876543210", "Good");
        assertEquals("Network not available. Please check your connection.", submitFeedback(home));
    }

    @Test
    public void statesThenCitiesComeFromTheServer() throws Exception {
        AppTestSupport.online();
        HomeScreen home = AppTestSupport.homeScreen();
        final Spinner states = (Spinner) home.findViewById(R.id.stateImageTypeSpinner);
        final Spinner cities = (Spinner) home.findViewById(R.id.cityImageTypeSpinner);

        // Karnataka's two server cities follow the placeholder, giving three items.
        AppTestSupport.select(states, "Karnataka");
        AppTestSupport.waitUntil(() -> cities.getCount() == 3);
        assertEquals(Arrays.asList("---Select City---", "Bengaluru", "Mysuru"), AppTestSupport.items(cities));

        // A state the server has no cities for.
        home.stateAryList.add("Goa");
        // Goa is added through the screen's own list and adapter, and the spinner then offers it
        // like a server state. With no cities, the city spinner shrinks to the single Not Found
        // item instead of keeping a placeholder.
        home.stateArayAdapter.notifyDataSetChanged();
        AppTestSupport.select(states, "Goa");
        AppTestSupport.waitUntil(() -> cities.getItemAtPosition(0).equals("---Not Found---"));
        assertEquals(1, cities.getCount());
    }

    @Test
    public void offlineListsComeFromTheCache() throws Exception {
        // Three cached centres in two states give a sorted, distinct state list after the
        // placeholder. Maharashtra's cities come out as Mumbai then Pune, although Pune was cached
        // first.
        AppTestSupport.offline();
        AppTestSupport.cacheCentre("1", "Centre Pune", "Pune", "Maharashtra", "9800000001", "");
        AppTestSupport.cacheCentre("2", "Centre Mumbai", "Mumbai", "Maharashtra", "9800000002", "");
        AppTestSupport.cacheCentre("3", "Centre Delhi", "New Delhi", "Delhi", "9800000003", "");
        HomeScreen home = AppTestSupport.homeScreen();
        Spinner states = (Spinner) home.findViewById(R.id.stateImageTypeSpinner);
        final Spinner cities = (Spinner) home.findViewById(R.id.cityImageTypeSpinner);
        assertEquals(Arrays.asList("---Select State---", "Delhi", "Maharashtra"), AppTestSupport.items(states));

        AppTestSupport.select(states, "Maharashtra");
        AppTestSupport.waitUntil(() -> cities.getCount() == 3);
        assertEquals(Arrays.asList("---Select City---", "Mumbai", "Pune"), AppTestSupport.items(cities));
    }

    @Test
    public void searchChecksGiveTheirToasts() throws Exception {
        AppTestSupport.online();
        HomeScreen home = AppTestSupport.homeScreen();
        Spinner states = (Spinner) home.findViewById(R.id.stateImageTypeSpinner);
        final Spinner cities = (Spinner) home.findViewById(R.id.cityImageTypeSpinner);

        // With nothing picked, the state check fires. Delhi has one server city, so two items in
        // the city spinner means it has loaded while the placeholder is still selected. A state
        // with no cities gives its own message.
        assertEquals("Please select State !", search(home));
        AppTestSupport.select(states, "Delhi");
        AppTestSupport.waitUntil(() -> cities.getCount() == 2);
        assertEquals("Please select City !", search(home));
        home.stateAryList.add("Goa");
        home.stateArayAdapter.notifyDataSetChanged();
        AppTestSupport.select(states, "Goa");
        AppTestSupport.waitUntil(() -> cities.getItemAtPosition(0).equals("---Not Found---"));
        assertEquals("City details not found !", search(home));
    }

    @Test
    public void onlineSearchOpensTheServersCentresAndCachesThem() throws Exception {
        AppTestSupport.online();
        // A stale Pune centre is cached first. After the online search the cache holds exactly the
        // server's two Pune rows, so the search replaces that state and city's rows instead of
        // adding to them.
        AppTestSupport.cacheCentre("9", "Old Pune centre", "Pune", "Maharashtra", "9800000009", "");
        HomeScreen home = AppTestSupport.homeScreen();
        AppTestSupport.pickStateAndCity(home, "Maharashtra", "Pune");

        // No toast means the search started SearchResult, whose intent carries the server's
        // centres in the searchList extra.
        assertNull(search(home));
        ArrayList<InstantSearchBean> centres = AppTestSupport.centres(shadowOf(home).getNextStartedActivity());
        assertEquals(2, centres.size());
        assertEquals("Centre Shivaji Nagar", centres.get(0).centre_name);
        assertEquals("Near Fergusson College", centres.get(0).landmark);

        SqlDatabase db = new SqlDatabase(home);
        db.open();
        assertEquals(2, db.getCenterDetails("Maharashtra", "Pune").getCount());
        db.close();
    }

    @Test
    public void offlineSearchOpensTheCachedCentres() throws Exception {
        AppTestSupport.offline();
        AppTestSupport.cacheCentre("1", "Centre Pune", "Pune", "Maharashtra", "9800000001", "");
        HomeScreen home = AppTestSupport.homeScreen();
        AppTestSupport.pickStateAndCity(home, "Maharashtra", "Pune");

        assertNull(search(home));
        assertEquals("Centre Pune",
                AppTestSupport.centres(shadowOf(home).getNextStartedActivity()).get(0).centre_name);

        SqlDatabase db = new SqlDatabase(home);
        // Emptying the cache behind the open screen makes the same offline search end in the
        // no-centres toast, so each search queries the cache again.
        db.open();
        db.delCenterDetails();
        db.close();
        assertEquals("No Service center found...", search(home));
    }
}
