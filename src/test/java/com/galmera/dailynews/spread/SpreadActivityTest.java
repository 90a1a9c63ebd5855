/*
 * Checks that SpreadActivity shows the logged-in user's invitation code as text and fills its QR
 * image.
 */
package com.galmera.dailynews.spread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ImageView;
import android.widget.TextView;

import com.galmera.dailynews.R;
import com.galmera.dailynews.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpreadActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void showsTheUsersInvitationCodeAndTheGuidePagesCode() throws Exception {
        ServerRule.login("u1001", "荣县融媒");
        SpreadActivity activity = Robolectric.setupActivity(SpreadActivity.class);
        final ImageView qr = (ImageView) activity.findViewById(R.id.iv_qr);
        // The QR image is set asynchronously, so the test waits for a drawable before checking the
        // code text.
        ServerRule.waitUntil(() -> qr.getDrawable() != null);
        assertEquals("我的邀请码：RX1001", ((TextView) activity.findViewById(R.id.tv_code)).getText().toString());
        assertNotNull(qr.getDrawable());
    }
}
