/*
 * Tests the live room's two tabs and sending a chat line through JMessage. The tabs are
 * LiveFragment lists: "1" holds the articles and "2" the chat. open starts room l1 with modality 0
 * and IM rooms 30001 and 30002. tab finds a tab's list by the fragment's id argument, and texts
 * turns a list's visible text into one string for matching and failure messages. The chat test
 * registers two IM users and enters room 30001 as u1002 before the app logs in as u2001, so the
 * line sent can be read by the other member.
 */
package com.galmera.dailynews.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.jpush.im.android.api.ChatRoomManager;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.api.BasicCallback;

import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;
import com.google.gson.JsonParser;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ScrollingPicLiveRoomTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Discards register and login results, which the chat test does not check.
     */
    private static final BasicCallback IGNORE = new BasicCallback() {
        @Override
        public void gotResult(int code, String desc) {
        }
    };

    private static ScrollingPicLiveActivity open() {
        return Robolectric.buildActivity(ScrollingPicLiveActivity.class, new Intent().putExtra("ID", "l1")
                .putExtra("title", "荣县新春文艺晚会直播").putExtra("url", "").putExtra("modality", 0)
                .putExtra("imRoomId", "30001").putExtra("articleImRoomId", "30002").putExtra("liveType", 1)).setup().get();
    }

    /** The list of the room's tab ("1" the live room, "2" the chat room). */
    private static RecyclerView tab(ScrollingPicLiveActivity activity, String id) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Only a LiveFragment whose id argument matches is taken, and other fragments are
            // skipped.
            if (fragment instanceof LiveFragment && id.equals(fragment.getArguments().getString("id"))) {
                return ((PullToRefreshRecyclerView) fragment.getView().findViewById(R.id.recycle_view)).getRefreshableView();
            }
        }
        throw new AssertionError("no tab " + id);
    }

    private static String texts(RecyclerView list) {
        // The first row is fetched before the texts are read, so that row is in place.
        Screens.row(list, 0);
        return Screens.texts(list).toString();
    }

    @Test
    public void theRoomsTabsListItsArticlesAndItsChat() throws Exception {
        // A third article, la3, is added, and the articles tab is then expected to hold 3 rows.
        server.server().kept("liveArticles").add(new JsonParser().parse("{\"liveId\": \"l1\", \"id\": \"la3\", \"userName\": \"荣县融媒\", "
                + "\"remarks\": \"视频：《变脸》全段\", \"updateDate\": \"2026-12-16 20:30:00\", "
                + "\"titleFilePath\": \"http://media.example:8064/files/live_l1_a3.jpg\", \"fileNum\": 3}"));
        ScrollingPicLiveActivity activity = open();
        final RecyclerView articles = tab(activity, "1");
        final RecyclerView chat = tab(activity, "2");
        // Waits for both tabs: 3 articles and the one chat line already kept.
        ServerRule.waitUntil(() -> articles.getAdapter().getItemCount() == 3 && chat.getAdapter().getItemCount() == 1);
        assertTrue(texts(chat), texts(chat).contains("川剧变脸太精彩了"));

        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        ViewPager pages = activity.findViewById(R.id.view_pager);
        // the room selects its first tab 100 ms after it made its tabs
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Tapping a tab must move the pager to the page at the same index.
        Screens.tap(tabs, tabs.getTabAt(1).view);
        assertEquals(1, pages.getCurrentItem());
        Screens.tap(tabs, tabs.getTabAt(0).view);
        assertEquals(0, pages.getCurrentItem());
        // newest first: the video, the text alone, the one with a picture, each with its text and picture
        assertTrue(texts(articles), Screens.texts(Screens.row(articles, 0)).contains("视频：《变脸》全段"));
        assertTrue(texts(articles), Screens.texts(Screens.row(articles, 1)).contains("川剧《变脸》登场，现场掌声不断"));
        assertTrue(texts(articles), Screens.texts(Screens.row(articles, 2)).contains("晚会开场：县文化馆舞蹈队带来《春到荣州》"));
        // Pictures load later, so the test waits for rows 0 and 2, the rows that have a picture.
        ServerRule.waitUntil(() -> ((ImageView) Screens.row(articles, 0).findViewById(R.id.img1)).getDrawable() != null
                && ((ImageView) Screens.row(articles, 2).findViewById(R.id.img1)).getDrawable() != null);
    }

    @Test
    public void aChatLineIsKeptAndReachesTheOthersInTheRoom() throws Exception {
        // Registers both IM users, logs in as u1002 and enters room 30001, so u1002 is a member
        // who will receive the line.
        JMessageClient.register("u1002", "u1002", IGNORE);
        JMessageClient.register("u2001", "u2001", IGNORE);
        JMessageClient.login("u1002", "u1002", IGNORE);
        ChatRoomManager.enterChatRoom(30001, new RequestCallback<Conversation>() {
            @Override
            public void gotResult(int code, String desc, Conversation conversation) {
            }
        });
        // The app itself logs in as u2001, the sender.
        ServerRule.login("u2001", "王芳");
        final ScrollingPicLiveActivity activity = open();
        // Waits until the app has joined room 30001 and its chat tab shows the one existing line.
        ServerRule.waitUntil(() -> JMessageClient.getChatRoomConversation(30001) != null
                && tab(activity, "2").getAdapter().getItemCount() == 1);

        activity.findViewById(R.id.layout_comment).performClick();
        // The comment layout opens a popup window whose content holds the input field and the
        // release button.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.edit_text)).setText("变脸太绝了");
        pop.findViewById(R.id.btn_release).performClick();

        ServerRule.waitUntil(() -> server.server().kept("liveComments").size() == 2);
        assertEquals("变脸太绝了", server.server().kept("liveComments").get(1).getAsJsonObject().get("commentContent").getAsString());
        // The new line comes first in the chat tab, with sender, text and a relative time, ahead
        // of the older line.
        assertTrue(texts(tab(activity, "2")), texts(tab(activity, "2")).startsWith("[王芳, 变脸太绝了, 刚刚, 旭阳镇, 川剧变脸太精彩了"));
        // Logs back in as u1002 to read the room's latest message as the receiver.
        JMessageClient.login("u1002", "u1002", IGNORE);
        TextContent received = (TextContent) JMessageClient.getChatRoomConversation(30001).getLatestMessage().getContent();
        // The text received over IM is JSON, and activity.jsonToString turns it back into the line
        // that was typed.
        assertEquals("变脸太绝了", activity.jsonToString(received.getText()));
    }
}
