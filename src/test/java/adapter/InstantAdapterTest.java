/*
 * Builds InstantAdapter over a one-item list and asks for the first row with no view to reuse,
 * then checks the text the row's autoTextView gets from the bean.
 */
package adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import bean.InstantSearchBean;

import java.util.ArrayList;

import ocs.zencare.com.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstantAdapterTest {

    @Test
    public void rowShowsNameCityAndState() {
        Application app = RuntimeEnvironment.getApplication();
        InstantSearchBean centre = new InstantSearchBean();
        centre.centre_name = "Centre Pune";
        centre.city = "Pune";
        centre.state = "Maharashtra";
        ArrayList<InstantSearchBean> centres = new ArrayList<InstantSearchBean>();
        centres.add(centre);

        InstantAdapter adapter = new InstantAdapter(app, R.layout.instance_search_adapter, centres);
        View row = adapter.getView(0, null, new ListView(app));
        // The expected text shows the row joins centre name, city and state with a comma and a
        // space, in that order.
        assertEquals("Centre Pune, Pune, Maharashtra",
                ((TextView) row.findViewById(R.id.autoTextView)).getText().toString());
    }
}
