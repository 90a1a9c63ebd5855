/*
 * Tests two CommonPresenter paths: posting a TV comment, checked by its toast and by the record
 * the test server keeps, and sharing a village video, checked by the content style left in Common.
 */
package com.galmera.dailynews.presenter;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;

import com.galmera.dailynews.R;
import com.galmera.dailynews.ServerRule;
import com.galmera.dailynews.author.entity.CountryAllEntity;
import com.galmera.dailynews.follow.Common;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommonPresenterTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void aTvCommentIsKept() throws Exception {
        ServerRule.login("u2001", "王芳");
        // The comment is sent with the logged-in user's name, so the login must come first;
        // success shows only as the toast awaited below.
        new CommonPresenter(RuntimeEnvironment.getApplication()).tvComment("501", "今晚的荣县新闻很及时");
        ServerRule.waitUntil(() -> "发送成功！审核中".equals(ShadowToast.getTextOfLatestToast()));
        // The first kept tvComments record is expected to be this comment.
        JsonObject comment = server.server().kept("tvComments").get(0).getAsJsonObject();
        assertEquals("501", comment.get("liveId").getAsString());
        assertEquals("今晚的荣县新闻很及时", comment.get("commentContent").getAsString());
        assertEquals("王芳", comment.get("userName").getAsString());
    }

    @Test
    public void aVillageVideoIsForwardedInTheVideoStyle() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // The app theme is applied before setup, so views created from this activity use it.
        controller.get().setTheme(R.style.AppTheme);
        FragmentActivity activity = controller.setup().get();
        CommonPresenter presenter = new CommonPresenter(activity);
        presenter.initSharedDlg(activity, "航拍村貌", "1", "", "http://h5.news.example/html/hotnews/code/details.html?id=c9", "c9");
        // A Rows item with fileType 3 is parsed from JSON, and sharing it must leave the content
        // style at 6002.
        presenter.showShareLocal(new Gson().fromJson("{\"id\":\"c9\",\"fileType\":3}", CountryAllEntity.Rows.class));
        assertEquals(6002, Common.getContentStyle());
    }
}
