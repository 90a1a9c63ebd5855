/*
 * Publishes a tip-off through PublishBaoLiaoActivity and follows it through three more screens.
 * Once the type spinner has loaded and its second type is chosen, the kept "knocks" record is
 * checked for title, type name and first upload address. MyBaoliaoActivity must then show a count
 * of three, and its tap leads to KnockActivity, whose first row is the new tip-off with an image.
 * That row's intent opens KnockDetialActivity, where the body's child count and the server's
 * requests for both uploaded files are checked.
 */
package com.galmera.dailynews.publish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.galmera.dailynews.Picker;
import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;
import com.galmera.dailynews.baoliao.KnockActivity;
import com.galmera.dailynews.baoliao.KnockDetialActivity;
import com.galmera.dailynews.baoliao.MyBaoliaoActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PublishBaoLiaoActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void aPublishedTipOffIsCountedAndListedInMyTipOffsWithItsPictures() throws Exception {
        // This login also passes a phone number, unlike the two-argument logins used by the other
        // publishing tests.
        ServerRule.login("u2001", "王芳", "13800002001");
        Intent intent = new Intent().putExtra("name", "我要爆料");
        final PublishBaoLiaoActivity activity = Robolectric.buildActivity(PublishBaoLiaoActivity.class, intent).setup().get();
        final Spinner types = (Spinner) activity.findViewById(R.id.sp_type);
        // The spinner's entries arrive from the server, so the selection waits until both are
        // loaded. Selecting earlier would act on an empty adapter.
        ServerRule.waitUntil(() -> types.getAdapter().getCount() == 2);
        types.setSelection(1);
        ((EditText) activity.findViewById(R.id.edit_text_title)).setText("旭阳镇垃圾站无人清运");
        ((EditText) activity.findViewById(R.id.edit_text_content)).setText("垃圾站三天没有清运了。");
        Screens.row((RecyclerView) activity.findViewById(R.id.recycler_view), 0).performClick();
        Picker.pick(activity, "station1.jpg", "station2.jpg");
        activity.findViewById(R.id.publish).performClick();
        ServerRule.waitUntil(activity::isFinishing);
        assertEquals("发布成功,等待审核", ShadowToast.getTextOfLatestToast());
        JsonArray knocks = server.server().kept("knocks");
        JsonObject kept = knocks.get(knocks.size() - 1).getAsJsonObject();
        assertEquals("旭阳镇垃圾站无人清运", kept.get("koTitle").getAsString());
        assertEquals("环境卫生", kept.get("koTypeName").getAsString());
        // Only the first upload address is compared, so titleFilePath is expected to hold that
        // single address even though two pictures were picked.
        assertEquals(server.server().kept("uploads").get(0).getAsJsonObject().get("url").getAsString(), kept.get("titleFilePath").getAsString());

        final MyBaoliaoActivity mine = Robolectric.setupActivity(MyBaoliaoActivity.class);
        final TextView counts = (TextView) mine.findViewById(R.id.baoliao_count);
        ServerRule.waitUntil(() -> counts.getText().length() > 0);
        // Only one tip-off is published here, so a count of 3 includes two the server already held
        // for this user. The second line is expected to report zero.
        assertEquals("爆料：3\n问政：0", counts.getText().toString());
        mine.findViewById(R.id.my_baoliao).performClick();
        Intent started = shadowOf(mine).getNextStartedActivity();
        // The intent the count screen started is fed to a new KnockActivity, so it carries
        // whatever extras that tap set.
        final KnockActivity list = Robolectric.buildActivity(KnockActivity.class, started).setup().get();
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.mRecyclerView);
        // The list fills asynchronously. Three rows match the count above, and row 0 is expected
        // to be the newest.
        ServerRule.waitUntil(() -> rows.getAdapter().getItemCount() == 3);
        assertEquals("旭阳镇垃圾站无人清运", ((TextView) Screens.row(rows, 0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, Screens.row(rows, 0).findViewById(R.id.iv_image).getVisibility());
        Screens.row(rows, 0).performClick();
        // The detail screen is built from the intent the row tap started, not from a hand-made
        // one.
        final KnockDetialActivity detail = Robolectric.buildActivity(KnockDetialActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        final TextView title = (TextView) detail.findViewById(R.id.tv_detail_title);
        ServerRule.waitUntil(() -> title.getText().length() > 0);
        // No location was entered, so the location text is expected to be empty.
        assertEquals("", ((TextView) detail.findViewById(R.id.tv_detail_location)).getText().toString());
        // The body is expected to hold two children, the same number as the pictures picked.
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.ll_detail_body)).getChildCount());
        // Image loading runs in the background, so the test waits until the server has seen
        // requests for both files instead of asserting at once.
        ServerRule.waitUntil(() -> server.server().requested().containsAll(Arrays.asList(
                "http://media.example:8075/files/upload1.jpg", "http://media.example:8075/files/upload2.jpg")));
    }
}
