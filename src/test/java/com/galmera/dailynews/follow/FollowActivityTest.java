package com.galmera.dailynews.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.ServedTestBase;
import com.galmera.dailynews.author.AuthorHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FollowActivityTest extends ServedTestBase {

    private static FollowActivity open(Intent intent, int rows) throws Exception {
        FollowActivity activity = Robolectric.buildActivity(FollowActivity.class, intent).setup().get();
        final RecyclerView list = list(activity);
        idleUntil(() -> list.getChildCount() == rows);
        return activity;
    }

    private static RecyclerView list(FollowActivity activity) {
        return ((PullToRefreshRecyclerView) activity.findViewById(R.id.recycler_view)).getRefreshableView();
    }

    private static String name(FollowActivity activity, int row) {
        return ((TextView) list(activity).getChildAt(row).findViewById(R.id.textView)).getText().toString();
    }

    private static String title(FollowActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void listsMyFollowsAndOpensTheTappedAuthor() throws Exception {
        logIn("u1001", "荣县融媒");
        FollowActivity activity = open(new Intent(), 1);

        assertEquals("我的关注", title(activity));
        assertEquals("旭阳镇", name(activity, 0));
        list(activity).getChildAt(0).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthorHomeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("u1002", started.getStringExtra("userId"));
        assertEquals("旭阳镇", started.getStringExtra("userName"));
    }

    @Test
    public void listsMyFans() throws Exception {
        logIn("u1002", "旭阳镇");
        FollowActivity activity = open(new Intent().putExtra("from", "我的粉丝"), 1);

        assertEquals("我的粉丝", title(activity));
        assertEquals("荣县融媒", name(activity, 0));
    }

    @Test
    public void anotherUsersFollowWithoutANameShowsUnknownAndOpensNothing() throws Exception {
        logIn("u1001", "荣县融媒");
        Intent intent = new Intent().putExtra("isMe", false).putExtra("userId", "u1002").putExtra("userName", "旭阳镇");
        FollowActivity activity = open(intent, 1);

        assertEquals("TA的关注", title(activity));
        assertEquals("未知", name(activity, 0));
        list(activity).getChildAt(0).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
