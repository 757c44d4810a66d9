/*
 * Drives the real start path. The package manager resolves the launch intent from the manifest and
 * Robolectric builds SplashScreen from it. The intent SplashScreen starts is fed unchanged into a
 * build of HomeScreen, so HomeScreen sees exactly the extras SplashScreen added.
 */
package ocs.zencare.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: the manifest's launcher intent opens SplashScreen, which hands on to
 * HomeScreen; HomeScreen lists the states of the API server replacement, and this prints what it
 * shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensHomeScreenWithTheServersStates() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppTestSupport.online();

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        // SplashScreen starts HomeScreen and finishes inside onCreate, so the started intent is
        // already recorded once setup returns.
        Intent homeIntent = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeScreen.class.getName(), homeIntent.getComponent().getClassName());
        assertEquals("Splash", homeIntent.getStringExtra("from"));
        assertTrue(splash.isFinishing());

        HomeScreen home = Robolectric.buildActivity(HomeScreen.class, homeIntent).setup().get();
        final Spinner states = (Spinner) home.findViewById(R.id.stateImageTypeSpinner);
        // The state list fills from a background request, so the main looper is pumped until more
        // than the placeholder entry is present.
        AppTestSupport.waitUntil(() -> states.getCount() > 1);

        System.out.println("HomeScreen: " + ((TextView) home.findViewById(R.id.callIngNumber)).getText());
        System.out.println("  states: " + AppTestSupport.items(states));
        assertEquals(Arrays.asList("---Select State---", "Maharashtra", "Delhi", "Karnataka"),
                AppTestSupport.items(states));
    }
}
