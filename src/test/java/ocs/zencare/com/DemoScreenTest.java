/*
 * Starts DemoScreen with the server replacement up and waits until an external-storage copy of the
 * database file exists with the original's length. That is taken as the sign that the centre dump
 * was written and copied. It then opens the cache and expects six centres and two rows of
 * Karnataka cities.
 */
package ocs.zencare.com;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import database.SqlDatabase;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DemoScreenTest {

    @Test
    public void centreDumpFillsTheCacheAndCopiesItToExternalStorage() throws Exception {
        AppTestSupport.online();
        DemoScreen screen = Robolectric.setupActivity(DemoScreen.class);
        final File database = screen.getDatabasePath("ZenDatabase.sqlite");
        final File copy = new File(Environment.getExternalStorageDirectory(), "ZenDatabase.sqlite");
        AppTestSupport.waitUntil(() -> copy.length() > 0 && copy.length() == database.length());

        SqlDatabase db = new SqlDatabase(screen);
        db.open();
        assertEquals(6, db.getCenterCount().getCount());
        assertEquals(2, db.getCityDetails("Karnataka").getCount());
        db.close();
    }
}
