/*
 * Exercises SqlDatabase against a real SQLite file under Robolectric. Each test seeds one centre
 * through the single-row insert and three through the bulk insert, and the database is closed
 * afterwards. The seed spans two states and three cities, with Pune used twice. That lets the
 * tests check distinct sorted lists, deletes limited to one state and city, text search and
 * notification order.
 */
package database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import bean.InstantSearchBean;
import bean.NotificationBean;
import bean.ServiceCenterBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SqlDatabaseTest {

    private SqlDatabase db;

    @Before
    public void open() {
        // open() returns a SqlDatabase, so construction and opening chain into one expression.
        db = new SqlDatabase(RuntimeEnvironment.getApplication()).open();
        // Arguments are positional; the last one is the landmark, left empty here so only bulk
        // rows carry "Near ..." landmarks.
        db.insertCenterDetailsRowByRow("1", "Centre Pune", "FC Road", "India", "Pune", "Maharashtra", "411005",
                "10", "19", "Sunday", "Amit", "pune@example.com", "111", "020", "18.5", "73.8", "2016", "1", "");
        ArrayList<ServiceCenterBean> bulk = new ArrayList<ServiceCenterBean>();
        for (String[] row : new String[][] {{"2", "Centre Mumbai", "Mumbai", "Maharashtra"},
                {"3", "Centre Mysuru", "Mysuru", "Karnataka"}, {"4", "Centre Kothrud", "Pune", "Maharashtra"}}) {
            ServiceCenterBean centre = new ServiceCenterBean();
            centre.CENTER_SC_ID = row[0];
            centre.CENTER_NAME = row[1];
            centre.CENTER_CITY = row[2];
            centre.CENTER_STATE = row[3];
            // Landmarks of the form "Near <city>" let later asserts tell the bulk rows apart from
            // the single-row centre.
            centre.CENTER_LANDMARK = "Near " + row[2];
            bulk.add(centre);
        }
        db.insertBulkServiceCenterData(bulk);
    }

    @After
    public void close() {
        db.close();
    }

    /**
     * Collects one column from every row and then closes the cursor; an empty cursor gives an
     * empty list because moveToFirst returns false.
     */
    private static List<String> column(Cursor cursor, int index) {
        List<String> values = new ArrayList<String>();
        if (cursor.moveToFirst()) {
            do {
                values.add(cursor.getString(index));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return values;
    }

    @Test
    public void centresReadBackByStateAndCity() {
        assertEquals(Arrays.asList("Karnataka", "Maharashtra"), column(db.getStateDetails(), 0));
        assertEquals(Arrays.asList("Mumbai", "Pune"), column(db.getCityDetails("Maharashtra"), 0));
        // This cursor is read without moving it first, so getCenterDetails returns it already on
        // its first row. That row is the single-row centre, with email and mobile at columns 10
        // and 11, while the last row, the bulk Kothrud centre, carries the landmark at column 17.
        Cursor pune = db.getCenterDetails("Maharashtra", "Pune");
        // Names come back in insertion order, not by name; sorted, Centre Kothrud would come
        // first.
        assertEquals(Arrays.asList("Centre Pune", "Centre Kothrud"), column(db.getCenterDetails("Maharashtra", "Pune"), 1));
        assertEquals("pune@example.com", pune.getString(10));
        assertEquals("111", pune.getString(11));
        pune.moveToLast();
        assertEquals("Near Pune", pune.getString(17));
        pune.close();
        // getCenterCount's cursor has one row per centre: 1 single-row plus 3 bulk gives 4.
        assertEquals(4, db.getCenterCount().getCount());
    }

    @Test
    public void deleteRemovesOnlyThatStateAndCity() {
        // Removing Maharashtra/Pune drops two of the four rows and leaves Mumbai and Mysuru;
        // delCenterDetails then empties the table. Both report success as true.
        assertTrue(db.deleteCenterDetails("Maharashtra", "Pune"));
        assertEquals(Arrays.asList("Mumbai"), column(db.getCityDetails("Maharashtra"), 0));
        assertEquals(2, db.getCenterCount().getCount());
        assertTrue(db.delCenterDetails());
        assertEquals(0, db.getCenterCount().getCount());
    }

    @Test
    public void instantSearchMatchesStateOrCityText() {
        // "karna" matches the Karnataka state despite its case, "Mumb" matches the Mumbai city,
        // and Goa gives an empty list rather than null; the bean's landmark is filled from the
        // stored one.
        List<InstantSearchBean> byState = db.getInstantSearchItems("karna");
        assertEquals(1, byState.size());
        assertEquals("Centre Mysuru", byState.get(0).centre_name);
        assertEquals("Near Mysuru", byState.get(0).landmark);
        List<InstantSearchBean> byCity = db.getInstantSearchItems("Mumb");
        assertEquals("Centre Mumbai", byCity.get(0).centre_name);
        assertEquals(0, db.getInstantSearchItems("Goa").size());
    }

    @Test
    public void notificationsComeBackNewestLast() {
        // The stored columns differ from the argument order: B1 lands in column 7, u1 in 8 and B2
        // in 9.
        db.insertNotificationMessage("First", "d1", "product", "img", "add", "2016-01-01", "B1", "B2",
                "u1", "u2", "c", "Image", "7");
        NotificationBean bean = new NotificationBean();
        bean.setNotiMessage("Second");
        // The bulk path accepts a bean with only the message set.
        db.insertBulkNotificationData(new ArrayList<NotificationBean>(Arrays.asList(bean)));

        // The cursor comes back on its last row, the newest insert, so the older row is reached
        // with moveToPrevious.
        Cursor cursor = db.getNotificationDetails();
        assertEquals(2, cursor.getCount());
        assertEquals("Second", cursor.getString(1));
        cursor.moveToPrevious();
        assertEquals("First", cursor.getString(1));
        assertEquals("B1", cursor.getString(7));
        assertEquals("u1", cursor.getString(8));
        assertEquals("B2", cursor.getString(9));
        cursor.close();
        assertTrue(db.delNotificationTable());
        // After delNotificationTable the query still runs and counts zero rows.
        assertEquals(0, db.getNotificationDetails().getCount());
    }
}
