package com.galmera.dailynews.tvnews;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.galmera.dailynews.R;
import com.galmera.dailynews.ServedTestBase;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TvNewsFragmentTest extends ServedTestBase {

    @Test
    public void theHomeTabPlaysTheStationsLiveChannel() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        final TvNewsFragment fragment = TvNewsFragment.newInstance("501", "首页", "", "", "9");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        idleUntil(() -> ((StandardGSYVideoPlayer) fragment.getView().findViewById(R.id.video_player)).isInPlayingState());
    }
}
