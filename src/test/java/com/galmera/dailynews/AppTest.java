package com.galmera.dailynews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.message.MessageUtil;
import com.umeng.commonsdk.UMConfigure;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;

/**
 * What App starts: the IM log-in (at start and whenever the IM session ends) and the common SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void aGuestIsInTheImByTheDeviceId() throws Exception {
        ServerRule.waitUntil(() -> JMessageClient.getMyInfo() != null);
        assertEquals(MessageUtil.getDeviceId(RuntimeEnvironment.getApplication()), JMessageClient.getMyInfo().getUserName());
    }

    @Test
    public void aUserNewToTheImIsRegisteredAndLoggedIn() throws Exception {
        JMessageClient.logout();
        LoginKeyUtil.saveUserSpInfo(new JSONObject().put("id", "u-2001").put("userId", "u-2001")
                .put("userName", "u2001").put("nickname", "小林").put("photo", "http://media.example:8064/files/u2001.png"), "");
        ((App) RuntimeEnvironment.getApplication()).onEvent(new LoginStateChangeEvent(null));

        ServerRule.waitUntil(() -> JMessageClient.getMyInfo() != null);
        assertEquals("u2001", JMessageClient.getMyInfo().getUserName());
        assertEquals("u-2001", JMessageClient.getMyInfo().getExtra("userid"));
    }

    @Test
    public void umengsCommonSdkCompletesItsInitWithItsAsmsPart() {
        // without umeng-asms the SDK stops its init at once and toasts that the part is missing
        assertTrue(UMConfigure.isInit);
    }

    @Test
    @LazyApplication(LazyLoad.ON)
    public void atAFreshStartUmengsCommonSdkTakesTheShareSdkForOneItWorksWith() throws Exception {
        UMConfigure.isInit = false; // a new process: the common SDK inits again as App starts
        RuntimeEnvironment.getApplication();
        // the common SDK toasts about an older share SDK from a thread of its own
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowToast.showedToast("基础组件库9.3.6版本仅支持6.2.0及更高版本推送SDK、7.1.0及更高版本分享SDK。"));
    }
}
