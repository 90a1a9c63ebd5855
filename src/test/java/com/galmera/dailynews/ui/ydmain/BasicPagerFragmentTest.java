package com.galmera.dailynews.ui.ydmain;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.ellalin.BaseUtils.PreferenceHelper;
import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BasicPagerFragmentTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void aFollowedAuthorsNewsMarksTheFollowTab() throws Exception {
        ServerRule.login("u2091", "小林");
        FragmentActivity activity = Screens.host(BasicPagerFragment.newInstance("首页", "1"));
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        ServerRule.waitUntil(() -> tabs.getTabCount() > 1);
        View follow = tabs.getTabAt(0).getCustomView();
        assertEquals("关注", ((TextView) follow.findViewById(R.id.tab_item_text)).getText().toString());
        assertEquals(View.GONE, follow.findViewById(R.id.readfollow).getVisibility());

        PreferenceHelper.setList("pushfollowu2091", Arrays.asList("{\"id\":\"n9\"}"));
        activity.sendBroadcast(new Intent("com.ellalin.push.follow"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, tabs.getTabAt(0).getCustomView().findViewById(R.id.readfollow).getVisibility());
    }
}
