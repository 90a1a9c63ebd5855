package com.galmera.dailynews.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.galmera.dailynews.R;
import com.galmera.dailynews.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForwardActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private static ForwardActivity open(String contentId) {
        Intent intent = new Intent().putExtra("contentId", contentId)
                .putExtra("coverImage", "http://media.example:8064/files/news_n2.jpg").putExtra("title", "城区新增三条公交线路 下周一开通");
        return Robolectric.buildActivity(ForwardActivity.class, intent).setup().get();
    }

    @Test
    public void forwardsWithACommentAndCloses() throws Exception {
        ServerRule.login("u1003", "长山镇");
        final ForwardActivity activity = open("n2");
        ((EditText) activity.findViewById(R.id.mEditText)).setText("方便多了");
        activity.findViewById(R.id.rl_right).performClick();

        ServerRule.waitUntil(activity::isFinishing);
        assertEquals("转发成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedForwardShowsTheServersMessageAndStays() throws Exception {
        ServerRule.login("u1003", "长山镇");
        ForwardActivity activity = open("n404");
        activity.findViewById(R.id.rl_right).performClick();

        ServerRule.waitUntil(() -> "原文已删除，无法转发".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }
}
