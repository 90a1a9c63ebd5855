/*
 * Tests the booking form of UserInfoSubActivity under Robolectric against the lists kept by
 * ServerRule's server. Each test builds the activity from an intent carrying url, id and name
 * extras. The no-argument open uses business b1 and also waits until its document list has rows.
 * fill types an ID number, a name and a phone into the three fields and clicks submit, so each
 * fill call is one submit attempt. Login state comes from LoginKeyUtil: a test that saves a user
 * record submits as that user, and without one the form treats the submitter as a guest.
 */
package com.galmera.dailynews.ui.ydmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.ui.SimpleWebActivity;
import com.galmera.dailynews.R;
import com.galmera.dailynews.ServerRule;
import com.galmera.dailynews.usercenter.UserCenterActivity;
import com.google.gson.JsonObject;


import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserInfoSubActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * The document rows appear after setup returns, so waiting for child views keeps a test from
     * reading an empty RecyclerView.
     */
    private UserInfoSubActivity open() throws Exception {
        UserInfoSubActivity activity = open("b1", "不动产首次登记");
        final RecyclerView rows = activity.findViewById(R.id.recycler_view);
        ServerRule.waitUntil(() -> rows.getChildCount() > 0);
        return activity;
    }

    private static UserInfoSubActivity open(String id, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoSubActivity.class);
        intent.putExtra("url", "");
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        // setup() takes the activity through create, start and resume, so its views exist when it
        // is returned.
        return Robolectric.buildActivity(UserInfoSubActivity.class, intent).setup().get();
    }

    private static void fill(UserInfoSubActivity activity, String id, String name, String phone) {
        ((EditText) activity.findViewById(R.id.edit_ID)).setText(id);
        ((EditText) activity.findViewById(R.id.edit_name)).setText(name);
        ((EditText) activity.findViewById(R.id.edit_phone)).setText(phone);
        // Clicking tv_submit runs both the validation and the booking, so every fill is a full
        // submit attempt.
        activity.findViewById(R.id.tv_submit).performClick();
    }

    @Test
    public void listsTheDocumentsTheBusinessNeeds() throws Exception {
        UserInfoSubActivity activity = open();
        RecyclerView rows = activity.findViewById(R.id.recycler_view);
        // Business b1 needs two kinds of documents, and the first row's label carries the number
        // of pieces required.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("身份证 (1张)", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aBusinessWithoutDocumentsIsBookedAtOnce() throws Exception {
        // Saves user u2001 so the submit passes the login check and the booking is made for that
        // user.
        LoginKeyUtil.saveUserSpInfo(new JSONObject().put("id", "u2001"), "");
        UserInfoSubActivity activity = open("b9", "办事指南");
        fill(activity, "510321199001011238", "王芳", "13800002001");
        // The activity finishes once the booking succeeded, which is the sign that the appointment
        // is in the kept list.
        ServerRule.waitUntil(() -> activity.isFinishing());
        JsonObject kept = server.server().kept("appointments").get(0).getAsJsonObject();
        assertEquals("b9", kept.get("b_id").getAsString());
        // With no documents to attach, f_urls is stored as the text of an empty JSON array and
        // nothing is uploaded.
        assertEquals("[]", kept.get("f_urls").getAsString());
        assertEquals(0, server.server().kept("uploads").size());
        // After booking, the activity opens SimpleWebActivity with a url that holds the stored
        // appointment's id followed by the business id, e.g. id=<kept id>&b_id=b9.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(SimpleWebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").contains("id=" + kept.get("id").getAsString() + "&b_id=b9"));
    }

    @Test
    public void aGuestIsSentToLogInBeforeSubmitting() throws Exception {
        UserInfoSubActivity activity = open();
        fill(activity, "510321199001011238", "王芳", "13800000000");
        // A guest gets the login toast and is sent to UserCenterActivity instead of being booked.
        assertTrue(ShadowToast.showedToast("亲，请先登录哟~"));
        assertEquals(UserCenterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFormChecksTheIdNumberNameAndPhoneAndTheDocuments() throws Exception {
        LoginKeyUtil.saveUserSpInfo(new JSONObject().put("id", "u2001"), "");
        UserInfoSubActivity activity = open();
        // The checks run in order: ID number, then name, then phone, then documents, so each
        // attempt fixes one field and the next toast appears. The first two numbers differ from
        // the accepted 510321199001011238 only in the last digit and in length, so the ID check
        // refuses an 18-digit number that fails it, not only a wrong length.
        fill(activity, "510321199001011234", "王芳", "13800000000");
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        fill(activity, "51032119900101123", "王芳", "13800000000");
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        fill(activity, "510321199001011238", "", "13800000000");
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        fill(activity, "510321199001011238", "王芳", "");
        assertEquals("请输入电话号码", ShadowToast.getTextOfLatestToast());
        // All fields are now valid, but b1 needs documents and none were picked, so the documents
        // toast comes last.
        fill(activity, "510321199001011238", "王芳", "13800000000");
        assertEquals("请上传相关资料信息", ShadowToast.getTextOfLatestToast());
    }
}
