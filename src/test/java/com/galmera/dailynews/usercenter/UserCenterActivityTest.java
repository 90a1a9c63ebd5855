/*
 * Tests the user centre and the screens its items open: profile, phone binding and real-name
 * verification. ServerRule.login sets up a logged-in user. center builds the centre and waits
 * until its name field shows the expected nickname. open clicks an item and builds the screen from
 * the intent that click started. Results are checked on screen and in the server's kept lists
 * through LoginActivityTest.kept and smsTo, and Picker.pick supplies the picked image files.
 */
package com.galmera.dailynews.usercenter;

import static com.galmera.dailynews.usercenter.LoginActivityTest.kept;
import static com.galmera.dailynews.usercenter.LoginActivityTest.smsTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.ellalin.BaseUtils.LoginKeyUtil;
import com.galmera.dailynews.Picker;
import com.galmera.dailynews.R;
import com.galmera.dailynews.ServerRule;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The user centre, once it shows the server's record of the user. */
    private static UserCenterActivity center(String nickname) throws Exception {
        final UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        // The nickname is matched against what the server returns, so a caller passes the server's
        // name, not the local one.
        ServerRule.waitUntil(() -> nickname.equals(text(center, R.id.tv_name)));
        return center;
    }

    /** The screen the user centre's item opens. */
    private static <T extends Activity> T open(UserCenterActivity center, int item, Class<T> screen) {
        center.findViewById(item).performClick();
        // getNextStartedActivity returns the intent the click started, and building from it gives
        // the screen the extras a real tap would pass.
        return Robolectric.buildActivity(screen, shadowOf(center).getNextStartedActivity()).setup().get();
    }

    @Test
    public void showsTheServersUser() throws Exception {
        ServerRule.login("u3001", "旧昵称");
        // The local login says 旧昵称 but the test waits for 赵敏, the server's name for u3001, which
        // shows the centre reloads the user from the server.
        UserCenterActivity center = center("赵敏");
        assertEquals("13800000001", text(center, R.id.tv_mobile));
    }

    @Test
    public void aNewNicknameIsKeptAndShown() throws Exception {
        ServerRule.login("u3001", "赵敏");
        final ProfileActivity profile = open(center("赵敏"), R.id.tv_profile, ProfileActivity.class);
        ((EditText) profile.findViewById(R.id.et_nickname)).setText("赵小敏");
        profile.findViewById(R.id.btn_save).performClick();
        ServerRule.waitUntil(profile::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The users entry for u3001 is updated, and a freshly built centre must then show the new
        // name.
        assertEquals("赵小敏", kept(server, "users", "id", "u3001").get("nickname").getAsString());
        center("赵小敏");
    }

    @Test
    public void bindsAPhoneWithItsSmsCode() throws Exception {
        ServerRule.login("u2001", "王芳");
        final BindMobileActivity bind = open(center("王芳"), R.id.tv_bind_mobile, BindMobileActivity.class);
        ((EditText) bind.findViewById(R.id.et_mobile)).setText("13900000003");
        // The code is requested for the new number, and the toast wait ensures smsCodes holds it
        // before smsTo reads it.
        bind.findViewById(R.id.tv_get_code).performClick();
        ServerRule.waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) bind.findViewById(R.id.et_code)).setText(smsTo(server, "13900000003"));
        bind.findViewById(R.id.btn_submit).performClick();
        ServerRule.waitUntil(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000003", kept(server, "users", "id", "u2001").get("mobile").getAsString());
        final UserCenterActivity center = center("王芳");
        // The mobile field can fill after the name, so a second wait is needed before it shows the
        // new number.
        ServerRule.waitUntil(() -> "13900000003".equals(text(center, R.id.tv_mobile)));
    }

    @Test
    public void theRealNameScreenShowsTheKeptRequest() throws Exception {
        ServerRule.login("u3001", "赵敏");
        final RealNameActivity real = open(center("赵敏"), R.id.tv_real_name, RealNameActivity.class);
        // u3001 already has a kept request, so the screen shows its submitted state instead of an
        // empty form.
        ServerRule.waitUntil(() -> "已提交实名认证：赵敏".equals(text(real, R.id.tv_state)));
    }

    @Test
    public void aRealNameRequestIsKeptWithItsIdCardPictures() throws Exception {
        ServerRule.login("u2001", "王芳");
        final RealNameActivity real = open(center("王芳"), R.id.tv_real_name, RealNameActivity.class);
        real.findViewById(R.id.iv_front).performClick();
        // Each picture view is clicked before its pick, front then back, so each picked file goes
        // to the view that was clicked.
        Picker.pick(real, "front.jpg");
        real.findViewById(R.id.iv_back).performClick();
        Picker.pick(real, "back.jpg");
        ((EditText) real.findViewById(R.id.et_real_name)).setText("王芳");
        ((EditText) real.findViewById(R.id.et_id_no)).setText("510321199202022345");
        real.findViewById(R.id.btn_submit).performClick();
        ServerRule.waitUntil(real::isFinishing);
        assertEquals("提交成功，等待审核", ShadowToast.getTextOfLatestToast());
        JsonObject kept = kept(server, "realNames", "userId", "u2001");
        assertEquals("王芳", kept.get("realName").getAsString());
        assertEquals("510321199202022345", kept.get("idNo").getAsString());
        // pictures is stored as one comma-joined string. The check accepts either order but
        // requires exactly two entries.
        List<String> pictures = Arrays.asList(kept.get("pictures").getAsString().split(","));
        assertTrue(pictures.size() == 2 && pictures.contains("front.jpg") && pictures.contains("back.jpg"));
    }

    @Test
    public void aNewAvatarIsUploadedKeptAndShown() throws Exception {
        ServerRule.login("u3001", "赵敏");
        final ProfileActivity profile = open(center("赵敏"), R.id.tv_profile, ProfileActivity.class);
        profile.findViewById(R.id.iv_photo).performClick();
        Picker.pick(profile, "me.jpg");
        // Picking an avatar uploads and saves at once, without a save click, and the toast marks
        // that both steps are done.
        ServerRule.waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // The first upload's url must be the one stored on the user and the one LoginKeyUtil
        // returns.
        String url = server.server().kept("uploads").get(0).getAsJsonObject().get("url").getAsString();
        assertEquals(url, kept(server, "users", "id", "u3001").get("photo").getAsString());
        assertEquals(url, LoginKeyUtil.getUserPhoto());
    }
}
