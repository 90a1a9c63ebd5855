/*
 * Checks the TV column fragment and the tabbed audio-visual page against the test server. The
 * column must start its stream, list its programmes and show a popularity label, and each switch
 * to a channel tab is logged as a visit that later raises that popularity. Screens.host attaches a
 * fragment to a hosting activity, and visits() counts the kept action logs named for a column
 * switch.
 */
package com.galmera.dailynews.live;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;
import com.galmera.dailynews.ui.ydmain.BasicPagerFragment;
import com.google.gson.JsonElement;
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
        // The second test hosts the column with these same arguments, so both tests see the same
        // channel.
        FragmentActivity activity = Screens.host(VideoProgramFragment.newInstance("电视", "501", "3", "9", "1"));
        final RecyclerView programmes = activity.findViewById(R.id.recycler_view);
        final StandardGSYVideoPlayer player = activity.findViewById(R.id.video_player);
        // The three conditions are awaited together because the programme list, the player start
        // and the popularity label arrive independently.
        ServerRule.waitUntil(() -> programmes.getAdapter().getItemCount() == 2 && player.isInPlayingState()
                && Screens.texts(player).contains("人气 2"));
        Screens.row(programmes, 0);
        // Each programme is expected as its time followed by its title, in schedule order.
        assertEquals("[18:30, 荣县新闻, 19:00, 新闻联播]", Screens.texts(programmes).toString());
    }

    /**
     * Counts the kept action logs whose actionName equals the column-switch action; other actions
     * add 0, and a log without actionName would throw.
     */
    private int visits() {
        int visits = 0;
        for (JsonElement log : server.server().kept("actionLogs")) {
            visits += "切换栏目".equals(log.getAsJsonObject().get("actionName").getAsString()) ? 1 : 0;
        }
        return visits;
    }

    @Test
    public void theVisitsToTheTabsChannelsCountAsTheirPopularity() throws Exception {
        FragmentActivity activity = Screens.host(BasicPagerFragment.newInstance("视听", "3"));
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // the tab opens at 电视, a visit of its own
        ServerRule.waitUntil(() -> visits() == 3 && Screens.texts(activity.getWindow().getDecorView()).contains("人气 2"));
        // 广播, then 电视 again (the tabs: 关注, 电视, 广播)
        tabs.getTabAt(2).select();
        // Selecting index 2 and then index 1 makes two more switches, so the count goes from 3 to
        // 5.
        tabs.getTabAt(1).select();
        ServerRule.waitUntil(() -> visits() == 5);

        // A fresh fragment is hosted so the popularity is fetched again; with two more visits
        // logged it must read 5 instead of the 2 shown earlier.
        StandardGSYVideoPlayer player = Screens.host(VideoProgramFragment.newInstance("电视", "501", "3", "9", "1")).findViewById(R.id.video_player);
        ServerRule.waitUntil(() -> Screens.texts(player).contains("人气 5"));
    }
}
