/*
 * Follows a first launch through WelcomeActivity, SplashActivity and MainActivity. Robolectric
 * does not start activities itself, so each next one is built from the Intent the previous one
 * started. One StandInServer serves the whole class and is set as the http and https proxy in
 * @BeforeClass, before any test makes a request. Start.frames runs the looper and draws until no
 * call has been in flight for half a second, so the server's answers are shown before the checks.
 * Two helpers walk the view tree depth first, one gathering texts and one finding the news list.
 */
package com.galmera.dailynews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellalin.ui.SplashActivity;
import com.ellalin.ui.WelcomeActivity;
import com.galmera.dailynews.server.StandInServer;
import com.galmera.dailynews.ui.ydmain.ListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Fixing the screen at 360x640 dp, xhdpi, keeps the layout and what counts as shown the same on
 * every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    /**
     * Shared by every test of the class; ServerRule, by contrast, starts one server per test.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server pick a free port, which getPort then reports for the proxy
        // settings.
        server = StandInServer.start(0);
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(server.getPort()));
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void launcherLeadsThroughTheSplashToTheTabsAndTheFirstColumnsFeed() throws Exception {
        // the first launch shows the guide pages; the last one has the button that goes on
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager pages = welcome.findViewById(R.id.view_pager);
        // Jumps to the last guide page without smooth scrolling (false), so its button is laid out
        // without waiting for an animation.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
        ShadowLooper.idleMainLooper();
        assertTrue(welcome.findViewById(R.id.btn_enter).isShown());
        welcome.findViewById(R.id.btn_enter).performClick();
        Intent toSplash = shadowOf(welcome).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), toSplash.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, toSplash).setup().get();
        Start.frames(splash);
        // This relies on frames having moved the looper on by less than the splash delay; the 3 s
        // idle on the next line then lets the timer fire and start MainActivity.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent toMain = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        Start.frames(main);
        List<String> shown = new ArrayList<>();
        texts(main.findViewById(R.id.bottom_menu), shown);
        // texts adds texts in depth-first order, so the expected list follows the order of the
        // bottom menu's children.
        assertEquals("[首页, 视听, 政务, 便民, 我的]", shown.toString());
        shown.clear();
        texts(main.findViewById(R.id.tab_layout), shown);
        assertEquals("[关注, 推荐, 本地, 民生]", shown.toString());

        // the first column served for tab 1 (推荐): its top item first, then the newest
        RecyclerView feed = feedOnScreen(main.getWindow().getDecorView());
        assertNotNull(feed);
        List<String> titles = new ArrayList<>();
        // Each position is scrolled to and the frames are run before its holder is looked up,
        // because findViewHolderForAdapterPosition finds only rows that are laid out. Rows without
        // text_title are skipped, so the list holds only titled items.
        for (int position = 0; position < feed.getAdapter().getItemCount(); position++) {
            feed.scrollToPosition(position);
            Start.frames(main);
            TextView title = feed.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.text_title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        assertEquals("[荣县召开今冬明春农田水利建设动员会, 城区新增三条公交线路 下周一开通, 冬季用电高峰 供电公司提醒安全用电, 旭阳镇柑橘喜获丰收 果农忙采摘]",
                titles.toString());
    }

    /**
     * Adds the text of every TextView that is shown and not empty, parents before children, and
     * recurses into every ViewGroup.
     */
    private static void texts(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * The news list of the column page on screen.
     */
    private static RecyclerView feedOnScreen(View view) {
        // Prunes any subtree that is not shown or has no visible rectangle, so lists on pages that
        // are off screen are never returned.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        // A ListAdapter is what marks the news list; the first match in depth-first order wins.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof ListAdapter) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = feedOnScreen(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
