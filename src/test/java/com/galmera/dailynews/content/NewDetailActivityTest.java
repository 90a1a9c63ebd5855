/*
 * Tests the article screen against the test server: loading an article and keeping it in
 * CacheManager under "<id>_NewDetail"; liking, collecting, following and sharing from the screen;
 * and the column's small service floating over the article. open() clears the kept article first
 * and waits until a new one is kept, so each opening shows what the server currently serves.
 * kept() searches a list the server recorded for one user's entry, which lets tests wait for a
 * request to land or to be taken back.
 */
package com.galmera.dailynews.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ellalin.BaseUtils.CacheManager;
import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;
import com.galmera.dailynews.ui.ydmain.BizListFragment;
import com.ellalin.ui.SimpleWebActivity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewDetailActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void readsTheArticleKeepsItAndCountsItsComments() throws Exception {
        Intent intent = new Intent().putExtra("ID", "n2").putExtra("FROM", "1").putExtra("COLUMNID", "101");
        NewDetailActivity activity = Robolectric.buildActivity(NewDetailActivity.class, intent).setup().get();
        final TextView commentVolume = activity.findViewById(R.id.text_comment_volume);
        // Two things must both be true before the checks: the comment count is showing, and a copy
        // of the article has been kept under "n2_NewDetail".
        ServerRule.waitUntil(() -> commentVolume.getVisibility() == View.VISIBLE
                && !CacheManager.getInstance().readNewByPageFlag("n2_NewDetail").isEmpty());

        assertEquals("2", commentVolume.getText().toString());
        // The kept copy is JSON that parses back into a NewDetail carrying the served title and
        // content.
        NewDetail kept = new Gson().fromJson(CacheManager.getInstance().readNewByPageFlag("n2_NewDetail"), NewDetail.class);
        assertEquals("城区新增三条公交线路 下周一开通", kept.getData().getTitle());
        assertTrue(kept.getData().getContent().contains("首末班时间为六点半至二十点"));
    }

    private static NewDetailActivity open(String id) throws Exception {
        // the screen starts from the article kept by an earlier test: forget it, to show the served one
        CacheManager.getInstance().saveNewByPageFlag(id + "_NewDetail", "");
        Intent intent = new Intent().putExtra("ID", id).putExtra("FROM", "1").putExtra("COLUMNID", "101");
        NewDetailActivity activity = Robolectric.buildActivity(NewDetailActivity.class, intent).setup().get();
        // A non-empty kept article means the served article has loaded, since open() emptied it
        // before building the screen.
        ServerRule.waitUntil(() -> CacheManager.getInstance().readNewByPageFlag(id + "_NewDetail").length() > 0);
        return activity;
    }

    @Test
    public void aLikeCountsAtOnceAndTheServerKeepsIt() throws Exception {
        ServerRule.login("u1002", "旭阳镇");
        NewDetailActivity activity = open("n2");
        View zan = activity.findViewById(R.id.image_zan);
        assertFalse(zan.isSelected());
        // The like shows at once, before the server answers: the button turns selected and the
        // count reads 37.
        zan.performClick();
        assertTrue(zan.isSelected());
        assertEquals("37", ((TextView) activity.findViewById(R.id.text_zan)).getText().toString());

        // opened again as a reader comes back to it: from the kept article, then the served one
        Intent intent = new Intent().putExtra("ID", "n2").putExtra("FROM", "1").putExtra("COLUMNID", "101");
        final NewDetailActivity again = Robolectric.buildActivity(NewDetailActivity.class, intent).setup().get();
        ServerRule.waitUntil(() -> again.findViewById(R.id.image_zan).isSelected());

        // the served article counts the like, and a like taken back no more
        ServerRule.waitUntil(() -> kept("agrees", "u1002", "contentId", "n2"));
        // Once the server holds the like, a fresh open still reads 37, so the served count
        // includes the like only once.
        NewDetailActivity liked = open("n2");
        assertTrue(liked.findViewById(R.id.image_zan).isSelected());
        assertEquals("37", ((TextView) liked.findViewById(R.id.text_zan)).getText().toString());
        // A second tap takes the like back. After it leaves the server, a fresh open shows the
        // button unselected and the count at 36.
        liked.findViewById(R.id.image_zan).performClick();
        ServerRule.waitUntil(() -> !kept("agrees", "u1002", "contentId", "n2"));
        NewDetailActivity takenBack = open("n2");
        assertFalse(takenBack.findViewById(R.id.image_zan).isSelected());
        assertEquals("36", ((TextView) takenBack.findViewById(R.id.text_zan)).getText().toString());
    }

    /**
     * Returns true when any entry in the named list has this userId and holds value under key,
     * such as "followUserId" for follows. Both fields are read as strings.
     */
    private boolean kept(String list, String userId, String key, String value) {
        for (JsonElement item : server.server().kept(list)) {
            JsonObject kept = item.getAsJsonObject();
            if (userId.equals(kept.get("userId").getAsString()) && value.equals(kept.get(key).getAsString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void anArticleByAnAuthorWhoseItemsHaveNoLikesShowsTheFans() throws Exception {
        ServerRule.login("u2001", "王芳");
        // Following from the article n31 must record u1003 as the followed user.
        open("n31").findViewById(R.id.btn_follow).performClick();
        ServerRule.waitUntil(() -> kept("follows", "u2001", "followUserId", "u1003"));

        // Reopening the article must show the author's single fan, and the network failure toast
        // must never appear on the way.
        TextView fans = open("n31").findViewById(R.id.text_fans_volume);
        ServerRule.waitUntil(() -> "1粉丝".equals(fans.getText().toString()));
        assertFalse(ShadowToast.showedToast("网络加载失败"));
    }

    @Test
    public void theColumnsSmallServiceFloatsOnTheArticleAndOpensItsPage() throws Exception {
        // A small service for column 101 is added to the server before the column's list asks for
        // them.
        server.server().kept("smallPrograms").add(new JsonParser().parse("{\"id\": \"sp5\", \"columnId\": \"101\", \"title\": \"公交查询\", \"keyWords\": \"公交\", "
                + "\"iconUrl\": \"http://media.example:8064/files/sp_bus.png\", \"h5Url\": \"http://h5.news.example/html/hotnews/bus.html\", "
                + "\"shareUrl\": \"\", \"shareTitle\": \"公交查询\", \"authorityType\": \"2\", \"position\": 5, \"isClose\": 1}"));
        // the column's list keeps its small services when it starts
        Screens.host(BizListFragment.newInstance("推荐", "101", "1", "1", "[]", "[]", "[]", "推荐", "0"));
        ServerRule.waitUntil(() -> CacheManager.getInstance().readNewByPageFlag("1101smallService").contains("sp5"));

        NewDetailActivity activity = open("n2");
        // Only the first floating slot shows, together with its close button. The second slot
        // stays gone.
        View small = activity.findViewById(R.id.image_small1);
        assertEquals(View.VISIBLE, small.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.close1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.image_small2).getVisibility());
        small.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SimpleWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("公交查询", started.getStringExtra("title"));
        // The page opens on the service's h5Url, with open=app and the user id appended as query
        // parameters.
        assertTrue(started.getStringExtra("url"), started.getStringExtra("url").startsWith("http://h5.news.example/html/hotnews/bus.html?open=app&userId="));
        assertEquals("sp5", started.getStringExtra("contentId"));
    }

    @Test
    public void collectingTheArticleIsKept() throws Exception {
        ServerRule.login("u1002", "旭阳镇");
        NewDetailActivity activity = open("n2");
        View collect = activity.findViewById(R.id.image_collect);
        assertFalse(collect.isSelected());
        collect.performClick();
        assertTrue(collect.isSelected());
        ServerRule.waitUntil(() -> kept("collections", "u1002", "contentId", "n2"));
    }

    @Test
    public void followingTheAuthorIsKept() throws Exception {
        ServerRule.login("u1003", "长山镇");
        NewDetailActivity activity = open("n2");
        TextView follow = activity.findViewById(R.id.btn_follow);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        assertEquals("已关注", follow.getText().toString());
        ServerRule.waitUntil(() -> kept("follows", "u1003", "followUserId", "u1001"));
    }

    @Test
    public void aShareIsCountedOnTheArticle() throws Exception {
        // The stored n2 object is changed in place before the article is opened, so the screen is
        // served these two flags. The same object later shows the raised shareCount.
        JsonObject n2 = server.server().kept("news").get(1).getAsJsonObject();
        assertEquals("n2", n2.get("id").getAsString());
        n2.addProperty("isShare", 0);
        n2.addProperty("isPublish", 1);
        NewDetailActivity activity = open("n2");
        activity.findViewById(R.id.image_share).performClick();
        // The share dialog's QQ option sends the share, which must be kept with platform "QQ".
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_qq).performClick();

        ServerRule.waitUntil(() -> server.server().kept("shares").size() == 1);
        JsonObject share = server.server().kept("shares").get(0).getAsJsonObject();
        assertEquals("n2", share.get("coreContentId").getAsString());
        assertEquals("QQ", share.get("platform").getAsString());
        assertEquals(1, n2.get("shareCount").getAsInt());
    }
}
