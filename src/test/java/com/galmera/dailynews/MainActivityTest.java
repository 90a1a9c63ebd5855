package com.galmera.dailynews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.PreferenceHelper;
import com.ellalin.ui.SimpleWebActivity;
import com.ellalin.widget.BottomLayout;
import com.galmera.FragmentActivity;
import com.galmera.dailynews.author.AuthorHomeActivity;
import com.galmera.dailynews.server.StandInServer;
import com.galmera.dailynews.usercenter.UserCenterActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    private static BottomLayout tabs(MainActivity activity) throws Exception {
        BottomLayout tabs = activity.findViewById(R.id.bottom_menu);
        ServerRule.waitUntil(() -> tabs.getTabsCount() == 5);
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // as in open()
        }
        return tabs;
    }

    @Test
    public void theLeftIconOfTheServicesTabOpensTheMessages() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainActivity activity = open();
        tabs(activity).getTabView(3).performClick();
        activity.findViewById(R.id.image_left).performClick();
        assertEquals(FragmentActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void afterAThemeChangeTheShownTabTakesTheThemesColour() throws Exception {
        MainActivity activity = open();
        ViewGroup first = tabs(activity).getTabView(0);
        PreferenceHelper.setIntParam("theme", 1);
        shadowOf(activity).callOnActivityResult(144, Activity.RESULT_OK, null);
        TextView text = (TextView) ((ViewGroup) first.getChildAt(0)).getChildAt(1);
        assertEquals(activity.getResources().getColor(R.color.color_theme_blue_text), text.getCurrentTextColor());
    }
}
