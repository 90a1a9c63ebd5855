/*
 * Opens u1002's author page with a reader logged in, waits for its data and taps the QR area. It
 * checks that the card's image stays empty until the code is drawn, which happens once the avatar
 * loads, and that the code is 400 px wide.
 */
package com.galmera.dailynews.author;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmera.dailynews.R;
import com.galmera.dailynews.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AuthorQrCardTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void theCardDrawsTheQrCodeOnceTheAvatarLoads() throws Exception {
        ServerRule.login("u2001", "王芳");
        Intent intent = new Intent().putExtra("userId", "u1002").putExtra("userName", "u1002");
        final AuthorHomeActivity activity = Robolectric.buildActivity(AuthorHomeActivity.class, intent).setup().get();
        // Waiting for the fan count makes sure the page has its author data before the card is
        // opened.
        ServerRule.waitUntil(() -> ((TextView) activity.findViewById(R.id.txt_fsnum)).getText().length() > 0);
        activity.findViewById(R.id.rl_zxing).performClick();

        Dialog card = ShadowDialog.getLatestDialog();
        final ImageView code = card.findViewById(R.id.iv_image_zxing);
        // Right after the card opens no code is drawn yet; it appears only after the avatar has
        // loaded.
        assertNull(code.getDrawable());
        ServerRule.waitUntil(() -> code.getDrawable() != null);
        assertEquals(400, ((BitmapDrawable) code.getDrawable()).getBitmap().getWidth());
    }
}
