package com.galmera.dailynews.content;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.galmera.dailynews.R;
import com.galmera.dailynews.ServedTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForwardDetailActivityTest extends ServedTestBase {

    @Test
    public void loadsTheForwardAndCountsTheOriginalsCommentsAndLikes() throws Exception {
        Intent intent = new Intent().putExtra("selectTab", 1).putExtra("relayId", "r1");
        ForwardDetailActivity activity = Robolectric.buildActivity(ForwardDetailActivity.class, intent).setup().get();
        final TabLayout tabs = activity.findViewById(R.id.mTabLayout);
        idleUntil(() -> "评论(2)".contentEquals(tabs.getTabAt(1).getText()) && "赞(2)".contentEquals(tabs.getTabAt(4).getText()));
    }

    @Test
    public void showsWhoForwardedAndOpensTheOriginal() throws Exception {
        Intent intent = new Intent().putExtra("selectTab", 0).putExtra("relayId", "r1");
        final ForwardDetailActivity activity = Robolectric.buildActivity(ForwardDetailActivity.class, intent).setup().get();
        idleUntil(() -> "旭阳镇".equals(((TextView) activity.findViewById(R.id.mUserName)).getText().toString()));

        activity.findViewById(R.id.mForwardDetail).performClick();
        // ButterKnife takes clicks again on the next loop
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("n2", started.getStringExtra("ID"));
    }
}
