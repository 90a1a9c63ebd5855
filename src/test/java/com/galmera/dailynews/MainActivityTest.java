package com.galmera.dailynews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.ui.SimpleWebActivity;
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
}
