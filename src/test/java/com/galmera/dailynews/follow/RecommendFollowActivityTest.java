/*
 * Tests the recommend-to-follow screen, whose ScrollView holds three RecyclerViews: recommended
 * accounts, accounts grouped by role, and guessed accounts. Each group starts with a title row
 * that has a "更多" link. Following an account moves it to a followed group at the top of the
 * recommended list and raises its fan count. Loads and follows are asynchronous, so each test
 * waits on the list contents, ServerRule.callInFlight() and pending layout before reading or
 * tapping.
 */
package com.galmera.dailynews.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;
import com.google.gson.JsonParser;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class RecommendFollowActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * The result of Screens.row is dropped; the call is made only for its effect on the list
     * before the texts are read as one string such as "[推荐, 更多, ...]".
     */
    private static String texts(RecyclerView list) {
        Screens.row(list, 0);
        return Screens.texts(list).toString();
    }

    /** The screen as a logged-in user with the phone permission opens it. */
    private static RecommendFollowActivity open() throws Exception {
        ServerRule.login("u2001", "王芳");
        // Granting READ_PHONE_STATE beforehand keeps the screen from starting its permission
        // request, which the search-bar test has to drain instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        return Robolectric.buildActivity(RecommendFollowActivity.class).setup().get();
    }

    @Test
    public void theRecommendedAccountsAreListedAndOneIsFollowed() throws Exception {
        RecommendFollowActivity activity = open();
        final RecyclerView recommend = activity.findViewById(R.id.recycle_recomend);
        final RecyclerView other = activity.findViewById(R.id.recycle_other);
        final RecyclerView like = activity.findViewById(R.id.recycle_like);
        // Like has a title and one account (2 items), other has 5 items, and recommend starts with
        // its own title.
        ServerRule.waitUntil(() -> like.getAdapter().getItemCount() == 2 && other.getAdapter().getItemCount() == 5
                && texts(recommend).startsWith("[推荐"));
        assertEquals("[推荐, 更多, 荣县融媒, 粉丝0, 关注, 旭阳镇, 粉丝1, 关注, 长山镇, 粉丝0, 关注]", texts(recommend));
        assertEquals("[支持融媒体中心, 更多, 荣县融媒, 粉丝0, 关注, 融媒体中心认证用户, 更多, 旭阳镇, 粉丝1, 关注, 长山镇, 粉丝0, 关注]", texts(other));
        assertEquals("[猜你喜欢, 更多, 旭阳镇, 粉丝1, 关注]", texts(like));

        // Row 0 of the like list is its title, so row 1 is the first guessed account, 旭阳镇.
        Screens.row(like, 1).findViewById(R.id.btn_follow).performClick();
        // Once the follow has landed, recommend starts with the followed account instead of the
        // "推荐" title.
        ServerRule.waitUntil(() -> texts(recommend).startsWith("[旭阳镇, "));
        // The fan count goes from 1 to 2 and the button reads 已关注.
        assertEquals("[猜你喜欢, 更多, 旭阳镇, 粉丝2, 已关注]", texts(like));
        // The new follow is stored at index 1 of "follows", after the one the server already held.
        assertEquals("u1002", server.server().kept("follows").get(1).getAsJsonObject().get("followUserId").getAsString());
    }

    @Test
    @Config(qualifiers = "h800dp") // a phone, where the recommended rows leave room for part of the other list
    public void theOtherListBuildsItsLastGroupInThePage() throws Exception {
        // Giving u2002 role 6 adds one more group, a title and one account, to the other list,
        // raising it from 5 to 7 items.
        server.server().kept("userRoles").add(new JsonParser().parse("{userId: 'u2002', roleId: '6'}"));
        RecommendFollowActivity activity = open();
        final RecyclerView other = activity.findViewById(R.id.recycle_other);
        // The check runs only after the rows are attached and no layout is pending, so the last
        // group is checked as laid out in the page.
        ServerRule.waitUntil(() -> other.getAdapter().getItemCount() == 7 && !ServerRule.callInFlight()
                && other.getChildCount() > 0 && !other.isLayoutRequested()); // the page has laid its rows out
        String texts = Screens.texts(other).toString();
        assertTrue(texts, texts.endsWith("长山镇, 粉丝0, 关注, 行业认证专家, 更多, 李强, 粉丝0, 关注]"));
    }

    @Test
    public void aFollowFarDownLeavesThePageWhereTheUserIs() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // a phone used by finger
        RecommendFollowActivity activity = open();
        final RecyclerView recommend = activity.findViewById(R.id.recycle_recomend);
        final RecyclerView like = activity.findViewById(R.id.recycle_like);
        final ScrollView page = activity.findViewById(R.id.mScrollView);
        // each touch once the lists' refresh has answered and the page is laid out
        ServerRule.waitUntil(() -> like.getChildCount() == 2 && !ServerRule.callInFlight() && !page.isLayoutRequested());
        // Holds the scroll position taken just before the last tap; the page must still be there
        // at the end.
        int far = 0;
        // followed, unfollowed (the followed header hides), followed again (it shows again)
        for (final String head : new String[] {"[旭阳镇, ", "[推荐", "[旭阳镇, "}) {
            // ScrollView clamps scrollTo to its range, so asking for the child's full height
            // scrolls to the bottom.
            page.scrollTo(0, page.getChildAt(0).getHeight());
            far = page.getScrollY();
            Screens.tap((ViewGroup) activity.getWindow().getDecorView(), like.getChildAt(1).findViewById(R.id.btn_follow));
            // The head of the recommended list tells which of follow and unfollow has landed;
            // layout must also be settled before the next tap.
            ServerRule.waitUntil(() -> Screens.texts(recommend).toString().startsWith(head) && !ServerRule.callInFlight() && !page.isLayoutRequested());
        }
        // Each follow or unfollow shows or hides the followed header and changes the page's height
        // above, yet the scroll position must not move.
        assertEquals(far, page.getScrollY());
    }

    @Test
    public void eachListIsTitledOnceByItsOwnTitleRowAndAnEmptyOneNotAtAll() throws Exception {
        server.server().kept("userLabels").remove(0); // 王芳's label, so nobody is guessed for her
        RecommendFollowActivity activity = open();
        final View page = activity.findViewById(R.id.mScrollView);
        ServerRule.waitUntil(() -> Screens.texts(page).contains("支持融媒体中心"));
        // "推荐" appears once on the whole page, as the recommend list's own title, not repeated by
        // the followed header.
        assertEquals(1, Collections.frequency(Screens.texts(page), "推荐"));
        assertFalse(Screens.texts(page).contains("猜你喜欢"));
    }

    @Test
    public void aListsMoreOpensAllTheAccountsOfItsRole() throws Exception {
        RecommendFollowActivity activity = open();
        final RecyclerView like = activity.findViewById(R.id.recycle_like);
        ServerRule.waitUntil(() -> texts(like).startsWith("[猜你喜欢"));
        // Row 0 of the like list is its title row, which holds tv_more.
        ViewGroup title = (ViewGroup) Screens.row(like, 0);
        Screens.tap(title, title.findViewById(R.id.tv_more));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecommendMoreActivity.class.getName(), started.getComponent().getClassName());
        // The like list's "更多" opens the full list for role 7.
        assertEquals(7, started.getIntExtra("roleId", 0));
    }

    @Test
    public void theSearchBarOpensTheSearchOfAllAccountsAndBackCloses() {
        // No login or permission grant here, so the screen starts a permission request first,
        // which the loop below drains.
        RecommendFollowActivity activity = Robolectric.buildActivity(RecommendFollowActivity.class).setup().get();
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the permission request the screen starts with
        }
        ViewGroup window = (ViewGroup) activity.getWindow().getDecorView();
        Screens.tap(window, activity.findViewById(R.id.ll_search_main));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecommendMoreActivity.class.getName(), started.getComponent().getClassName());
        // The search bar opens RecommendMoreActivity with role 8, which RecommendMoreActivityTest
        // uses for searching all accounts.
        assertEquals(8, started.getIntExtra("roleId", 0));
        // Lets the main looper finish pending work before the back tap.
        shadowOf(Looper.getMainLooper()).idle();
        Screens.tap(window, activity.findViewById(R.id.ll_back));
        assertTrue(activity.isFinishing());
    }
}
