/*
 * Tests the album page, which shows photos grouped into upload batches, newest first. A member
 * adds two pictures and deletes their own photo. The album's creator edits the remarks through the
 * album form, whose result the test hands back by hand.
 */
package com.galmera.dailynews.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.galmera.dailynews.Picker;
import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UploadPhotoActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /** The album as the group's album list opens it for a member. */
    private static UploadPhotoActivity open() throws Exception {
        // Only the creator id u1001 can edit, so the same intent gives a plain member or the
        // creator depending on who is logged in.
        Intent intent = new Intent().putExtra("groupId", "g1").putExtra("name", "河道清扫").putExtra("remarks", "十一月志愿活动")
                .putExtra("role", "member").putExtra("createById", "u1001").putExtra("albumId", "a1");
        UploadPhotoActivity activity = Robolectric.buildActivity(UploadPhotoActivity.class, intent).setup().get();
        final RecyclerView batches = activity.findViewById(R.id.photo_list);
        // Batches arrive from the server after setup.
        ServerRule.waitUntil(() -> batches.getAdapter().getItemCount() > 0);
        return activity;
    }

    /**
     * Each batch row's `tv_num` reads "<uploader>上传了<n>个影像".
     */
    private static String batch(UploadPhotoActivity activity, int position) {
        return ((TextView) Screens.row((RecyclerView) activity.findViewById(R.id.photo_list), position).findViewById(R.id.tv_num)).getText().toString();
    }

    @Test
    public void aMembersPicturesShowAsTheNewestBatch() throws Exception {
        ServerRule.login("u2002", "李强");
        final UploadPhotoActivity activity = open();
        // The fixtures hold two batches: one photo from 李强, the newest, and two from 荣县融媒.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.photo_list)).getAdapter().getItemCount());
        assertEquals("李强上传了1个影像", batch(activity, 0));
        assertEquals("荣县融媒上传了2个影像", batch(activity, 1));

        activity.findViewById(R.id.photo_upload).performClick();
        // Picking the pictures is what starts the upload. There is no separate send button.
        Picker.pick(activity, "river1.jpg", "river2.jpg");
        ServerRule.waitUntil(() -> ((RecyclerView) activity.findViewById(R.id.photo_list)).getAdapter().getItemCount() == 3);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // The two new pictures form a new third batch at the top rather than joining 李强's earlier
        // one.
        assertEquals("李强上传了2个影像", batch(activity, 0));
        // The album already holds three photos at indices 0 to 2, so the first new one lands at
        // index 3 and carries the URL of the first upload.
        assertEquals(server.server().kept("uploads").get(0).getAsJsonObject().get("url").getAsString(),
                server.server().kept("albumPhotos").get(3).getAsJsonObject().get("url").getAsString());
    }

    @Test
    public void aMemberDeletesTheirOwnPhoto() throws Exception {
        ServerRule.login("u2002", "李强");
        UploadPhotoActivity activity = open();
        // Each batch row holds its own `RecyclerView` of photos. This is batch 0's.
        RecyclerView photos = Screens.row((RecyclerView) activity.findViewById(R.id.photo_list), 0).findViewById(R.id.recycleView);
        // The close button is used only after a long click on the photo.
        Screens.row(photos, 0).findViewById(R.id.cl_service).performLongClick();
        Screens.row(photos, 0).findViewById(R.id.img_close).performClick();
        ServerRule.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Batch 0 had one photo, so deleting it leaves none.
        assertEquals(0, photos.getAdapter().getItemCount());
        assertFalse(server.server().kept("albumPhotos").toString().contains("\"ph3\""));
    }

    @Test
    public void afterEditingTheAlbumShowsItsNewRemarks() throws Exception {
        ServerRule.login("u1001", "荣县融媒");
        UploadPhotoActivity activity = open();
        activity.findViewById(R.id.album_edit).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        final CreatesAlbumActivity editor = Robolectric.buildActivity(CreatesAlbumActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.et_desc)).setText("十一月二十日，城南河段");
        editor.findViewById(R.id.image_right).performClick();
        ServerRule.waitUntil(editor::isFinishing);
        // The form's result is handed back to the album page by hand through `receiveResult`.
        shadowOf(activity).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        final TextView remarks = activity.findViewById(R.id.album_desc);
        ServerRule.waitUntil(() -> remarks.getText().toString().equals("十一月二十日，城南河段"));
        // The edit button must still be visible to the creator after the refresh.
        assertTrue(activity.findViewById(R.id.album_edit).isShown());
    }
}
