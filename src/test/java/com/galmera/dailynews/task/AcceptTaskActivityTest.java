/*
 * Tests AcceptTaskActivity, which shows a task chosen by taskId and typeName and lets the user
 * accept it. open builds the activity, waits until the first row shows the task's name, then
 * clears toasts; accept taps that row's accept button. A spread task accepted by a propagandist
 * opens NewDetailActivity for its content, passing the task id on. A creation task instead closes
 * the screen and opens ToFinishTaskActivity with the task's name. A creation task also lists
 * content made for it, which opens in NewDetailActivity, and a user who is not a propagandist gets
 * a toast with no screen started.
 */
package com.galmera.dailynews.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;
import com.galmera.dailynews.content.NewDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AcceptTaskActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Seeing the task's name in row 0 proves the task details have loaded; toasts are reset after
     * that, so loading toasts cannot pass for the answer to accepting.
     */
    private static AcceptTaskActivity open(String taskId, String typeName, final String taskName) throws Exception {
        Intent intent = new Intent().putExtra("taskId", taskId).putExtra("typeName", typeName);
        AcceptTaskActivity activity = Robolectric.buildActivity(AcceptTaskActivity.class, intent).setup().get();
        final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.recycler)).getRefreshableView();
        ServerRule.waitUntil(() -> Screens.texts(Screens.row(list, 0)).contains(taskName));
        ShadowToast.reset();
        return activity;
    }

    private static void accept(AcceptTaskActivity activity) {
        RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.recycler)).getRefreshableView();
        // Row 0 is the task itself, and its accept button sends the acceptance.
        Screens.row(list, 0).findViewById(R.id.tv_accept).performClick();
    }

    @Test
    public void aPropagandistTakingASpreadTaskOpensItsContent() throws Exception {
        ServerRule.login("u2001", "王芳");
        final AcceptTaskActivity activity = open("t1", "传播任务", "转发公交新线路消息");
        accept(activity);
        ServerRule.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewDetailActivity.class.getName(), started.getComponent().getClassName());
        // The content's id from the test server goes in "ID", and the task id is passed along in
        // "taskId".
        assertEquals("n2", started.getStringExtra("ID"));
        assertEquals("t1", started.getStringExtra("taskId"));
    }

    @Test
    public void aCreationTaskIsTakenAndLeadsToFinishingIt() throws Exception {
        ServerRule.login("u2001", "王芳");
        final AcceptTaskActivity activity = open("t2", "创作任务", "拍摄家乡冬景");
        accept(activity);
        // Accepting a creation task finishes this screen and starts the next one, so the started
        // intent is read only after finishing begins.
        ServerRule.waitUntil(() -> activity.isFinishing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ToFinishTaskActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("拍摄家乡冬景", started.getStringExtra("name"));
    }

    @Test
    public void aCreationTaskListsTheContentMadeForItAndOpensIt() throws Exception {
        // No one is logged in; listing the content made for a task does not need a user.
        AcceptTaskActivity activity = open("t2", "创作任务", "拍摄家乡冬景");
        final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.recycler)).getRefreshableView();
        // Two items: the task row and the one piece of content made for it.
        ServerRule.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(Screens.texts(Screens.row(list, 1)).contains("雪后荣县大佛景区"));
        // Tapping the content row, not its accept button, opens the content's detail.
        Screens.row(list, 1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("ts1", started.getStringExtra("ID"));
    }

    @Test
    public void someoneWhoIsNotAPropagandistIsTurnedAway() throws Exception {
        // This user is one the test server does not treat as a propagandist.
        ServerRule.login("u2002", "李强");
        AcceptTaskActivity activity = open("t2", "创作任务", "拍摄家乡冬景");
        accept(activity);
        ServerRule.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请先成为宣传员", ShadowToast.getTextOfLatestToast());
        // A null intent means accepting started no screen.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
