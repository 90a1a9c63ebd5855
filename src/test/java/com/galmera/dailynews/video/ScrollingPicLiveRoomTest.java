package com.galmera.dailynews.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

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

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScrollingPicLiveRoomTest {

    @Rule
    public final ServerRule server = new ServerRule();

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
            if (fragment instanceof LiveFragment && id.equals(fragment.getArguments().getString("id"))) {
                return ((PullToRefreshRecyclerView) fragment.getView().findViewById(R.id.recycle_view)).getRefreshableView();
            }
        }
        throw new AssertionError("no tab " + id);
    }

    private static String texts(RecyclerView list) {
        Screens.row(list, 0);
        return Screens.texts(list).toString();
    }

    @Test
    public void theRoomsTabsListItsArticlesAndItsChat() throws Exception {
        ScrollingPicLiveActivity activity = open();
        final RecyclerView articles = tab(activity, "1");
        final RecyclerView chat = tab(activity, "2");
        ServerRule.waitUntil(() -> articles.getAdapter().getItemCount() == 2 && chat.getAdapter().getItemCount() == 1);
        assertTrue(texts(articles), Screens.texts(Screens.row(articles, 0)).contains("川剧《变脸》登场，现场掌声不断"));
        assertTrue(texts(chat), texts(chat).contains("川剧变脸太精彩了"));
    }

    @Test
    public void aChatLineIsKeptAndReachesTheOthersInTheRoom() throws Exception {
        JMessageClient.register("u1002", "u1002", IGNORE);
        JMessageClient.register("u2001", "u2001", IGNORE);
        JMessageClient.login("u1002", "u1002", IGNORE);
        ChatRoomManager.enterChatRoom(30001, new RequestCallback<Conversation>() {
            @Override
            public void gotResult(int code, String desc, Conversation conversation) {
            }
        });
        ServerRule.login("u2001", "王芳");
        final ScrollingPicLiveActivity activity = open();
        ServerRule.waitUntil(() -> JMessageClient.getChatRoomConversation(30001) != null);
        final RecyclerView chat = tab(activity, "2");
        ServerRule.waitUntil(() -> chat.getAdapter().getItemCount() == 1);

        activity.findViewById(R.id.layout_comment).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.edit_text)).setText("变脸太绝了");
        pop.findViewById(R.id.btn_release).performClick();

        ServerRule.waitUntil(() -> server.server().kept("liveComments").size() == 2);
        assertEquals("变脸太绝了", server.server().kept("liveComments").get(1).getAsJsonObject().get("commentContent").getAsString());
        assertTrue(texts(chat), texts(chat).startsWith("[王芳, 变脸太绝了, 刚刚, 旭阳镇, 川剧变脸太精彩了"));
        JMessageClient.login("u1002", "u1002", IGNORE);
        TextContent received = (TextContent) JMessageClient.getChatRoomConversation(30001).getLatestMessage().getContent();
        assertEquals("变脸太绝了", activity.jsonToString(received.getText()));
    }
}
