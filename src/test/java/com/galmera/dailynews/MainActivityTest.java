/*
 * Checks what MainActivity does in response to user actions and server data. These cover the top
 * bar, scan results, the top-right menu, update and campaign pop-ups, the first-run guide, back
 * handling, deep links, the vote flow, online-time points, tab themes and the unread chat mark.
 * The helper open() builds the screen and drains the activities it starts on its own, so each test
 * sees only the starts its own actions cause. The helper scanned() feeds a scan result back as an
 * activity result, and tapMenu() finds a menu entry by its text. Several tests add records to the
 * server's kept collections before opening, then read those collections back afterwards.
 */
package com.galmera.dailynews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.PreferenceHelper;
import com.ellalin.ui.SimpleWebActivity;
import com.ellalin.widget.BottomLayout;
import com.galmera.FragmentActivity;
import com.galmera.dailynews.author.AuthorHomeActivity;
import com.galmera.dailynews.content.NewDetailActivity;
import com.galmera.dailynews.follow.Common;
import com.galmera.dailynews.publish.PublishBaoLiaoActivity;
import com.galmera.dailynews.setting.SettingActivity;
import com.galmera.dailynews.ui.ydmain.DialogBagActivity;
import com.galmera.dailynews.usercenter.UserCenterActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.api.BasicCallback;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Tests add records to the server's kept collections and stop nothing, but each test still
     * gets a fresh server.
     */
    @Rule
    public final ServerRule server = new ServerRule();

    private static MainActivity open() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs the work posted during setup, such as the first server answers, before the
        // started activities are drained.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes as it reads, so the loop empties the queue and returns at
        // once when nothing was started.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // what the screen starts by itself is not what these tests look at
        }
        return activity;
    }

    private static Intent scanned(MainActivity activity, String content) {
        Intent result = new Intent();
        result.putExtra("codedContent", content);
        // Request code 2 with RESULT_OK and the codedContent extra is the form of a scan result
        // the activity handles.
        shadowOf(activity).callOnActivityResult(2, Activity.RESULT_OK, result);
        // Returns null when the scan started nothing, which the empty-scan test relies on.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theTopBarOpensSearchAndTheUserCenter() {
        MainActivity activity = open();
        // The search button passes its hint text along in the content extra.
        activity.findViewById(R.id.img_search).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("请输入搜索关键字", search.getStringExtra("content"));

        activity.findViewById(R.id.image_portrait).performClick();
        assertEquals(UserCenterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aScannedCardOpensItsAuthor() {
        // A shareBusinessCard page is not opened as a web page; its id query value becomes the
        // userId of AuthorHomeActivity.
        Intent started = scanned(open(), "http://h5.news.example/html/hotnews/code/shareBusinessCard.html?id=u1002");
        assertEquals(AuthorHomeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("u1002", started.getStringExtra("userId"));
    }

    @Test
    public void aScannedNewsPageOpensWithTheUser() throws Exception {
        LoginKeyUtil.saveUserSpInfo(new JSONObject().put("id", "u2001"), "");
        // A page on news.example:8082 gets the logged-in user's id appended, so ?id=5 becomes
        // ?id=5&userid=u2001.
        Intent started = scanned(open(), "http://news.example:8082/h5/vote.html?id=5");
        assertEquals(SimpleWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://news.example:8082/h5/vote.html?id=5&userid=u2001", started.getStringExtra("url"));
        // The default of 1 makes sure an absent extra fails the check, so 0 must have been put
        // there.
        assertEquals(0, started.getIntExtra("isShareClose", 1));
    }

    @Test
    public void anyOtherScannedPageOpensAsItIs() {
        // Any other host is passed to SimpleWebActivity with its URL unchanged.
        Intent started = scanned(open(), "http://shop.example/item/7");
        assertEquals(SimpleWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://shop.example/item/7", started.getStringExtra("url"));
    }

    /** Taps the entry of the top-right menu that reads the name, once the server's tabs are in. */
    private static void tapMenu(MainActivity activity, String name) throws Exception {
        // Granting storage, camera and audio in advance keeps the menu's actions from stopping at
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The menu is built from the server's tabs, so tapping before the bottom menu has children
        // would find no entries.
        ServerRule.waitUntil(() -> ((ViewGroup) activity.findViewById(R.id.bottom_menu)).getChildCount() > 0);
        activity.findViewById(R.id.image_right).performClick();
        // The menu shows as a popup window, so its rows are read from the latest popup rather than
        // the activity.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup list = menu.getContentView().findViewById(R.id.ll_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows are matched by the text of their tv_menu label, so a renamed entry makes the
            // helper throw below.
            if (name.equals(((TextView) row.findViewById(R.id.tv_menu)).getText().toString())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no menu entry " + name);
    }

    @Test
    public void theMenuOpensTheTipOffPageAndAsksAGuestToLogInForAGroup() throws Exception {
        MainActivity activity = open();
        // This entry opens the tip-off publishing screen without needing a log-in.
        tapMenu(activity, "我要爆料");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublishBaoLiaoActivity.class.getName(), started.getComponent().getClassName());

        // No user is saved in this test, so the group entry answers with a log-in toast instead of
        // a screen.
        tapMenu(activity, "创建群组");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewerVersionIsOfferedAndItsUpdateOpensTheSettings() throws Exception {
        JsonObject version = new JsonObject();
        version.addProperty("appType", "1");
        // A versionCode of 999 has to be above the app's own for the update pop-up to appear.
        version.addProperty("versionCode", 999);
        version.addProperty("versionName", "9.9");
        // The description uses # as a line break; the pop-up shows "修复问题#更快" as two lines, 修复问题
        // and 更快.
        version.addProperty("descrp", "修复问题#更快");
        version.addProperty("downloadUrl", "http://media.example:8064/files/dailynews-9.9.apk");
        server.server().kept("versions").add(version);
        MainActivity activity = open();
        ServerRule.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View update = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("修复问题\n更快", ((TextView) update.findViewById(R.id.update_desc)).getText().toString());

        // Starting the update opens SettingActivity rather than downloading from this screen.
        update.findViewById(R.id.update_start).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void theFirstRunGuideGoesAfterItsPages() {
        // A welcome value of -1 makes this count as a first run, so the gesture guide shows.
        PreferenceHelper.setIntParam("welcome", -1);
        MainActivity activity = open();
        View guide = activity.findViewById(R.id.bg_gesture_guide);
        assertEquals(View.VISIBLE, guide.getVisibility());
        // The guide has several pages, and nine taps on click_view take it past its last one.
        for (int i = 0; i < 9; i++) {
            activity.findViewById(R.id.click_view).performClick();
        }
        assertEquals(View.GONE, guide.getVisibility());
    }

    @Test
    public void backAsksOnceBeforeLeaving() {
        MainActivity activity = open();
        // The first back press only shows the toast; the second, right after, finishes the
        // activity.
        activity.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLinkOpensItsArticle() {
        // The ID query parameter becomes the article's ID extra; FROM and fileType come along in
        // the same link.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dailynews://open?ID=n1&FROM=1&fileType=1"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Starts with no component are action-only intents, such as a settings request, and are
        // skipped until the article's start appears.
        while (started.getComponent() == null) {
            // the notification settings it may ask for first
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(NewDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("n1", started.getStringExtra("ID"));
    }

    @Test
    public void aVoteStartsOnceAPhoneIsBoundAndAMediaAccountOpened() throws Exception {
        // A nickname is saved along with the id because the vote flow reads the user's profile.
        LoginKeyUtil.saveUserSpInfo(new JSONObject().put("id", "u2001").put("nickname", "王芳"), "");
        MainActivity activity = open();
        tapMenu(activity, "创建投票");
        // The first dialog asks for a phone number, and its input is filled as a user would type
        // it.
        ServerRule.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog phone = (MaterialDialog) ShadowDialog.getLatestDialog();
        phone.getInputEditText().setText("13900000004");
        phone.getActionButton(DialogAction.POSITIVE).performClick();
        // After the phone is bound a confirmation dialog follows, and its positive button opens
        // the media account.
        ServerRule.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ServerRule.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent vote = shadowOf(activity).getNextStartedActivity();
        assertEquals(SimpleWebActivity.class.getName(), vote.getComponent().getClassName());
        // The vote page URL carries the user's id and a centerId of 6 from the server's answer.
        assertEquals("http://h5.example/html/hotnews/activity/code/creatTemplate.html?userId=u2001&centerId=6", vote.getStringExtra("url"));
        JsonObject user = null;
        // The loop keeps the last kept user whose id is u2001, so the server must have stored the
        // bound phone on that record.
        for (JsonElement kept : server.server().kept("users")) {
            user = kept.getAsJsonObject().get("id").getAsString().equals("u2001") ? kept.getAsJsonObject() : user;
        }
        assertEquals("13900000004", user.get("mobile").getAsString());
        // A non-empty yidahaoId shows the media account was created on the server.
        assertTrue(user.get("yidahaoId").getAsString().length() > 0);
    }

    @Test
    public void halfAnHourOnlineEarnsTheTasksPoints() throws Exception {
        // The points request is sent under this user's userId, which is checked on the server's
        // record below.
        LoginKeyUtil.saveUserSpInfo(new JSONObject().put("id", "u3001").put("userId", "u3001").put("nickname", "赵敏"), "");
        Common.setDbName(true);
        Common.setIntegralTime(RuntimeEnvironment.getApplication(), 239999L);
        MainActivity activity = open();
        // Five seconds of simulated time let the online timer tick from the saved time past its
        // threshold.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        ServerRule.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent points = shadowOf(activity).getNextStartedActivity();
        assertEquals(DialogBagActivity.class.getName(), points.getComponent().getClassName());
        // The points dialog is a started activity carrying the earned coins in its coin extra.
        assertEquals(5, points.getIntExtra("coin", 0));
        JsonObject kept = server.server().kept("onlineTimes").get(0).getAsJsonObject();
        assertEquals("u3001", kept.get("userId").getAsString());
        // The server keeps min as the string "30".
        assertEquals("30", kept.get("min").getAsString());
    }

    @Test
    public void theCampaignShowsAndClosesFromItsPage() throws Exception {
        JsonObject campaign = new JsonObject();
        campaign.addProperty("chatTime", "2026-01-01 08:00:00");
        campaign.addProperty("activity_id", "a9");
        campaign.addProperty("activity_name", "新春有礼");
        campaign.addProperty("activity_html", "http://h5.example/html/activity/a9.html");
        // The campaign is added before the screen opens, because it is fetched at start.
        server.server().kept("activities").add(campaign);
        open();
        ServerRule.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The pop-up's web view must have loaded the campaign's activity_html address.
        assertEquals("http://h5.example/html/activity/a9.html",
                shadowOf((android.webkit.WebView) pop.getContentView().findViewById(R.id.webView)).getLastLoadedUrl());
        // Tapping close_view dismisses the popup window itself, not just its content.
        pop.getContentView().findViewById(R.id.close_view).performClick();
        assertFalse(pop.isShowing());
    }

    @Test
    public void anEmptyScanIsToldEmpty() {
        MainActivity activity = open();
        // An empty scan starts nothing and only shows the empty-scan toast.
        assertEquals(null, scanned(activity, ""));
        assertTrue(ShadowToast.showedToast("扫描数据为空"));
    }

    private static BottomLayout tabs(MainActivity activity) throws Exception {
        BottomLayout tabs = activity.findViewById(R.id.bottom_menu);
        // Five tabs means the server's menu has been applied; the tab indexes used below depend on
        // it.
        ServerRule.waitUntil(() -> tabs.getTabsCount() == 5);
        // Building the tabs can start activities of its own, and draining them keeps the next
        // check clean.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // as in open()
        }
        return tabs;
    }

    @Test
    public void theLeftIconOfTheServicesTabOpensTheMessages() throws Exception {
        // Camera and storage are granted so that switching to the services tab does not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainActivity activity = open();
        // Tab index 3 is the services tab, whose top bar shows the message icon on the left.
        tabs(activity).getTabView(3).performClick();
        activity.findViewById(R.id.image_left).performClick();
        assertEquals(FragmentActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void afterAThemeChangeTheShownTabTakesTheThemesColour() throws Exception {
        MainActivity activity = open();
        ViewGroup first = tabs(activity).getTabView(0);
        PreferenceHelper.setIntParam("theme", 1);
        // Request code 144 with RESULT_OK is how the activity learns the theme changed; it reads
        // the new theme value saved just before.
        shadowOf(activity).callOnActivityResult(144, Activity.RESULT_OK, null);
        // The tab's label is the second child of its first child, the icon being the first.
        TextView text = (TextView) ((ViewGroup) first.getChildAt(0)).getChildAt(1);
        assertEquals(activity.getResources().getColor(R.color.color_theme_blue_text), text.getCurrentTextColor());
    }

    @Test
    public void anUnreadChatMarksTheMessageIcon() throws Exception {
        // The IM calls below need a callback, and their results are not checked here.
        BasicCallback ignore = new BasicCallback() {
            @Override
            public void gotResult(int code, String desc) {
            }
        };
        // Two IM accounts are registered, then u2094 logs in and sends a message to u2093.
        JMessageClient.register("u2093", "u2093", ignore);
        JMessageClient.register("u2094", "u2094", ignore);
        JMessageClient.login("u2094", "u2094", ignore);
        Conversation toMe = Conversation.createSingleConversation("u2093", "");
        JMessageClient.sendMessage(toMe.createSendMessage(new TextContent("晚上一起看晚会")));
        // Logging in as u2093 makes that message unread for the account the screen will show.
        JMessageClient.login("u2093", "u2093", ignore);
        // The app is then logged in as the same user, so its message count covers that
        // conversation.
        ServerRule.login("u2093", "小周");

        MainActivity activity = open();
        View icon = activity.findViewById(R.id.text_msg_volume);
        // The unread mark is the red-tag drawable set as the icon's background.
        assertEquals(R.mipmap.icon_red_tag, shadowOf(icon.getBackground()).getCreatedFromResId());
    }
}
