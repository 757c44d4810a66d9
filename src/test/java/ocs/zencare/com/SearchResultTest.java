/*
 * Tests SearchResult, the screen that lists the centres passed in its "searchList" extra. Each
 * test builds centres with centre(), opens the screen with them through open(), and renders the
 * list's rows with the shadow ListView. It then clicks a row's call, direction or mail button and
 * checks the dialog, toast or started activity that follows. The directions test goes on into
 * MapScreen with the intent SearchResult started.
 */
package ocs.zencare.com;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import bean.InstantSearchBean;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchResultTest {

    /**
     * Address, hours, weekly off, email and coordinates are fixed, so only name, mobile, contact
     * and landmark differ between rows; mobile may hold several numbers separated by '#'.
     */
    private static InstantSearchBean centre(String name, String mobile, String contact, String landmark) {
        InstantSearchBean centre = new InstantSearchBean();
        centre.centre_name = name;
        centre.address = "12 FC Road";
        centre.city = "Pune";
        centre.state = "Maharashtra";
        centre.wh_from = "10:00";
        centre.wh_to = "19:00";
        centre.weekly_off = "Sunday";
        centre.contact_person = contact;
        centre.email = "pune@centres.example";
        centre.mobile = mobile;
        centre.latitude = "18.53";
        centre.longnitude = "73.84";
        centre.landmark = landmark;
        return centre;
    }

    /** SearchResult as HomeScreen opens it, and the list's row at position. */
    private static View row(SearchResult screen, int position) {
        ListView list = (ListView) screen.findViewById(R.id.searchResultList);
        // populateItems makes the adapter create a view for every item, so getChildAt works for
        // any position without a real layout pass.
        shadowOf(list).populateItems();
        return list.getChildAt(position);
    }

    private static SearchResult open(InstantSearchBean... centres) {
        // The extras imitate a search started from SearchScreen, with the centres at position 0.
        Intent intent = new Intent()
                .putExtra("from", "SearchScreen")
                .putExtra("position", 0)
                .putExtra("searchList", new ArrayList<InstantSearchBean>(Arrays.asList(centres)));
        return Robolectric.buildActivity(SearchResult.class, intent).setup().get();
    }

    @Test
    public void eachRowShowsItsCentre() {
        SearchResult screen = open(centre("With landmark", "111", "A#B", "Near Station"),
                centre("No landmark", "222", "C#D", ""));
        // Row text, line by line: name, address, "Landmark : " line, "Working Hours : from - to",
        // "<weekly off> OFF", "Contact Person : ..."; city, state, email and coordinates are not
        // shown.
        assertEquals("With landmark\n12 FC Road\nLandmark : Near Station\nWorking Hours : 10:00 - 19:00\n"
                + "Sunday OFF\nContact Person : A#B\n",
                ((TextView) row(screen, 0).findViewById(R.id.titleText)).getText().toString());
        // With an empty landmark the landmark line is left blank rather than removed, giving
        // "\n\n" after the address.
        assertEquals("No landmark\n12 FC Road\n\nWorking Hours : 10:00 - 19:00\n"
                + "Sunday OFF\nContact Person : C D\n",
                ((TextView) row(screen, 1).findViewById(R.id.titleText)).getText().toString());
    }

    @Test
    public void callOpensTheNumbersAndDialsTheTappedOne() {
        // "111#222" gives two numbers, so the call button opens a dialog to choose one instead of
        // dialling.
        SearchResult screen = open(centre("Two numbers", "111#222", "A", ""));
        row(screen, 0).findViewById(R.id.callRelBtn).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView numbers = (ListView) dialog.findViewById(R.id.callListView);
        shadowOf(numbers).populateItems();
        assertEquals(2, numbers.getCount());
        assertEquals("111", ((TextView) numbers.getChildAt(0)).getText().toString());
        // Tapping the second entry dials 222; ACTION_DIAL opens the dialer with the number but
        // does not place the call.
        shadowOf(numbers).performItemClick(1);

        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:222", dial.getDataString());
    }

    @Test
    public void callWithNoNumberSaysSo() {
        // A mobile that is only the separator counts as no number, so a toast appears instead of
        // the dialog.
        SearchResult screen = open(centre("No number", "#", "A", ""));
        row(screen, 0).findViewById(R.id.callRelBtn).performClick();
        assertEquals("Number not found !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void directionsOpenMapScreenWhichOpensThePlace() {
        SearchResult screen = open(centre("Centre Pune", "111", "A", "Near Station"));
        row(screen, 0).findViewById(R.id.directionRelBtn).performClick();
        Intent map = shadowOf(screen).getNextStartedActivity();
        assertEquals(MapScreen.class.getName(), map.getComponent().getClassName());
        // The extra keys are spelled "lattitude" and "longnitude", as MapScreen reads them.
        assertEquals("Centre Pune", map.getStringExtra("location"));
        assertEquals("18.53", map.getStringExtra("lattitude"));
        assertEquals("73.84", map.getStringExtra("longnitude"));

        MapScreen mapScreen = Robolectric.buildActivity(MapScreen.class, map).setup().get();
        assertEquals("Centre Pune", ((TextView) mapScreen.findViewById(R.id.locationTxt)).getText().toString());
        // The address box repeats the same text as the centre's list row.
        assertEquals("Centre Pune\n12 FC Road\nLandmark : Near Station\nWorking Hours : 10:00 - 19:00\n"
                + "Sunday OFF\nContact Person : A\n",
                ((TextView) mapScreen.findViewById(R.id.addressTxt)).getText().toString());
        mapScreen.findViewById(R.id.openMapBtn).performClick();
        Intent place = shadowOf(mapScreen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, place.getAction());
        // A geo URI with a "q=lat,lng(label)" query asks a maps app to place a pin labelled with
        // the centre's name.
        assertEquals("geo:18.53,73.84?q=18.53,73.84(Centre Pune)", place.getDataString());
    }

    @Test
    public void mailOpensAChooserToTheCentresAddress() {
        SearchResult screen = open(centre("Centre Pune", "111", "A", ""));
        row(screen, 0).findViewById(R.id.mailRel).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // The send intent is wrapped in a chooser, so it sits in EXTRA_INTENT rather than being
        // started directly.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Arrays.asList("pune@centres.example"),
                Arrays.asList(send.getStringArrayExtra(Intent.EXTRA_EMAIL)));
    }
}
