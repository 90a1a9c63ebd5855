package com.galmera.dailynews;

import static org.junit.Assert.assertEquals;

import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.message.MessageUtil;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The IM log-in App runs at start and whenever the IM session ends.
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
}
