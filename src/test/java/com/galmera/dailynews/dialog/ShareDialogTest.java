/*
 * Each test opens a ShareDialog over a fresh FragmentActivity with fixed share data and clicks one
 * row. It then checks the clipboard and toast, or the component and extras of the activity that
 * the row started. Whether the group row opens the chat or only shows a toast depends on whether
 * ServerRule.login was called first.
 */
package com.galmera.dailynews.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.galmera.dailynews.R;
import com.galmera.dailynews.ServerRule;
import com.galmera.dailynews.content.ForwardActivity;
import com.galmera.dailynews.group.GroupChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The share sheet a news row opens: copy, forward and the group chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    /**
     * Reassigned by every open(), so checks after a second open() read the newest activity's
     * started intents.
     */
    private FragmentActivity activity;

    private ShareDialog open() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The app theme is applied to the activity before the dialog is built on it.
        activity.setTheme(R.style.AppTheme);
        ShareDialog dialog = new ShareDialog(activity);
        // The fifth argument is a comma-separated pair of image URLs. The group test expects the
        // first one, news_n1_1.jpg, to be sent as "imageUrl".
        dialog.setShareData("n1", "荣县召开今冬明春农田水利建设动员会", "动员会", "http://h5.news.example/html/hotnews/code/details.html?id=n1",
                "http://media.example:8064/files/news_n1_1.jpg,http://media.example:8064/files/news_n1_2.jpg", "1", 1, null);
        dialog.show();
        return dialog;
    }

    @Test
    public void copyPutsTheLinkOnTheClipboard() {
        open().findViewById(R.id.ll_share_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://h5.news.example/html/hotnews/code/details.html?id=n1", clipboard.getText().toString());
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aUserForwardsTheNewsAndSendsItsFirstImageToAGroup() throws Exception {
        ServerRule.login("u2001", "小林");
        open().findViewById(R.id.ll_share_local).performClick();
        // getNextStartedActivity removes the intent it returns, so a later call sees only
        // activities started after this one.
        Intent forward = shadowOf(activity).getNextStartedActivity();
        assertEquals(ForwardActivity.class.getName(), forward.getComponent().getClassName());
        assertEquals("n1", forward.getStringExtra("contentId"));

        // The second open() replaces the activity, so the intent read next comes from the new
        // activity, not the forward one.
        open().findViewById(R.id.ll_share_group).performClick();
        Intent group = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupChatActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("http://media.example:8064/files/news_n1_1.jpg", group.getStringExtra("imageUrl"));
    }

    @Test
    public void aGuestIsAskedToLogInForTheGroupChat() {
        // This test makes no login call, so the dialog runs as a guest.
        open().findViewById(R.id.ll_share_group).performClick();
        assertEquals("亲，请先登录哦~", ShadowToast.getTextOfLatestToast());
    }
}
