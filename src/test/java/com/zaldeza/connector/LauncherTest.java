package com.zaldeza.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zaldeza.connector.utility.AllStaticVariables;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The launcher opens the slides, the location step or sign-in after its landing page. */
public class LauncherTest extends JobTestBase {

    /** Starts the manifest's launcher activity as the home screen does, and gives the screen it opens. */
    static String launch(String slidesShown, String isLogin) {
        pref("imageslide_first_time", slidesShown);
        pref(AllStaticVariables.mySharedpreference.isLogin, isLogin);
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LandingActivity.class.getName(), main.getComponent().getClassName());
        LandingActivity landing = start(LandingActivity.class, main);
        assertEquals("Connector", ((TextView) landing.findViewById(R.id.connectorTv)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(landing).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(landing.isFinishing());
        return shadowOf(landing).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void routesBySlidesAndSignIn() {
        // First run (a missing key reads "0"): the slides, whatever isLogin says.
        assertEquals(OnboardActivity.class.getName(), launch(null, null));
        assertEquals(OnboardActivity.class.getName(), launch("0", "yes"));
        // Slides seen: a signed-in user goes to the location step, others to sign-in.
        assertEquals(LocationManagerActivity.class.getName(), launch("yes", "yes"));
        assertEquals(SignInActivity.class.getName(), launch("yes", "no"));
        assertEquals(SignInActivity.class.getName(), launch("yes", null));
    }
}
