/*
 * Drives the androidIntent JavaScript bridge that SimpleWebActivity registers on its WebView,
 * calling its methods directly as a page script would. Each test starts with a cleared login store
 * and a freshly set-up activity. logIn() saves a user record and token through LoginKeyUtil so the
 * bridge sees a logged-in user. Results are read back from Robolectric: the next started intent,
 * the latest toast, the title view, the finishing flag and, for the group join, the groups the
 * rule's server keeps.
 */
package com.ellalin.BaseUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.ellalin.ui.SimpleWebActivity;
import com.galmera.dailynews.R;
import com.galmera.dailynews.content.PhotoBrowserActivity;
import com.galmera.dailynews.ServerRule;
import com.galmera.dailynews.follow.FollowAndFansActivity;
import com.galmera.dailynews.im.jiguang.chat.activity.ChatActivity;
import com.galmera.dailynews.ui.ydmain.OrderBusinessTypeActivity;
import com.galmera.dailynews.usercenter.UserCenterActivity;

import java.math.BigInteger;
import java.security.MessageDigest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The JS bridge "androidIntent" as a page in SimpleWebActivity calls it: what it opens, its login
 * gates, and what it tells the page about the user.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewIntentTest {

    /**
     * The rule's server handles the bridge's network calls, and the group-join test reads its
     * stored groups afterwards.
     */
    @Rule
    public final ServerRule server = new ServerRule();

    private SimpleWebActivity activity;
    /**
     * Taken from the WebView's registered interfaces rather than constructed, so it is bound to
     * this activity, and the activities it starts show up on this activity's shadow.
     */
    private WebViewIntent bridge;

    @Before
    public void openAPage() {
        // Clearing first makes each test start as a guest whatever was saved earlier, which the
        // logged-out tests rely on.
        LoginKeyUtil.clearUserSpInfo();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleWebActivity.class);
        intent.putExtra("title", "个人中心");
        intent.putExtra("url", "http://h5.news.example/html/hotnews/mine.html");
        // setup() runs create, start and resume, so the WebView and its interfaces exist before
        // the lookup below.
        activity = Robolectric.buildActivity(SimpleWebActivity.class, intent).setup().get();
        // The name looked up must match the name under which the activity registers the bridge, or
        // this returns null.
        bridge = (WebViewIntent) shadowOf((WebView) activity.findViewById(R.id.webView)).getJavascriptInterface("androidIntent");
    }

    private static void logIn() throws Exception {
        // Both id and userId are u2001 with userType 2, and these values come back in the intents,
        // the basic info and the group members checked below.
        LoginKeyUtil.saveUserSpInfo(new JSONObject().put("id", "u2001").put("userId", "u2001")
                .put("userName", "u2001").put("nickname", "小林").put("userType", "2"), "token-u2001");
    }

    private Intent started() {
        // Each call takes one intent off the shadow's queue and returns null once nothing more was
        // started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aLoggedOutPageIsToldToLogInForTheUsersFollows() {
        bridge.intentFollow();
        assertEquals("亲，请先登录哟~", ShadowToast.getTextOfLatestToast());
        // Logged out, the follows screen is not opened at all, whereas the booking case below
        // still redirects.
        assertNull(started());
    }

    @Test
    public void aLoggedInPageOpensTheUsersFollows() throws Exception {
        logIn();
        bridge.intentFollow();
        Intent intent = started();
        assertEquals(FollowAndFansActivity.class.getName(), intent.getComponent().getClassName());
        // The bridge passes type 0 and copies the saved userId into the intent.
        assertEquals(0, intent.getIntExtra("type", -1));
        assertEquals("u2001", intent.getStringExtra("userId"));
    }

    @Test
    public void aLoggedOutBookingGoesToTheUserCentre() {
        bridge.intentEstateMakeAppointment("过户");
        assertEquals("亲，请先登录哟~", ShadowToast.getTextOfLatestToast());
        // Logged out, a booking both shows the prompt toast and opens the user centre in place of
        // the business types.
        assertEquals(UserCenterActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void aLoggedInBookingOpensTheBusinessTypes() throws Exception {
        logIn();
        bridge.intentEstateMakeAppointment("过户");
        Intent intent = started();
        assertEquals(OrderBusinessTypeActivity.class.getName(), intent.getComponent().getClassName());
        // The booking argument travels unchanged under the url extra, though here it is not an
        // address.
        assertEquals("过户", intent.getStringExtra("url"));
    }

    @Test
    public void thePageLearnsWhoIsLoggedIn() throws Exception {
        logIn();
        // getIsLogin returns the int 1, while getBasicInfo reports isLogin as the string "1".
        assertEquals(1, bridge.getIsLogin());
        JSONObject info = new JSONObject(bridge.getBasicInfo());
        assertEquals("u2001", info.getString("userId"));
        assertEquals("小林", info.getString("nickname"));
        assertEquals("2", info.getString("userType"));
        assertEquals("1", info.getString("isLogin"));
        // The expected hash is the lowercase hex MD5 of the userId's UTF-8 bytes; %032x pads it to
        // 32 digits because BigInteger drops leading zeros.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest("u2001".getBytes("UTF-8"))));
        assertEquals(md5, bridge.getHtmlMd5());
    }

    @Test
    public void aGuestsPageLearnsItIsLoggedOut() throws Exception {
        assertEquals(0, bridge.getIsLogin());
        JSONObject info = new JSONObject(bridge.getBasicInfo());
        assertEquals("0", info.getString("isLogin"));
        // With no user saved, the basic info still carries isLogin and userType, both as the
        // string "0".
        assertEquals("0", info.getString("userType"));
    }

    @Test
    public void anAtlasOpensEachOfItsImages() {
        // One comma-separated string is split into the imageUrls array in order, so two URLs give
        // a two-element array.
        bridge.intentAtlas("http://media.example:8064/p1.jpg,http://media.example:8064/p2.jpg");
        Intent intent = started();
        assertEquals(PhotoBrowserActivity.class.getName(), intent.getComponent().getClassName());
        assertArrayEquals(new String[]{"http://media.example:8064/p1.jpg", "http://media.example:8064/p2.jpg"},
                intent.getStringArrayExtra("imageUrls"));
    }

    @Test
    public void anEmptyAtlasOpensNothing() {
        bridge.intentAtlas("");
        // An empty string yields no images, and nothing is started.
        assertNull(started());
    }

    @Test
    public void thePageNamesItsScreenAndClosesIt() {
        bridge.intentSetTitle("投票结果");
        assertEquals("投票结果", ((TextView) activity.findViewById(com.ellalin.hddlove.R.id.title)).getText().toString());
        // closeActivity finishes the hosting activity, which Robolectric reports through
        // isFinishing.
        bridge.closeActivity();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPageJoinsTheUserToAPublicGroupAndOpensItsChat() throws Exception {
        logIn();
        bridge.intentJoinGroupWithChat("g3");
        // The join finishes only after the server answers, so the test waits for a chat intent to
        // appear; peeking does not consume it, which leaves it for started().
        ServerRule.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chat = started();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("g3", chat.getStringExtra("groupId"));
        // Index 2 is the third stored group, taken here as g3, and its members array must now
        // include u2001.
        assertTrue(server.server().kept("groups").get(2).getAsJsonObject().getAsJsonArray("members").toString().contains("u2001"));
    }
}
