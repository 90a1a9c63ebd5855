/*
 * Robolectric tests of SpecialPlayerNewActivity against the test server held by ServerRule. Each
 * test opens the screen for topic n2 with the same intent extras. Results are judged by the string
 * saved under the cache key "n2_NewDetail", by views on the screen, and by what the server
 * records. Two tests first blank that cache entry, so the screen shows the served topic instead of
 * one kept earlier. Reading the entry back non-empty then marks that the load has finished.
 */
package com.galmera.dailynews.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.ServerRule;
import com.galmera.dailynews.content.NewDetail;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.Rows;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SpecialPlayerNewActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void readsTheTopicKeepsItAndCountsItsComments() throws Exception {
        Intent intent = new Intent().putExtra("ID", "n2").putExtra("FROM", "1").putExtra("COLUMNID", "101")
                .putExtra("title", "城区新增三条公交线路 下周一开通").putExtra("filetype", 1);
        SpecialPlayerNewActivity activity = Robolectric.buildActivity(SpecialPlayerNewActivity.class, intent).setup().get();
        final TextView commentVolume = activity.findViewById(R.id.text_comment_volume);
        // All three conditions must hold in the same check: the count view is visible, it shows 2,
        // and the topic has been saved. The cached string is read only after that.
        ServerRule.waitUntil(() -> commentVolume.getVisibility() == View.VISIBLE && "2".equals(commentVolume.getText().toString())
                && !CacheManager.getInstance().readNewByPageFlag("n2_NewDetail").isEmpty());

        // The saved string is parsed with Gson back into NewDetail, so this check also shows that
        // the saved form reads back with its title intact.
        NewDetail kept = new Gson().fromJson(CacheManager.getInstance().readNewByPageFlag("n2_NewDetail"), NewDetail.class);
        assertEquals("城区新增三条公交线路 下周一开通", kept.getData().getTitle());
    }

    @Test
    public void aShareIsCountedOnTheTopic() throws Exception {
        // n2 is the served record for the topic, as a JsonObject. The flags set here change what
        // is served, and shareCount is read back from this same object at the end.
        JsonObject n2 = NewsPlayerActivityTest.news(server, "n2");
        n2.addProperty("isShare", 0);
        n2.addProperty("isPublish", 1);
        // the screen starts from the topic kept by an earlier run: forget it, to show the served one
        CacheManager.getInstance().saveNewByPageFlag("n2_NewDetail", "");
        Intent intent = new Intent().putExtra("ID", "n2").putExtra("FROM", "1").putExtra("COLUMNID", "101")
                .putExtra("title", "城区新增三条公交线路 下周一开通").putExtra("filetype", 1);
        SpecialPlayerNewActivity activity = Robolectric.buildActivity(SpecialPlayerNewActivity.class, intent).setup().get();
        // The share button is clicked only after the topic has been saved, that is, after the load
        // has finished.
        ServerRule.waitUntil(() -> !CacheManager.getInstance().readNewByPageFlag("n2_NewDetail").isEmpty());
        activity.findViewById(R.id.image_share).performClick();
        // The share dialog is the latest one shown. Its ll_share_wx entry is tapped, and the
        // platform assertion below matches that entry.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_wx).performClick();

        // Exactly one share record must reach the server. coreContentId ties it to n2, and
        // shareCount on the n2 record must read 1 afterwards.
        ServerRule.waitUntil(() -> server.server().kept("shares").size() == 1);
        JsonObject share = server.server().kept("shares").get(0).getAsJsonObject();
        assertEquals("n2", share.get("coreContentId").getAsString());
        assertEquals("微信", share.get("platform").getAsString());
        assertEquals(1, n2.get("shareCount").getAsInt());
    }

    /**
     * Collects the titles of the Rows items in the adapter's data, in list order. Any other item
     * type is skipped, so a list holding none gives an empty result.
     */
    private static List<String> titles(BaseQuickAdapter list) {
        List<String> titles = new ArrayList<>();
        for (Object item : list.getData()) {
            if (item instanceof Rows) {
                titles.add(((Rows) item).getTitle());
            }
        }
        return titles;
    }

    @Test
    public void comingBackToATopicWithAnAdvertKeepsItsRecommendedNews() throws Exception {
        // Gives the served n2 record one advert, whose title must later appear among the list's
        // Rows titles.
        NewsPlayerActivityTest.news(server, "n2").add("advertisements", new JsonParser().parse("[{\"title\": \"荣县农商银行手机银行\", "
                + "\"titleFilePath\": \"http://media.example:8064/files/ad31.jpg\", \"url\": \"http://h5.news.example/ad31.html\"}]"));
        CacheManager.getInstance().saveNewByPageFlag("n2_NewDetail", "");
        Intent intent = new Intent().putExtra("ID", "n2").putExtra("FROM", "1").putExtra("COLUMNID", "101")
                .putExtra("title", "城区新增三条公交线路 下周一开通").putExtra("filetype", 1);
        // The controller is kept so that this same activity can be paused and resumed further
        // down.
        ActivityController<SpecialPlayerNewActivity> screen = Robolectric.buildActivity(SpecialPlayerNewActivity.class, intent).setup();
        // The adapter is fetched once. Each wait below calls titles again, so it reads the
        // adapter's current data every time.
        BaseQuickAdapter list = (BaseQuickAdapter) ((PullToRefreshRecyclerView) screen.get().findViewById(R.id.recycler_view)).getRefreshableView().getAdapter();
        ServerRule.waitUntil(() -> titles(list).contains("荣县召开今冬明春农田水利建设动员会") && titles(list).contains("荣县农商银行手机银行"));

        // back on the screen, the topic is asked for again
        CacheManager.getInstance().saveNewByPageFlag("n2_NewDetail", "");
        screen.pause().resume();
        ServerRule.waitUntil(() -> !CacheManager.getInstance().readNewByPageFlag("n2_NewDetail").isEmpty());
        // On failure, the message is the whole title list.
        assertTrue(titles(list).toString(), titles(list).contains("荣县召开今冬明春农田水利建设动员会"));
        // After the reload the advert must appear exactly once, not added a second time, while the
        // recommended news must still be listed.
        assertEquals(1, Collections.frequency(titles(list), "荣县农商银行手机银行"));
    }
}
