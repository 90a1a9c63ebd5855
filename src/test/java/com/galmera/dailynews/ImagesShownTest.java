/*
 * Checks that images actually reach their views. MainActivity's bottom tabs must all get their
 * icon drawables. A second SplashActivity must show the ad image that the first launch cached
 * under SplashActivity.splashAD. Both cases wait on the server-fed loading, checking the live view
 * tree, before they pass.
 */
package com.galmera.dailynews;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.ui.SplashActivity;
import com.ellalin.widget.BottomLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The screen is 360 by 640 dp at xhdpi, a density factor of 2, so views lay out on 720 by 1280
 * pixels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ImagesShownTest {

    /**
     * The rule's server supplies the tab definitions and the splash ad whose images are loaded.
     */
    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void theBottomTabsShowTheirIcons() throws Exception {
        // Passing an explicit intent gives the activity a non-null getIntent() naming
        // MainActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        final BottomLayout tabs = main.findViewById(R.id.bottom_menu);
        ServerRule.waitUntil(() -> {
            for (int i = 0; i < tabs.getTabsCount(); i++) {
                // Each tab's icon is the first child of the first child of its tab view; the casts
                // fail if that layout changes.
                ImageView icon = (ImageView) ((ViewGroup) ((ViewGroup) tabs.getTabView(i)).getChildAt(0)).getChildAt(0);
                if (icon.getDrawable() == null) {
                    return false;
                }
            }
            // With zero tabs the loop checks nothing, so this line makes the condition wait until
            // tabs exist as well as having icons.
            return tabs.getTabsCount() > 0;
        });
        // The server's menu yields five tabs.
        assertEquals(5, tabs.getTabsCount());
    }

    @Test
    public void theSplashShowsTheAdImageItLearntOnTheLastLaunch() throws Exception {
        // The first launch fetches the ad and caches it; an empty flag means it has not arrived
        // yet.
        Robolectric.buildActivity(SplashActivity.class).setup();
        ServerRule.waitUntil(() -> !CacheManager.getInstance().readNewByPageFlag(SplashActivity.splashAD).isEmpty());

        // Only this second launch can show the ad learnt before, since it reads the cache at
        // start.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        final View banner = splash.findViewById(R.id.image_ads);
        // The ad's picture loads asynchronously, so the test waits for any image view under the
        // banner to hold a drawable.
        ServerRule.waitUntil(() -> shows(banner));
    }

    /** An image view in the view that has a picture. */
    private static boolean shows(View view) {
        // An image view with a drawable counts, even when other views of the tree are empty.
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            return true;
        }
        // The search is depth-first and stops at the first image found, so the banner's layout
        // depth does not matter.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
