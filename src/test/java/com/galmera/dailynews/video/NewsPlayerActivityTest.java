package com.galmera.dailynews.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.galmera.dailynews.R;
import com.galmera.dailynews.ServedTestBase;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsPlayerActivityTest extends ServedTestBase {

    private static String text(NewsPlayerActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void loadsTheVideoNewsAndPlaysIt() throws Exception {
        Intent intent = new Intent().putExtra("ID", "v1").putExtra("tabId", "1");
        final NewsPlayerActivity activity = Robolectric.buildActivity(NewsPlayerActivity.class, intent).setup().get();
        idleUntil(() -> "航拍荣县大佛景区冬日景色".equals(text(activity, R.id.txt_top_title)));

        assertEquals("荣县融媒", text(activity, R.id.text_source));
        StandardGSYVideoPlayer player = activity.findViewById(R.id.video_player);
        assertTrue(player.isInPlayingState());
    }
}
