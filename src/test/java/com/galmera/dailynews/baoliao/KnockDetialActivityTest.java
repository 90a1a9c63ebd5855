/*
 * Drives the tip-off detail screen. The tests cover its text and official reply, rating the
 * service in a popup, opening the progress records from the reply button, and calling the office
 * after a confirmation popup. open() starts the screen with the extras it reads, waits until the
 * type field is filled (a sign that the detail request has returned), and then clears the recorded
 * toasts. latestPopup returns the content view of the newest PopupWindow recorded by the
 * application shadow, which serves the rating, rating-list and call popups alike.
 */
package com.galmera.dailynews.baoliao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KnockDetialActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void logIn() throws Exception {
        ServerRule.login("u2002", "李强", "13800002002");
    }

    private KnockDetialActivity open(String knockId, String title) throws Exception {
        Intent intent = new Intent().putExtra("fileType", "1").putExtra("knockId", knockId)
                .putExtra("title", title).putExtra("status", 0);
        final KnockDetialActivity activity = Robolectric.buildActivity(KnockDetialActivity.class, intent).setup().get();
        // The type field stays empty until the detail data is bound, so its length is a usable
        // signal that loading is done.
        ServerRule.waitUntil(() -> text(activity, R.id.tv_detail_type).length() > 0);
        // Clears toasts shown during loading, so the later wait for a non-null toast can only be
        // satisfied by the submit.
        ShadowToast.reset();
        return activity;
    }

    private static String text(KnockDetialActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View latestPopup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView();
    }

    @Test
    public void anAnsweredInquiryShowsItsDetailAndTheOfficialReply() throws Exception {
        KnockDetialActivity activity = open("k3", "我的问政");
        assertEquals("度佳镇学校门口缺少斑马线", text(activity, R.id.tv_detail_title));
        assertEquals("交通安全", text(activity, R.id.tv_detail_type));
        assertEquals("度佳镇中心小学", text(activity, R.id.tv_detail_location));
        assertEquals("官方回复", text(activity, R.id.tv_reply));
        assertEquals("交警大队已安排本周内施划斑马线并设置减速标志。", text(activity, R.id.tv_gf_reply));
        assertEquals("未对问政信息进行保密处理", text(activity, R.id.tv_detail_secrecy));
        // The reply block is only checked as visible here, for k3, which has an official reply.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_reply).getVisibility());
    }

    @Test
    public void ratingTheServiceSendsTheStarsAndText() throws Exception {
        KnockDetialActivity activity = open("k3", "我的问政");
        activity.findViewById(R.id.tv_pinlun).performClick();
        View popup = latestPopup();
        ((EditText) popup.findViewById(R.id.et_score)).setText("处理很及时");
        popup.findViewById(R.id.tv_submit).performClick();
        // The submit is asynchronous: the test waits for any toast to appear, then checks that its
        // text is the success message.
        ServerRule.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Drains pending main-thread work before building a second screen for k3. That second
        // screen fetches again and now shows the see-ratings link, because a rating exists.
        shadowOf(Looper.getMainLooper()).idle();
        KnockDetialActivity again = open("k3", "我的问政");
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_seepinlun).getVisibility());
        again.findViewById(R.id.tv_seepinlun).performClick();
        RecyclerView ratings = (RecyclerView) latestPopup().findViewById(R.id.recyclerView);
        assertTrue(Screens.texts(Screens.row(ratings, 0)).contains("处理很及时"));
    }

    @Test
    public void replyOpensTheProgressRecords() throws Exception {
        KnockDetialActivity activity = open("k4", "我的问政");
        activity.findViewById(R.id.tv_detail_reply).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The recorded intent is not launched automatically, so the test builds
        // ViewProcessActivity from it, which also checks the extras it receives.
        ViewProcessActivity process = Robolectric.buildActivity(ViewProcessActivity.class, started).setup().get();
        final ListView records = (ListView) process.findViewById(R.id.process_list);
        ServerRule.waitUntil(() -> records.getAdapter().getCount() > 0);
        assertEquals(2, records.getAdapter().getCount());
        assertEquals("2026-12-15 08:10:00  待审核", records.getAdapter().getItem(0));
        // Each record item joins the time and status with two spaces, and a note, when present,
        // follows on a new line, as this second item shows.
        assertEquals("2026-12-15 15:30:00  已受理\n已转县卫健局办理", records.getAdapter().getItem(1));
    }

    @Test
    public void theOfficePhoneIsCalledAfterConfirming() throws Exception {
        KnockDetialActivity activity = open("k3", "我的问政");
        activity.findViewById(R.id.tv_yiwen).performClick();
        latestPopup().findViewById(R.id.tv_ok).performClick();
        // The tv_ok button in the confirmation popup starts an ACTION_CALL intent whose tel: data
        // must match the office number exactly.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0813-6100002", call.getDataString());
    }
}
