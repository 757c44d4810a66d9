package ocs.zencare.com;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import database.SqlDatabase;

import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

/** Shared steps of the app's tests. */
final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Robolectric's ConnectivityManager then reports no active network. */
    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Runs the main looper until the condition holds: AsyncTasks work on real threads. */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(20);
        }
    }

    /** Caches one centre as the app's own search does. */
    static void cacheCentre(String id, String name, String city, String state, String mobile, String landmark) {
        SqlDatabase db = new SqlDatabase(RuntimeEnvironment.getApplication());
        db.open();
        db.insertCenterDetailsRowByRow(id, name, "Street " + id, "India", city, state, "4110" + id, "10:00",
                "18:00", "Sunday", "Contact " + id, "centre" + id + "@example.com", mobile, "020-" + id,
                "18.5" + id, "73.8" + id, "2016-01-01", "1", landmark);
        db.close();
    }
}
