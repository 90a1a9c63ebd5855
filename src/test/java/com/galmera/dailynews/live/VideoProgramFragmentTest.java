package com.galmera.dailynews.live;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoProgramFragmentTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void theTvColumnPlaysItsStreamAndListsItsProgrammes() throws Exception {
        FragmentActivity activity = Screens.host(VideoProgramFragment.newInstance("电视", "501", "3", "9", "1"));
        final RecyclerView programmes = activity.findViewById(R.id.recycler_view);
        final StandardGSYVideoPlayer player = activity.findViewById(R.id.video_player);
        ServerRule.waitUntil(() -> programmes.getAdapter().getItemCount() == 2 && player.isInPlayingState()
                && Screens.texts(player).contains("人气 5230"));
        Screens.row(programmes, 0);
        assertEquals("[18:30, 荣县新闻, 19:00, 新闻联播]", Screens.texts(programmes).toString());
    }
}
