package com.galmera.dailynews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.ui.SimpleWebActivity;
import com.galmera.dailynews.author.AuthorHomeActivity;
import com.galmera.dailynews.follow.Common;
import com.galmera.dailynews.server.StandInServer;
import com.galmera.dailynews.ui.ydmain.DialogBagActivity;
import com.galmera.dailynews.usercenter.UserCenterActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static MainActivity open() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // what the screen starts by itself is not what these tests look at
        }
        return activity;
    }

    private static Intent scanned(MainActivity activity, String content) {
        Intent result = new Intent();
        result.putExtra("codedContent", content);
        shadowOf(activity).callOnActivityResult(2, Activity.RESULT_OK, result);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theTopBarOpensSearchAndTheUserCenter() {
        MainActivity activity = open();
        activity.findViewById(R.id.img_search).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("请输入搜索关键字", search.getStringExtra("content"));

        activity.findViewById(R.id.image_portrait).performClick();
        assertEquals(UserCenterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aScannedCardOpensItsAuthor() {
        Intent started = scanned(open(), "http://h5.news.example/html/hotnews/code/shareBusinessCard.html?id=u1002");
        assertEquals(AuthorHomeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("u1002", started.getStringExtra("userId"));
    }

    @Test
    public void aScannedNewsPageOpensWithTheUser() throws Exception {
        LoginKeyUtil.saveUserSpInfo(new JSONObject().put("id", "u2001"), "");
        Intent started = scanned(open(), "http://news.example:8082/h5/vote.html?id=5");
        assertEquals(SimpleWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://news.example:8082/h5/vote.html?id=5&userid=u2001", started.getStringExtra("url"));
        assertEquals(0, started.getIntExtra("isShareClose", 1));
    }

    @Test
    public void anyOtherScannedPageOpensAsItIs() {
        Intent started = scanned(open(), "http://shop.example/item/7");
        assertEquals(SimpleWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://shop.example/item/7", started.getStringExtra("url"));
    }

    /** The user picks the item of the right-hand menu, once the screen shows its menus. */
    private static void pickMenu(MainActivity activity, String item) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS);
        ServerRule.waitUntil(() -> Screens.texts(activity.getWindow().getDecorView()).contains("看电视"));
        activity.findViewById(R.id.image_right).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ViewGroup list = menu.findViewById(R.id.ll_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).contains(item)) {
                list.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void aVoteStartsOnceAPhoneIsBoundAndAMediaAccountOpened() throws Exception {
        LoginKeyUtil.saveUserSpInfo(new JSONObject().put("id", "u2001").put("nickname", "王芳"), "");
        MainActivity activity = open();
        pickMenu(activity, "创建投票");
        ServerRule.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog phone = (MaterialDialog) ShadowDialog.getLatestDialog();
        phone.getInputEditText().setText("13900000004");
        phone.getActionButton(DialogAction.POSITIVE).performClick();
        ServerRule.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ServerRule.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent vote = shadowOf(activity).getNextStartedActivity();
        assertEquals(SimpleWebActivity.class.getName(), vote.getComponent().getClassName());
        assertEquals("http://h5.example/html/hotnews/activity/code/creatTemplate.html?userId=u2001&centerId=6", vote.getStringExtra("url"));
        JsonObject user = null;
        for (JsonElement kept : server.kept("users")) {
            user = kept.getAsJsonObject().get("id").getAsString().equals("u2001") ? kept.getAsJsonObject() : user;
        }
        assertEquals("13900000004", user.get("mobile").getAsString());
        assertTrue(user.get("yidahaoId").getAsString().length() > 0);
    }

    @Test
    public void halfAnHourOnlineEarnsTheTasksPoints() throws Exception {
        LoginKeyUtil.saveUserSpInfo(new JSONObject().put("id", "u3001").put("userId", "u3001").put("nickname", "赵敏"), "");
        Common.setDbName(true);
        Common.setIntegralTime(RuntimeEnvironment.getApplication(), 239999L);
        MainActivity activity = open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        ServerRule.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent points = shadowOf(activity).getNextStartedActivity();
        assertEquals(DialogBagActivity.class.getName(), points.getComponent().getClassName());
        assertEquals(5, points.getIntExtra("coin", 0));
        JsonObject kept = server.kept("onlineTimes").get(0).getAsJsonObject();
        assertEquals("u3001", kept.get("userId").getAsString());
        assertEquals("30", kept.get("min").getAsString());
    }
}
