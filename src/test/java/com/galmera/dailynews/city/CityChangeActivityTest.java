/*
 * Covers choosing a city from the list. Picking one opens a confirmation popup and records the
 * city in the "history_city" preference. For a logged-in user, confirming logs them out and then
 * in again on the new city. The second test runs the first as its setup and then presses the
 * popup's OK button.
 */
package com.galmera.dailynews.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.PreferenceHelper;
import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CityChangeActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Returns the first row that has any text starting with the name, or null when no such row is
     * laid out yet. That lets it serve directly as a waitUntil condition.
     */
    private static View rowNamed(RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = Screens.row(list, i);
            // Screens.row can give null for a row, and an empty list is iterated in that case, so
            // the scan moves on instead of failing.
            for (String text : row == null ? new ArrayList<String>() : Screens.texts(row)) {
                if (text.startsWith(name)) {
                    return row;
                }
            }
        }
        return null;
    }

    @Test
    public void pickingAListedCityAsksToSwitchToIt() throws Exception {
        CityChangeActivity activity = Robolectric.setupActivity(CityChangeActivity.class);
        final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.recyclerview_city)).getRefreshableView();
        // The city list may start hidden; image_right brings it into view before the test waits
        // for its rows.
        if (activity.findViewById(R.id.recyclerview_city).getVisibility() != View.VISIBLE) {
            activity.findViewById(R.id.image_right).performClick();
        }
        ServerRule.waitUntil(() -> rowNamed(list, "富顺县") != null);
        rowNamed(list, "富顺县").performClick();
        ServerRule.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertEquals("是否切换为当前城市-富顺", ((TextView) popup.getContentView().findViewById(R.id.tv_msg)).getText().toString());
        // The picked city is already in the history list before the switch is confirmed.
        assertTrue(PreferenceHelper.getList("history_city").toString().contains("富顺县"));
    }

    @Test
    public void aLoggedInUserIsLoggedInAgainOnTheNewCity() throws Exception {
        ServerRule.login("u3001", "赵敏", "13800000001");
        PreferenceHelper.setParam("LOGIN_USER_MOBILE", "13800000001");
        pickingAListedCityAsksToSwitchToIt();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_ok).performClick();
        // Confirming logs the user out at once. The new login finishes asynchronously, so the test
        // checks the logged-out state first and then waits for the login.
        assertFalse(LoginKeyUtil.isLogin());
        ServerRule.waitUntil(LoginKeyUtil::isLogin);
        assertEquals("u3001", LoginKeyUtil.getBizUserId());
        assertEquals("赵敏", LoginKeyUtil.getUserName());
        // The user id and name carry over from the first login, and a non-empty token shows the
        // new login really completed.
        assertFalse(LoginKeyUtil.getLoginToken().isEmpty());
    }
}
