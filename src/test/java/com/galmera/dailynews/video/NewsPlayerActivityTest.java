package com.galmera.dailynews.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galmera.dailynews.R;
import com.galmera.dailynews.ServedTestBase;
import com.galmera.dailynews.usercenter.UserCenterActivity;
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

    private static NewsPlayerActivity open() throws Exception {
        Intent intent = new Intent().putExtra("ID", "v1").putExtra("tabId", "1");
        final NewsPlayerActivity activity = Robolectric.buildActivity(NewsPlayerActivity.class, intent).setup().get();
        idleUntil(() -> "航拍荣县大佛景区冬日景色".equals(text(activity, R.id.txt_top_title)));
        return activity;
    }

    @Test
    public void collectingIsKeptByTheServer() throws Exception {
        logIn("u1003", "长山镇");
        NewsPlayerActivity activity = open();
        View collect = activity.findViewById(R.id.image_collect);
        assertFalse(collect.isSelected());
        collect.performClick();
        assertTrue(collect.isSelected());

        final NewsPlayerActivity again = open();
        idleUntil(() -> again.findViewById(R.id.image_collect).isSelected());
    }

    @Test
    public void collectingNeedsALogin() throws Exception {
        NewsPlayerActivity activity = open();
        activity.findViewById(R.id.image_collect).performClick();
        assertEquals(UserCenterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loadsTheVideoNewsAndPlaysIt() throws Exception {
        NewsPlayerActivity activity = open();

        assertEquals("荣县融媒", text(activity, R.id.text_source));
        StandardGSYVideoPlayer player = activity.findViewById(R.id.video_player);
        assertTrue(player.isInPlayingState());
    }
}
