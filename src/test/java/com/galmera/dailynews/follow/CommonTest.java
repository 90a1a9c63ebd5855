/*
 * Tests the static Common helpers for the daily points tasks. integralDialog starts a
 * DialogBagActivity, a DialogActivity or nothing, depending on login, how often the task has
 * already been rewarded that day, and its reward. Counts live in SharedPreferences named by the
 * static Common.DB_NAME, which setDbName(true) switches to the logged-in user's id. Because that
 * field is shared static state, it is reset before and after each test. Reading-time accumulation
 * and points parsing are also checked.
 */
package com.galmera.dailynews.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.ellalin.BaseUtils.LoginKeyUtil;
import com.galmera.dailynews.R;
import com.galmera.dailynews.ui.ydmain.DialogActivity;
import com.galmera.dailynews.ui.ydmain.DialogBagActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The daily points tasks: how often a task is rewarded each day, for whom, which dialog shows it,
 * and the day's reading time.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonTest {

    private FragmentActivity activity;

    /**
     * Each test starts as user u2001 with the shared "DB_NAME" preferences and a fresh activity to
     * start dialogs from.
     */
    @Before
    public void logInAndOpenAScreen() throws Exception {
        logIn("u2001");
        Common.DB_NAME = "DB_NAME";
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * eachUserKeepsTheirOwnCounts sets DB_NAME to a user id, and the static value would otherwise
     * leak into later tests in the same JVM.
     */
    @After
    public void backToTheSharedCounters() {
        Common.DB_NAME = "DB_NAME";
    }

    /**
     * Saves a user JSON with the same value as "id" and "userId", plus the token "token-" + id,
     * through LoginKeyUtil.
     */
    private static void logIn(String id) throws Exception {
        LoginKeyUtil.saveUserSpInfo(new JSONObject().put("id", id).put("userId", id).put("nickname", "小林"), "token-" + id);
    }

    /**
     * Calls integralDialog the given number of times and pops the started intent after each call.
     * Only DialogBagActivity is counted; a null intent, meaning nothing started, or any other
     * dialog is not.
     */
    private int bagsShown(String task, int times) {
        int bags = 0;
        for (int i = 0; i < times; i++) {
            Common.integralDialog(activity, task);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null && DialogBagActivity.class.getName().equals(intent.getComponent().getClassName())) {
                bags++;
            }
        }
        return bags;
    }

    @Test
    public void readingIsRewardedUpToTheDaysQuota() {
        // Calling quota + 2 times must give exactly the quota, so the two extra calls show no bag.
        assertEquals(Common.TASK_READ_NUMBER, bagsShown(Common.TASK_READ, Common.TASK_READ_NUMBER + 2));
    }

    @Test
    public void theBagShowsTheTasksCoinsInTheCitysCoin() {
        Common.integralDialog(activity, Common.TASK_COLLECT);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The intent is then used to build a real DialogBagActivity, to check the text it renders
        // from that coin.
        assertEquals(Common.task_number_collect, intent.getIntExtra("coin", 0));
        DialogBagActivity bag = Robolectric.buildActivity(DialogBagActivity.class, intent).setup().get();
        assertEquals("+1果币", ((TextView) bag.findViewById(R.id.tv_coin)).getText().toString());
    }

    @Test
    public void aGuestIsShownNoBag() {
        // Removes the user saved in @Before, so the task runs as a guest.
        LoginKeyUtil.clearUserSpInfo();
        assertEquals(0, bagsShown(Common.TASK_LIKE, 1));
    }

    @Test
    public void theDaysFirstLoginIsRewardedOnce() {
        // The login task shows a DialogActivity with text content, not a bag. A second call on the
        // same day starts nothing at all.
        Common.integralDialog(activity, Common.TASK_LOGIN);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("登录成功\n+10果币", intent.getStringExtra("content"));
        Common.integralDialog(activity, Common.TASK_LOGIN);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aNewDayStartsTheCountsAgain() {
        bagsShown(Common.TASK_LIKE, Common.TASK_LIKE_NUMBER);
        // Sets "EXIT_LEY" to 26 hours ago in the same preferences the counters use. 26 hours is
        // more than a day, so the stored time always falls on an earlier date, and the counts are
        // expected to start over.
        activity.getSharedPreferences(Common.DB_NAME, Context.MODE_PRIVATE).edit()
                .putLong("EXIT_LEY", System.currentTimeMillis() - 26 * 3600 * 1000L).commit();
        // After a full quota was used before the date change, quota + 1 calls again give exactly
        // the quota.
        assertEquals(Common.TASK_LIKE_NUMBER, bagsShown(Common.TASK_LIKE, Common.TASK_LIKE_NUMBER + 1));
    }

    @Test
    public void aTaskWithoutARewardLeavesItsCountAlone() {
        // The static reward is saved and restored in finally, so later tests see it even if the
        // assertion fails.
        int reward = Common.task_number_share;
        Common.task_number_share = 0;
        try {
            Common.integralDialog(activity, Common.TASK_SHARE);
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            Common.task_number_share = reward;
        }
        // With the reward restored, every one of the TASK_SHARE_NUMBER calls still shows a dialog.
        // This proves the zero-reward call used up no slot.
        for (int i = 0; i < Common.TASK_SHARE_NUMBER; i++) {
            Common.integralDialog(activity, Common.TASK_SHARE);
            assertEquals(DialogActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void eachUserKeepsTheirOwnCounts() throws Exception {
        // Switches the preferences name to u2001's id, so u2001's vote counts are stored under
        // that name.
        Common.setDbName(true);
        bagsShown(Common.TASK_VOTE, Common.TASK_VOTE_NUMBER);
        logIn("u2002");
        Common.setDbName(true);
        assertEquals("u2002", Common.DB_NAME);
        // u2002 gets a full quota even though u2001 used all of its own.
        assertEquals(Common.TASK_VOTE_NUMBER, bagsShown(Common.TASK_VOTE, Common.TASK_VOTE_NUMBER + 1));
    }

    @Test
    public void theDaysReadingTimeAddsUp() {
        // 60000 + 90000 = 150000 ms, the total expected for the day.
        Common.setIntegralTime(activity, 60000L);
        Common.setIntegralTime(activity, 90000L);
        assertEquals(Long.valueOf(150000L), Common.getIntegralTime(activity));
    }

    @Test
    public void onlyDigitsCountAsPoints() {
        // A string with any non-digit, such as "12a", gives 0, not the 12 it starts with.
        assertEquals(120, Common.getPoints("120"));
        assertEquals(0, Common.getPoints("12a"));
    }
}
