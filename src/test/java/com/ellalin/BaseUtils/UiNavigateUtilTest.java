/*
 * Drives UiNavigateUtil from a plain FragmentActivity and reads back, through the Robolectric
 * shadow, which screen it started and with which extras. The getServiceNameIntent tests check the
 * boolean it returns, which is true when the name was handled even if nothing opened, together
 * with the login gate shown as a toast. The startDetailActivity tests build feed rows from JSON
 * with Gson. They check the screen chosen by the row's fileType, liveType and ad contentType, and
 * by the list id passed as the last argument. Each test starts logged out; logIn saves a user with
 * id u2001.
 */
package com.ellalin.BaseUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.ellalin.ui.AdvertWebViewActivity;
import com.ellalin.ui.SimpleWebActivity;
import com.galmera.dailynews.baoliao.KnockRankActivity;
import com.galmera.dailynews.collection.CollectionActivity;
import com.galmera.dailynews.content.ActyDetailActivity;
import com.galmera.dailynews.content.NewDetailActivity;
import com.galmera.dailynews.follow.FollowAndFansActivity;
import com.galmera.dailynews.publish.PublishTuwenActivity;
import com.galmera.dailynews.question.QuestionDetailActivity;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.Rows;
import com.galmera.dailynews.ui.ydmain.HotColumnActivity;
import com.galmera.dailynews.usercenter.UserCenterActivity;
import com.galmera.dailynews.video.NewsPlayerActivity;
import com.galmera.dailynews.video.ScrollingPicLiveActivity;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The service-name keyword table (getServiceNameIntent) with its login gates, and the feed's
 * routing of a row by its type (startDetailActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class UiNavigateUtilTest {

    private FragmentActivity activity;

    @Before
    public void openAScreen() {
        // Clears any saved user first, so login-gated names behave as logged out unless a test
        // calls logIn.
        LoginKeyUtil.clearUserSpInfo();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private static void logIn() throws Exception {
        // Saves the user JSON with a token; the id is what the fans test expects as the userId
        // extra.
        LoginKeyUtil.saveUserSpInfo(new JSONObject().put("id", "u2001").put("userId", "u2001")
                .put("userName", "u2001").put("nickname", "小林"), "token-u2001");
    }

    private Intent started() {
        // Each call consumes the next recorded start, so two calls in a row return two intents in
        // order; null means nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Rows row(String json) {
        // Gson fills only the fields present in the JSON, so each row carries just what its route
        // reads.
        return new Gson().fromJson(json, Rows.class);
    }

    // getServiceNameIntent

    @Test
    public void aNameWithALinkIsLeftToTheCaller() throws Exception {
        logIn();
        // Even when logged in, a name given with a link returns false and starts nothing, leaving
        // the link to the caller.
        assertFalse(UiNavigateUtil.getServiceNameIntent(activity, "http://h5.news.example/收藏", "收藏", "", "c1"));
        assertNull(started());
    }

    @Test
    public void aNameNoRuleKnowsIsLeftToTheCaller() {
        assertFalse(UiNavigateUtil.getServiceNameIntent(activity, "天气预报", "天气预报", "每日天气", "c1"));
        assertNull(started());
    }

    @Test
    public void aLoggedOutUserIsToldToLogInAndNothingOpens() {
        // True here means handled: the gate shows the login toast instead of opening the
        // collection.
        assertTrue(UiNavigateUtil.getServiceNameIntent(activity, "我的收藏", "我的收藏", "", "c1"));
        assertEquals("亲，请先登录哟~", ShadowToast.getTextOfLatestToast());
        assertNull(started());
    }

    @Test
    public void collectionsAndHistoryOpenOneScreenOnTheirOwnTab() throws Exception {
        logIn();
        UiNavigateUtil.getServiceNameIntent(activity, "我的收藏", "我的收藏", "", "c1");
        Intent collections = started();
        UiNavigateUtil.getServiceNameIntent(activity, "浏览历史", "浏览历史", "", "c1");
        Intent history = started();
        assertEquals(CollectionActivity.class.getName(), collections.getComponent().getClassName());
        // Both names open the same screen; the TYPE extra selects the tab, 0 for collections and 1
        // for history.
        assertEquals(0, collections.getIntExtra("TYPE", -1));
        assertEquals(CollectionActivity.class.getName(), history.getComponent().getClassName());
        assertEquals(1, history.getIntExtra("TYPE", -1));
    }

    @Test
    public void fansOpenTheUsersOwnFansList() throws Exception {
        logIn();
        assertTrue(UiNavigateUtil.getServiceNameIntent(activity, "我的粉丝", "我的粉丝", "", "c1"));
        Intent intent = started();
        assertEquals(FollowAndFansActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("type", -1));
        // userId comes from the saved login, u2001, and type 1 picks the fans list.
        assertEquals("u2001", intent.getStringExtra("userId"));
    }

    @Test
    public void theFirstKeywordInTheTableWins() {
        // The name holds more than one keyword; the test expects the rank screen to be the one
        // chosen.
        assertTrue(UiNavigateUtil.getServiceNameIntent(activity, "我的爆料排行榜", "排行", "", "c1"));
        assertEquals(KnockRankActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void postingPicturesAndTextOpensThePictureAndTextPublisher() {
        // Runs logged out, so the publisher opening shows this name has no login gate.
        assertTrue(UiNavigateUtil.getServiceNameIntent(activity, "发图文", "发图文", "", "c1"));
        assertEquals(PublishTuwenActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void askingAQuestionLoggedOutGoesToTheUserCentre() {
        assertTrue(UiNavigateUtil.getServiceNameIntent(activity, "我要提问", "我要提问", "", "c1"));
        // Logged out, this name opens the user centre rather than showing the login toast.
        assertEquals(UserCenterActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void aNameKnownToOpenNothingIsStillHandled() {
        // A name the table knows but maps to no screen still returns true and starts nothing,
        // unlike an unknown name.
        assertTrue(UiNavigateUtil.getServiceNameIntent(activity, "扫一扫", "扫一扫", "", "c1"));
        assertNull(started());
    }

    @Test
    public void theIntroductionNamesTheColumnsNewestList() {
        // The introduction text selects the column's newest list; the column id col8 is passed
        // through, and type is the string 1.
        assertTrue(UiNavigateUtil.getServiceNameIntent(activity, "区县快讯", "区县快讯", "栏目最新", "col8"));
        Intent intent = started();
        assertEquals(HotColumnActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("col8", intent.getStringExtra("columnId"));
        assertEquals("1", intent.getStringExtra("type"));
    }

    // startDetailActivity

    @Test
    public void aTextRowFromTheActivityListOpensTheActivityDetail() {
        // fileType 0 with list id 3 goes to the activity detail, which receives the row id but no
        // column id.
        UiNavigateUtil.startDetailActivity(activity, row("{\"id\":\"n1\",\"columnId\":\"c1\",\"fileType\":0,\"liveType\":3}"), "3");
        Intent intent = started();
        assertEquals(ActyDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("n1", intent.getStringExtra("ID"));
        assertFalse(intent.hasExtra("COLUMNID"));
    }

    @Test
    public void aTextRowFromAnyOtherListOpensTheArticle() {
        // The same row from list 7 opens the article instead, carrying the column id and the list
        // id as FROM.
        UiNavigateUtil.startDetailActivity(activity, row("{\"id\":\"n1\",\"columnId\":\"c1\",\"fileType\":0,\"liveType\":3}"), "7");
        Intent intent = started();
        assertEquals(NewDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("c1", intent.getStringExtra("COLUMNID"));
        assertEquals("7", intent.getStringExtra("FROM"));
    }

    @Test
    public void aLinkAdOpensItsLinkWithItsFirstImageToShare() {
        // fileType 2003 with contentType 2 opens linkUrl in SimpleWebActivity with type 6 and the
        // ad's own id. The first of the two titleFilepath images is passed for sharing.
        UiNavigateUtil.startDetailActivity(activity, row("{\"id\":\"r1\",\"fileType\":2003,\"liveType\":3,\"advetiseContent\":"
                + "{\"id\":\"ad5\",\"title\":\"车展\",\"contentType\":2,\"linkUrl\":\"http://ads.example/car\","
                + "\"content\":\"<p>车展</p>\",\"titleFilepath\":[\"http://media.example:8064/a.png\",\"http://media.example:8064/b.png\"]}}"), "1");
        Intent intent = started();
        assertEquals(SimpleWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://ads.example/car", intent.getStringExtra("url"));
        assertEquals("6", intent.getStringExtra("type"));
        assertEquals("ad5", intent.getStringExtra("contentId"));
        assertEquals("http://media.example:8064/a.png", intent.getStringExtra("shareImgUrl"));
    }

    @Test
    public void anAdOfItsOwnContentOpensTheAdvertPage() {
        // contentType 1 sends content, not linkUrl, as the page url; with an empty titleFilepath
        // no share image extra is set.
        UiNavigateUtil.startDetailActivity(activity, row("{\"id\":\"r1\",\"fileType\":2001,\"liveType\":3,\"advetiseContent\":"
                + "{\"id\":\"ad6\",\"title\":\"车展\",\"contentType\":1,\"linkUrl\":\"http://ads.example/car\","
                + "\"content\":\"http://ads.example/page6\",\"titleFilepath\":[]}}"), "1");
        Intent intent = started();
        assertEquals(AdvertWebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://ads.example/page6", intent.getStringExtra("url"));
        assertFalse(intent.hasExtra("shareImgUrl"));
    }

    @Test
    public void aQuestionRowOpensTheQuestion() {
        // fileType 3004 opens the question by the row id, under the newId key.
        UiNavigateUtil.startDetailActivity(activity, row("{\"id\":\"q9\",\"fileType\":3004,\"liveType\":3}"), "1");
        Intent intent = started();
        assertEquals(QuestionDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("q9", intent.getStringExtra("newId"));
    }

    @Test
    public void aType15VideoResumesInThePlayer() {
        // fileType 15 opens the player with Progress 1 and no FROM extra.
        UiNavigateUtil.startDetailActivity(activity, row("{\"id\":\"v2\",\"columnId\":\"c1\",\"fileType\":15,\"liveType\":3}"), "1");
        Intent intent = started();
        assertEquals(NewsPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("Progress", 0));
        assertFalse(intent.hasExtra("FROM"));
    }

    @Test
    public void aLiveRowOpensTheLiveScreen() {
        // A row with liveType 1 and fileType 16 opens the live screen, passing liveType and
        // imRoomId through.
        UiNavigateUtil.startDetailActivity(activity, row("{\"id\":\"l4\",\"title\":\"直播\",\"fileType\":16,\"liveType\":1,"
                + "\"modality\":2,\"imRoomId\":\"room4\",\"videoCover\":\"http://media.example:8064/l4.png\"}"), "1");
        Intent intent = started();
        assertEquals(ScrollingPicLiveActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("liveType", -1));
        assertEquals("room4", intent.getStringExtra("imRoomId"));
    }

    @Test
    public void aRowOfAnotherTypeOpensTheArticle() {
        // fileType 41 matches none of the cases above and falls back to the article, keyed by the
        // row id.
        UiNavigateUtil.startDetailActivity(activity, row("{\"id\":\"n5\",\"columnId\":\"c2\",\"fileType\":41,\"liveType\":3}"), "2");
        Intent intent = started();
        assertEquals(NewDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("n5", intent.getStringExtra("ID"));
    }

    @Test
    public void aVideoIdFromALinkOpensThePlayer() {
        // The string overload takes bare ids; with these arguments it opens the player with the id
        // v7.
        UiNavigateUtil.startDetailActivity(activity, "3", "1", "v7");
        Intent intent = started();
        assertEquals(NewsPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("v7", intent.getStringExtra("ID"));
    }
}
