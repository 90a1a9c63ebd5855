/*
 * Drives the album form in both of its modes against the fake server. An intent with only a group
 * id and an empty name creates an album. An intent carrying an album id, name and remark edits
 * that album. The tests cover creating, a refused duplicate name, renaming and confirmed deletion,
 * reading results from toasts, the activity's result and a cache flag.
 */
package com.galmera.dailynews.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.ellalin.BaseUtils.CacheManager;
import com.galmera.dailynews.R;
import com.galmera.dailynews.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CreatesAlbumActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Every test here runs as the same logged-in user, u1001.
     */
    @Before
    public void logIn() throws Exception {
        ServerRule.login("u1001", "荣县融媒");
    }

    /**
     * The toast history is cleared after setup, so `getTextOfLatestToast` only sees toasts raised
     * by the test's own actions.
     */
    private static CreatesAlbumActivity open(Intent intent) {
        CreatesAlbumActivity activity = Robolectric.buildActivity(CreatesAlbumActivity.class, intent).setup().get();
        ShadowToast.reset();
        return activity;
    }

    /**
     * The "id" extra ("a1") puts the form into edit mode. The name and remark extras are expected
     * to prefill the fields, as `anAlbumIsRenamed` asserts for the name.
     */
    private static Intent edit() {
        return new Intent().putExtra("groupId", "g1").putExtra("id", "a1").putExtra("name", "河道清扫").putExtra("remark", "十一月志愿活动");
    }

    @Test
    public void aNewAlbumIsCreatedAndHandsBackItsGroup() throws Exception {
        // Creation mode: there is no "id" extra and the name is empty.
        final CreatesAlbumActivity activity = open(new Intent().putExtra("groupId", "g1").putExtra("name", ""));
        ((EditText) activity.findViewById(R.id.et_name)).setText("冬季义诊");
        activity.findViewById(R.id.tv_creates).performClick();
        ServerRule.waitUntil(() -> activity.isFinishing());
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        // Result code 777, together with the group id extra, is what this form hands back after a
        // successful create.
        assertEquals(777, shadowOf(activity).getResultCode());
        assertEquals("g1", shadowOf(activity).getResultIntent().getStringExtra("groupId"));
    }

    @Test
    public void aTakenNameIsRefusedWithTheServersMessage() throws Exception {
        final CreatesAlbumActivity activity = open(new Intent().putExtra("groupId", "g1").putExtra("name", ""));
        ((EditText) activity.findViewById(R.id.et_name)).setText("河道清扫");
        activity.findViewById(R.id.tv_creates).performClick();
        ServerRule.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("相册名称已存在", ShadowToast.getTextOfLatestToast());
        // On refusal the form stays open so the user can change the name.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anAlbumIsRenamed() throws Exception {
        final CreatesAlbumActivity activity = open(edit());
        assertEquals("河道清扫", ((EditText) activity.findViewById(R.id.et_name)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_name)).setText("河道清扫（十一月）");
        // In edit mode saving goes through `image_right`, not the `tv_creates` button that the
        // create tests click.
        activity.findViewById(R.id.image_right).performClick();
        ServerRule.waitUntil(() -> activity.isFinishing());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAlbumIsDeletedAfterConfirming() throws Exception {
        final CreatesAlbumActivity activity = open(edit());
        activity.findViewById(R.id.tv_delete).performClick();
        // Deleting needs the confirmation popup. The test clicks its `tv_ok` button from the most
        // recent popup window.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_ok).performClick();
        ServerRule.waitUntil(() -> activity.isFinishing());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // A successful delete is expected to leave "1" under the page flag "deleteAlbum" in
        // `CacheManager`.
        assertEquals("1", CacheManager.getInstance().readNewByPageFlag("deleteAlbum"));
    }
}
