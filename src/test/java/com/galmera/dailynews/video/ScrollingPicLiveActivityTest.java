/*
 * Opens live room l1 in ScrollingPicLiveActivity with modality 1 and liveType 1, waits until the
 * room's remark from the server is shown, then checks that its video player is playing.
 */
package com.galmera.dailynews.video;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.galmera.dailynews.R;
import com.galmera.dailynews.ServerRule;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScrollingPicLiveActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void loadsTheLiveRoomAndPlaysItsStream() throws Exception {
        Intent intent = new Intent().putExtra("ID", "l1").putExtra("title", "荣县新春文艺晚会直播")
                .putExtra("modality", 1).putExtra("liveType", 1);
        ScrollingPicLiveActivity activity = Robolectric.buildActivity(ScrollingPicLiveActivity.class, intent).setup().get();
        final TextView remark = activity.findViewById(R.id.txt_remark);
        // The remark appears only after the room's detail has loaded, so it marks the point at
        // which playback can be checked.
        ServerRule.waitUntil(() -> "县文化馆献上歌舞、川剧和小品".equals(remark.getText().toString()));

        assertTrue(((StandardGSYVideoPlayer) activity.findViewById(R.id.video_player)).isInPlayingState());
    }
}
