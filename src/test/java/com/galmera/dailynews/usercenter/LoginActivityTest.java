/*
 * Drives SMS-code sign-in from the user centre through LoginActivity. askCode opens the log-in
 * screen with UserCenterActivity's button, types the phone, asks for a code and waits for the sent
 * toast. smsTo then reads that code from the server's smsCodes list so the test can type it in.
 * kept and smsTo are package-visible static helpers that UserCenterActivityTest imports.
 */
package com.galmera.dailynews.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.ellalin.BaseUtils.LoginKeyUtil;
import com.galmera.dailynews.R;
import com.galmera.dailynews.ServerRule;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import cn.jpush.im.android.api.JMessageClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /** The user centre's log-in button opens the log-in screen, which asks for a code for the phone. */
    private LoginActivity askCode(String mobile) throws Exception {
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        center.findViewById(R.id.btn_login).performClick();
        // The log-in screen is built from the intent the user centre started, so it gets the same
        // extras a real tap passes.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(center).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.et_mobile)).setText(mobile);
        login.findViewById(R.id.tv_get_code).performClick();
        // Waiting for the toast ensures the code is in smsCodes before smsTo reads it.
        ServerRule.waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        return login;
    }

    /** The last entry of what the stand-in kept in the list whose key has the value, or null. */
    static JsonObject kept(ServerRule server, String list, String key, String value) {
        // The loop scans every entry and overwrites found on each match, so the last match wins;
        // for example, a phone that asked twice yields its newer code. Entries without the key are
        // skipped, and null is returned when nothing matches.
        JsonObject found = null;
        for (JsonElement entry : server.server().kept(list)) {
            if (entry.getAsJsonObject().has(key) && entry.getAsJsonObject().get(key).getAsString().equals(value)) {
                found = entry.getAsJsonObject();
            }
        }
        return found;
    }

    /** The code the stand-in sent to the phone, as the user reads it in the SMS. */
    static String smsTo(ServerRule server, String mobile) {
        // When no code was sent to the mobile, kept returns null and this line throws a
        // NullPointerException.
        return kept(server, "smsCodes", "mobile", mobile).get("code").getAsString();
    }

    @Test
    public void aNewPhoneLogsInWithItsSmsCode() throws Exception {
        final LoginActivity login = askCode("13900000002");
        ((EditText) login.findViewById(R.id.et_code)).setText(smsTo(server, "13900000002"));
        login.findViewById(R.id.btn_submit).performClick();
        // Finishing is the success signal, and the result code and saved user details are checked
        // after it.
        ServerRule.waitUntil(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("13900000002", LoginKeyUtil.getUserMobile());
        // The expected name for a new phone ends with the phone's last four digits: 13900000002
        // gives 用户0002.
        assertEquals("用户0002", LoginKeyUtil.getUserName());
        // The business user id saved locally must equal the id of the users entry for that mobile.
        assertEquals(LoginKeyUtil.getBizUserId(), kept(server, "users", "mobile", "13900000002").get("id").getAsString());
        ServerRule.waitUntil(() -> JMessageClient.getMyInfo() != null);
        // The JMessage login completes later, and the IM user name is the business id with its
        // hyphens removed.
        assertEquals(LoginKeyUtil.getBizUserId().replace("-", ""), JMessageClient.getMyInfo().getUserName());
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        LoginActivity login = askCode("13800000001");
        ((EditText) login.findViewById(R.id.et_code)).setText(smsTo(server, "13800000001").equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.btn_submit).performClick();
        ServerRule.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the screen stays open and no login is saved.
        assertFalse(login.isFinishing());
        assertFalse(LoginKeyUtil.isLogin());
    }
}
