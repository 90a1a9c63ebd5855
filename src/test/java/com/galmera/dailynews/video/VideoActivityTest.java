/*
 * Robolectric test of VideoActivity. It seeds the static homeRows list with one video row and
 * opens the screen for that row's id. It then checks that the first page's player is playing and
 * that the shown comment count moves from the seeded 0 to 1. It also checks that the screen's back
 * arrow sits above the player's own back button and that tapping the arrow closes the screen.
 */
package com.galmera.dailynews.video;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.Rows;
import com.google.gson.Gson;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void playsTheFirstVideoAndRefreshesItsCommentCount() throws Exception {
        // homeRows is static, so rows left behind by another test in the same process are cleared
        // before seeding.
        VideoActivity.homeRows.clear();
        // The row's commentCount is 0, so the 1 awaited below must come from a later refresh, not
        // from this seed.
        VideoActivity.homeRows.add(new Gson().fromJson("{\"id\":\"v1\",\"fileType\":22,\"title\":\"航拍荣县大佛景区冬日景色\","
                + "\"titleFilePath\":\"http://media.example:8064/files/video_v1.mp4\",\"contentBehavior\":{\"commentCount\":0}}", Rows.class));
        Intent intent = new Intent().putExtra("ID", "v1");
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        Screens.row(list, 0);

        View page = list.getChildAt(0);
        final TextView comments = page.findViewById(R.id.txt_pinglun);
        assertTrue(((StandardGSYVideoPlayer) page.findViewById(R.id.video_player)).isInPlayingState());
        ServerRule.waitUntil(() -> "1".equals(comments.getText().toString()));

        // the player's 返回 lies under the screen's back arrow, whose tap closes the screen
        View arrow = activity.findViewById(R.id.back_can);
        StandardGSYVideoPlayer player = page.findViewById(R.id.video_player);
        // Adds the parent-relative tops of the list, the page, the player and the back button. The
        // button's top must come at or below the arrow's bottom.
        assertTrue(list.getTop() + page.getTop() + player.getTop() + player.getBackButton().getTop() >= arrow.getBottom());
        Screens.tap((ViewGroup) activity.getWindow().getDecorView(), arrow);
        assertTrue(activity.isFinishing());
    }
}
