/*
 * Checks that PhoneListActivity reads the device's contacts, lists them, and sends the ticked ones
 * to the server as promotions by the logged-in user. The contacts query is answered by the
 * Contacts cursor, and read permission is granted before the activity starts, so the list is built
 * from its two rows without waiting. Ticking the row that shows the first contact and pressing
 * send must close the screen with a toast. The server must then have kept one promotion whose
 * shared phone is the contact's number in digits only and whose sharer phone is the logged-in
 * user's.
 */
package com.galmera.dailynews.spread;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhoneListActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /** The device's contacts: name and number. */
    private static class Contacts extends BaseCursor {
        /**
         * Column 0 is the name and column 1 the number; the numbers carry spaces and dashes, so
         * what is sent must be normalised.
         */
        private final String[][] rows = {{"张伟", "138 0000 3001"}, {"陈静", "138-0000-3002"}};
        /**
         * Starting at -1 means the first moveToNext lands on row 0; the third call returns false,
         * ending the read after two rows.
         */
        private int position = -1;

        @Override
        public boolean moveToNext() {
            return ++position < rows.length;
        }

        @Override
        public String getString(int column) {
            return rows[position][column];
        }

        /**
         * Nothing is held open, so closing has nothing to release.
         */
        @Override
        public void close() {
        }
    }

    @Test
    public void theTickedContactsAreSentAsPromoted() throws Exception {
        ServerRule.login("u2001", "王芳", "13800002001");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        shadowOf(app.getContentResolver()).setCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new Contacts());
        PhoneListActivity activity = Robolectric.setupActivity(PhoneListActivity.class);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_main);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 1, not row 0, shows the cursor's first contact.
        assertEquals("张伟", ((TextView) Screens.row(list, 1).findViewById(R.id.tv_name)).getText().toString());
        Screens.row(list, 1).findViewById(R.id.ll_person).performClick();
        activity.findViewById(R.id.ll_send).performClick();
        ServerRule.waitUntil(activity::isFinishing);
        assertEquals("推广成功", ShadowToast.getTextOfLatestToast());
        JsonArray promotions = server.server().kept("promotions");
        assertEquals(1, promotions.size());
        JsonObject promotion = promotions.get(0).getAsJsonObject();
        // The number stored as "138 0000 3001" must arrive with its spaces removed.
        assertEquals("13800003001", promotion.get("sharedUserPhone").getAsString());
        assertEquals("13800002001", promotion.get("shareUserPhone").getAsString());
    }
}
