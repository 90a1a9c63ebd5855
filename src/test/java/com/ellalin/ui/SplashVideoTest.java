/*
 * Checks that the splash video is fetched on one launch and played on the next. The first
 * SplashActivity starts DownloadService with the video's URL, and the test then runs that service
 * itself from the same intent. When the service is done, CacheManager holds the saved file's path
 * under SplashActivity.splashADVideo. A second launch reads that path and shows the player in
 * place of the image ad.
 */
package com.ellalin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ellalin.BaseUtils.CacheManager;
import com.galmera.dailynews.R;
import com.galmera.dailynews.ServerRule;
import com.galmera.dailynews.service.DownloadService;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashVideoTest {

    /**
     * The rule's server answers the splash's request for its ad and serves the video file.
     */
    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void theSplashVideoIsDownloadedAndPlaysOnTheNextLaunch() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The download service is started from a background callback, so the check goes through
        // ServerRule.waitUntil until the application shadow sees a started service.
        ServerRule.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        // The URL must come back through the downloadUrl extra unchanged from the server's answer.
        assertEquals("http://media.example:8064/files/splash_video.mp4", download.getStringExtra("downloadUrl"));

        // Robolectric does not run started services by itself, so the test creates the service
        // with the captured intent and sends one start command, with flags 0 and start id 1.
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        // An empty string under the video flag means nothing has been saved yet, so the test waits
        // for a path.
        ServerRule.waitUntil(() -> !CacheManager.getInstance().readNewByPageFlag(SplashActivity.splashADVideo).isEmpty());
        File video = new File(CacheManager.getInstance().readNewByPageFlag(SplashActivity.splashADVideo));
        // The saved file's name differs from the last segment of the URL it was fetched from, so
        // the name is checked against ad702.mp4.
        assertEquals("ad702.mp4", video.getName());
        assertTrue(video.length() > 0);

        // This second launch stands for the next start of the app, and it reads the cached path
        // from the first.
        SplashActivity next = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, next.findViewById(R.id.player).getVisibility());
        assertEquals(View.GONE, next.findViewById(R.id.image_ads).getVisibility());
    }
}
