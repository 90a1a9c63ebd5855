package com.galmera.dailynews.question;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;
import com.galmera.dailynews.question.fragment.RecommdAnswerFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecommdAnswerActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void theSearchFieldOpensThePeopleSearchForTheQuestion() throws Exception {
        ServerRule.login("u1001", "荣县融媒");
        Intent intent = new Intent().putExtra("questionId", "q1");
        RecommdAnswerActivity activity = Robolectric.buildActivity(RecommdAnswerActivity.class, intent).setup().get();

        activity.findViewById(R.id.et_search).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchAnswerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("q1", started.getStringExtra("questionId"));
    }

    private static String firstName(RecommdAnswerActivity activity, String type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RecommdAnswerFragment && type.equals(fragment.getArguments().getString("param2"))) {
                RecyclerView list = ((PullToRefreshRecyclerView) fragment.getView().findViewById(R.id.recycle_view)).getRefreshableView();
                if (list.getAdapter() == null || list.getAdapter().getItemCount() == 0) {
                    return "";
                }
                Screens.row(list, 0);
                return ((TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_name)).getText().toString();
            }
        }
        return "";
    }

    @Test
    public void recommendsWhoCouldAnswerAndListsFriends() throws Exception {
        ServerRule.login("u1001", "荣县融媒");
        Intent intent = new Intent().putExtra("questionId", "q1");
        final RecommdAnswerActivity activity = Robolectric.buildActivity(RecommdAnswerActivity.class, intent).setup().get();
        ServerRule.waitUntil(() -> "长山镇".equals(firstName(activity, "0")) && "旭阳镇".equals(firstName(activity, "1")));
    }
}
