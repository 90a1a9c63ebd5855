/*
 * Checks that skipping the splash and its delayed timer each start MainActivity, and that this
 * lands on one main screen. The test clicks the skip text, then runs the timer's posted work. It
 * expects exactly two starts of MainActivity and no third. Both starts name an activity whose
 * manifest launch mode is singleTask, so the second start reuses the instance the first one made.
 */
package com.ellalin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.galmera.dailynews.MainActivity;
import com.galmera.dailynews.R;
import com.galmera.dailynews.ServerRule;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Every test runs with the server this rule gives; the splash's own requests go to it.
     */
    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void afterSkippingTheDelayedJumpComesBackToTheOneMainScreen() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // This is the user's skip, which starts the first MainActivity.
        splash.findViewById(R.id.time_text).performClick();
        // Idling the main looper 5 seconds of simulated time runs every task posted with a delay
        // of up to 5 seconds, so the splash's timed jump fires here as well.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // Two starts are expected, one from the skip and one from the timer, and each must name
        // MainActivity.
        for (int i = 0; i < 2; i++) {
            Intent started = shadowOf(splash).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
            // getActivityInfo reads the launch mode declared in the manifest for the started
            // component, not anything set on the intent.
            ActivityInfo main = splash.getPackageManager().getActivityInfo(started.getComponent(), 0);
            assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, main.launchMode);
        }
        // A third start would mean something besides the skip and the timer opened a screen.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
