/*
 * Tests SettingActivity's version check, new-version mark, push-tips switch and logout. The open
 * helper binds a real UpdateService so the activity's bind call receives that service's binder,
 * then builds the activity and clears toasts so each test sees only its own toasts. The version
 * tests depend on what the ServerRule server holds under "versions". The tips test reads the
 * stored flag through CacheManager and reopens the screen to see that the setting persists. The
 * logout test confirms through the dialog and then checks LoginKeyUtil.
 */
package com.galmera.dailynews.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.galmera.dailynews.R;
import com.galmera.dailynews.ServerRule;
import com.galmera.dailynews.service.UpdateService;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /** Binds UpdateService as a device does. */
    private SettingActivity open() {
        // Robolectric does not bind services by itself; registering this component with the binder
        // from onBind makes the activity's bindService connect to this instance.
        UpdateService service = Robolectric.setupService(UpdateService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), UpdateService.class),
                service.onBind(new Intent()));
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        // Resetting after setup keeps any toast raised while opening from satisfying the waits
        // that follow.
        ShadowToast.reset();
        return activity;
    }

    @Test
    public void checkingTheVersionSaysThereIsNoNewerOne() throws Exception {
        SettingActivity activity = open();
        activity.findViewById(R.id.more_version).performClick();
        // The version answer arrives asynchronously, so the test waits for any toast before
        // comparing its text.
        ServerRule.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("暂无新版本", ShadowToast.getTextOfLatestToast());
        // The mark stays INVISIBLE, not GONE, when there is no newer version.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.version_flg).getVisibility());
    }

    @Test
    public void theNewVersionMarkShowsOnOpeningWhenANewerVersionIsOut() throws Exception {
        JsonObject newer = new JsonObject();
        newer.addProperty("appType", "1");
        newer.addProperty("versionCode", 2);
        newer.addProperty("versionName", "1.1");
        newer.addProperty("descrp", "修复问题");
        newer.addProperty("downloadUrl", "http://media.example:8064/files/dailynews-1.1.apk");
        // Adding this entry before opening means the check that runs on opening sees a version
        // with versionCode 2 on the server.
        server.server().kept("versions").add(newer);
        final SettingActivity activity = open();
        // This wait for the mark to turn visible is the test's only check.
        ServerRule.waitUntil(() -> activity.findViewById(R.id.version_flg).getVisibility() == View.VISIBLE);
    }

    @Test
    public void turningPushTipsOffIsRemembered() {
        SettingActivity activity = open();
        CheckBox tips = (CheckBox) activity.findViewById(R.id.ck_box);
        // Tips start checked when nothing has been stored.
        assertTrue(tips.isChecked());
        tips.performClick();
        // Unchecking stores "1" under the key "tips6".
        assertEquals("1", CacheManager.getInstance().readNewByPageFlag("tips6"));
        // A second open builds a new activity, so an unchecked box here shows the setting is read
        // back from storage, not kept in the first activity.
        assertFalse(open().<CheckBox>findViewById(R.id.ck_box).isChecked());
    }

    @Test
    public void loggingOutForgetsTheUserAndCloses() throws Exception {
        ServerRule.login("u1002", "旭阳镇");
        SettingActivity activity = open();
        // The logout row shows only for a logged-in user, which the login above provides.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.more_logout).getVisibility());
        activity.findViewById(R.id.more_logout).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Logout happens only after the dialog's positive button, which the line above presses.
        assertFalse(LoginKeyUtil.isLogin());
        assertTrue(activity.isFinishing());
    }
}
