/*
 * Exercises ServiceHelpActivity, the form that sends a help request or a suggestion, with a user
 * logged in before each test and the ServerRule server answering. The fill helper opens the form
 * with a program id and a type, types a body and a phone number, clears earlier toasts and presses
 * commit. Each test then only reads the resulting toast and whether the activity is finishing. A
 * sent help request is looked up in HelpHistoryActivity, whose first row must show the typed body
 * and a pending status. A malformed phone number must be refused with a toast while the form stays
 * open.
 */
package com.galmera.dailynews.serviceintent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;
import com.galmera.dailynews.baoliao.HelpHistoryActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServiceHelpActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void logIn() throws Exception {
        // Logging in before each test gives every submission an owner, which the history list in
        // the help-request test depends on.
        ServerRule.login("u2001", "王芳", "13800002001");
    }

    /**
     * The type goes straight into the "type" extra; the tests pair 1 with the help-request toast
     * and 2 with the suggestion toast.
     */
    private ServiceHelpActivity fill(int type, String body, String phone) {
        Intent intent = new Intent().putExtra("smallProgramId", "sp9").putExtra("type", type);
        ServiceHelpActivity activity = Robolectric.buildActivity(ServiceHelpActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.mServiceBody)).setText(body);
        ((EditText) activity.findViewById(R.id.mUserPhone)).setText(phone);
        // Toasts are reset just before the click, so getTextOfLatestToast reports only what the
        // commit produced, not anything shown while the form was being built.
        ShadowToast.reset();
        activity.findViewById(R.id.mCommit).performClick();
        return activity;
    }

    @Test
    public void eachTitleShowsAboveWhatItTitles() {
        Intent intent = new Intent().putExtra("smallProgramId", "sp9").putExtra("type", ServiceHelpActivity.CLICK_SUGGESTION);
        ServiceHelpActivity activity = Robolectric.buildActivity(ServiceHelpActivity.class, intent).setup().get();
        // the titles, each above its field (an empty text), and 参考材料 above the pictures
        assertEquals("[建议内容, , 姓名, , 手机号, , 参考材料]", Screens.texts((View) activity.findViewById(R.id.mServiceBody).getParent()).toString());
    }

    @Test
    public void aHelpRequestIsSentAndShowsInTheUsersHistory() throws Exception {
        final ServiceHelpActivity activity = fill(1, "老街口路灯什么时候修？", "13800002001");
        // The activity starts finishing once the server has accepted the request, so waiting for
        // that keeps the toast from being read before the response arrives.
        ServerRule.waitUntil(() -> activity.isFinishing());
        assertEquals("提交成功，请等待回复", ShadowToast.getTextOfLatestToast());

        // A fresh history activity loads from the server, so the request shows up only if the
        // server stored it under the logged-in user.
        HelpHistoryActivity history = Robolectric.setupActivity(HelpHistoryActivity.class);
        final RecyclerView list = ((PullToRefreshRecyclerView) history.findViewById(R.id.recycle_view)).getRefreshableView();
        // The list fills asynchronously, so row 0 is read only after the adapter has at least one
        // item.
        ServerRule.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        assertTrue(Screens.texts(Screens.row(list, 0)).contains("老街口路灯什么时候修？"));
        assertTrue(Screens.texts(Screens.row(list, 0)).contains("待回复"));
    }

    @Test
    public void aSuggestionIsSentAndClosesTheForm() throws Exception {
        final ServiceHelpActivity activity = fill(2, "希望增加夜班公交", "13800002001");
        ServerRule.waitUntil(() -> activity.isFinishing());
        assertEquals("感谢您的建议", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMalformedPhoneIsRefusedBeforeSending() {
        ServiceHelpActivity activity = fill(1, "老街口路灯什么时候修？", "12345");
        assertEquals("请检查手机号格式", ShadowToast.getTextOfLatestToast());
        // The form still being open shows the phone check stopped the submission before the
        // request went out.
        assertFalse(activity.isFinishing());
    }
}
