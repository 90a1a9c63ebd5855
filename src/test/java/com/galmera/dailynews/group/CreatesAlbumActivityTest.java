package com.galmera.dailynews.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ellalin.BaseUtils.CacheManager;
import com.galmera.dailynews.R;
import com.galmera.dailynews.ServedTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CreatesAlbumActivityTest extends ServedTestBase {

    private static CreatesAlbumActivity open(String groupId, String id, String name, String remark) {
        Intent intent = new Intent().putExtra("groupId", groupId).putExtra("id", id).putExtra("name", name).putExtra("remark", remark);
        return Robolectric.buildActivity(CreatesAlbumActivity.class, intent).setup().get();
    }

    private static String text(CreatesAlbumActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void createsAnAlbumAndReturnsItsGroup() throws Exception {
        final CreatesAlbumActivity activity = open("g1", null, "", null);
        assertEquals("新建相册", text(activity, R.id.text_title));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_delete).getVisibility());

        ((EditText) activity.findViewById(R.id.et_name)).setText("秋游");
        ((EditText) activity.findViewById(R.id.et_desc)).setText("十月");
        activity.findViewById(R.id.tv_creates).performClick();
        idleUntil(activity::isFinishing);

        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        assertEquals(777, shadowOf(activity).getResultCode());
        assertEquals("g1", shadowOf(activity).getResultIntent().getStringExtra("groupId"));

        // the server kept it: the same name in the same group is refused now
        final CreatesAlbumActivity again = open("g1", null, "", null);
        ((EditText) again.findViewById(R.id.et_name)).setText("秋游");
        again.findViewById(R.id.tv_creates).performClick();
        idleUntil(() -> "相册名称已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void createWithoutANameAsksForOne() {
        CreatesAlbumActivity activity = open("g1", null, "", null);
        activity.findViewById(R.id.tv_creates).performClick();
        assertEquals("请填写相册名称", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void editsAnAlbumShowingANullRemarkAsEmpty() throws Exception {
        final CreatesAlbumActivity activity = open("g1", "al1", "春游", "null");
        assertEquals("编辑相册", text(activity, R.id.text_title));
        assertEquals("春游", text(activity, R.id.et_name));
        assertEquals("", text(activity, R.id.et_desc));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_creates).getVisibility());

        ((EditText) activity.findViewById(R.id.et_name)).setText("春游踏青");
        activity.findViewById(R.id.image_right).performClick();
        idleUntil(activity::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletingAfterConfirmSetsTheDeleteFlag() throws Exception {
        final CreatesAlbumActivity activity = open("g1", "al1", "春游", "三月踏青");
        assertEquals("", CacheManager.getInstance().readNewByPageFlag("deleteAlbum"));

        activity.findViewById(R.id.tv_delete).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("确定删除本相册，并清空里面的所有影像", ((TextView) pop.getContentView().findViewById(R.id.tv_msg)).getText().toString());
        pop.getContentView().findViewById(R.id.tv_ok).performClick();
        idleUntil(activity::isFinishing);

        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", CacheManager.getInstance().readNewByPageFlag("deleteAlbum"));
    }

    @Test
    public void deletingAnUnknownAlbumShowsTheServersMessageAndStays() throws Exception {
        final CreatesAlbumActivity activity = open("g1", "nope", "旧相册", "");
        activity.findViewById(R.id.tv_delete).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_ok).performClick();
        idleUntil(() -> "相册不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertTrue(CacheManager.getInstance().readNewByPageFlag("deleteAlbum").isEmpty());
    }
}
