package ocs.zencare.com;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.Spinner;

import apiserver.ApiServer;

import bean.InstantSearchBean;

import database.SqlDatabase;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Shared steps of the app's tests. */
final class AppTestSupport {

    private AppTestSupport() {
    }

    /** The API server replacement, at the "server.url" setting. */
    static void online() throws Exception {
        ApiServer.start();
    }

    /** Robolectric's ConnectivityManager then reports no active network. */
    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /**
     * Runs the main looper, its clock going with real time, until the condition holds: AsyncTasks
     * work on real threads.
     */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(20);
        }
    }

    /** HomeScreen as SplashScreen opens it, once its state list has loaded. */
    static HomeScreen homeScreen() throws Exception {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class, new Intent().putExtra("from", "Splash"))
                .setup().get();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return home;
    }

    /** Picks the spinner's item as a tap would; its listener hears of it from the next layout. */
    static void select(Spinner spinner, String item) {
        spinner.setSelection(items(spinner).indexOf(item));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Picks the state, then the city once it is listed, on HomeScreen or SearchScreen. */
    static void pickStateAndCity(Activity screen, String state, final String city) throws Exception {
        final Spinner cities = (Spinner) screen.findViewById(R.id.cityImageTypeSpinner);
        select((Spinner) screen.findViewById(R.id.stateImageTypeSpinner), state);
        waitUntil(() -> items(cities).contains(city));
        select(cities, city);
    }

    /** The centres a started SearchResult lists. */
    @SuppressWarnings("unchecked")
    static ArrayList<InstantSearchBean> centres(Intent searchResult) {
        assertEquals(SearchResult.class.getName(), searchResult.getComponent().getClassName());
        return (ArrayList<InstantSearchBean>) searchResult.getSerializableExtra("searchList");
    }

    static List<Object> items(Spinner spinner) {
        List<Object> items = new ArrayList<Object>();
        for (int i = 0; i < spinner.getCount(); i++) {
            items.add(spinner.getItemAtPosition(i));
        }
        return items;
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
