/*
 * Checks that a search started from SearchScreen itself opens the results with the matching
 * centres. After the state spinner holds four entries it picks Delhi and New Delhi, submits, and
 * reads the centres from the started activity's intent.
 */
package ocs.zencare.com;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Spinner;

import bean.InstantSearchBean;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {

    @Test
    public void searchFromItsOwnScreenOpensTheResults() throws Exception {
        AppTestSupport.online();
        final SearchScreen screen = Robolectric.setupActivity(SearchScreen.class);
        final Spinner states = (Spinner) screen.findViewById(R.id.stateImageTypeSpinner);
        // The spinner is filled after the screen starts, so its count is waited for rather than
        // read once.
        AppTestSupport.waitUntil(() -> states.getCount() == 4);
        AppTestSupport.pickStateAndCity(screen, "Delhi", "New Delhi");

        screen.findViewById(R.id.submitBtnSearch).performClick();
        // The results activity is started after the search answer arrives, hence the wait before
        // taking it.
        AppTestSupport.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        ArrayList<InstantSearchBean> centres = AppTestSupport.centres(shadowOf(screen).getNextStartedActivity());
        assertEquals(1, centres.size());
        assertEquals("Centre Connaught Place", centres.get(0).centre_name);
    }
}
