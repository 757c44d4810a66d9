package ocs.zencare.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: the manifest's launcher intent opens SplashScreen, which hands on to
 * HomeScreen; this prints what HomeScreen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensHomeScreenWithTheStateList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppTestSupport.offline();
        AppTestSupport.cacheCentre("1", "Zen Care Pune", "Pune", "Maharashtra", "9800000001", "");
        AppTestSupport.cacheCentre("2", "Zen Care Delhi", "New Delhi", "Delhi", "9800000002", "");

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        Intent homeIntent = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeScreen.class.getName(), homeIntent.getComponent().getClassName());
        assertEquals("Splash", homeIntent.getStringExtra("from"));
        assertTrue(splash.isFinishing());

        HomeScreen home = Robolectric.buildActivity(HomeScreen.class, homeIntent).setup().get();
        final Spinner states = (Spinner) home.findViewById(R.id.stateImageTypeSpinner);
        AppTestSupport.waitUntil(() -> states.getCount() == 3);

        System.out.println("HomeScreen: " + ((TextView) home.findViewById(R.id.callIngNumber)).getText());
        for (int i = 0; i < states.getCount(); i++) {
            System.out.println("  state " + i + ": " + states.getItemAtPosition(i));
        }
        assertEquals("Delhi", states.getItemAtPosition(1));
        assertEquals("Maharashtra", states.getItemAtPosition(2));
    }
}
