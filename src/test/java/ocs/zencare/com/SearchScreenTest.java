package ocs.zencare.com;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
        final Spinner cities = (Spinner) screen.findViewById(R.id.cityImageTypeSpinner);
        AppTestSupport.waitUntil(() -> states.getCount() == 4);
        AppTestSupport.select(states, "Delhi");
        AppTestSupport.waitUntil(() -> cities.getCount() == 2);
        AppTestSupport.select(cities, "New Delhi");

        screen.findViewById(R.id.submitBtnSearch).performClick();
        AppTestSupport.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(SearchResult.class.getName(), result.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        ArrayList<InstantSearchBean> centres =
                (ArrayList<InstantSearchBean>) result.getSerializableExtra("searchList");
        assertEquals(1, centres.size());
        assertEquals("Zen Care Connaught Place", centres.get(0).centre_name);
    }
}
