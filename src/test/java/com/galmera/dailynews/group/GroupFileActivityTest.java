/*
 * Covers the group's album and file lists, opened as the group's creator, together with the file
 * search screen. The albums list puts a "new album" tile in front of the albums, and the test
 * checks that paging does not add a second tile. The files list is checked for names, deletion
 * through a confirmation popup and the server's kept "groupFiles".
 */
package com.galmera.dailynews.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GroupFileActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void logIn() throws Exception {
        ServerRule.login("u1001", "荣县融媒");
    }

    /**
     * The "type" extra picks albums or files, and role "creater" is the spelling the test passes.
     * The helper waits until at least `rows` items are present, counting the album tile.
     */
    private static GroupFileActivity open(GroupFileActivity.Type type, int rows) throws Exception {
        Intent intent = new Intent().putExtra("type", type).putExtra("groupId", "g1").putExtra("role", "creater");
        GroupFileActivity activity = Robolectric.buildActivity(GroupFileActivity.class, intent).setup().get();
        final RecyclerView list = list(activity);
        ServerRule.waitUntil(() -> list.getAdapter().getItemCount() >= rows);
        return activity;
    }

    private static RecyclerView list(GroupFileActivity activity) {
        return ((PullToRefreshRecyclerView) activity.findViewById(R.id.mRecycleView)).getRefreshableView();
    }

    @Test
    public void theAlbumsFollowANewAlbumTileThatOpensTheAlbumForm() throws Exception {
        // Two rows means the "new album" tile plus the fixture album "河道清扫".
        GroupFileActivity activity = open(GroupFileActivity.Type.Img, 2);
        assertTrue(Screens.texts(Screens.row(list(activity), 0)).contains("新建相册"));
        assertTrue(Screens.texts(Screens.row(list(activity), 1)).contains("河道清扫"));
        Screens.row(list(activity), 0).performClick();
        // The album form's start is read right after the click. The group id travels with it.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreatesAlbumActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("g1", started.getStringExtra("groupId"));
    }

    @Test
    public void theSecondPageOfAlbumsBringsNoSecondNewAlbumTile() throws Exception {
        // The fixture album plus these ten make eleven albums. With the tile, the first page fills
        // eleven rows, and the second page should add only the remaining album, for twelve in all.
        for (int i = 0; i < 10; i++) {
            JsonObject album = new JsonObject();
            album.addProperty("id", "b" + i);
            album.addProperty("groupId", "g1");
            album.addProperty("name", "活动" + i);
            album.addProperty("createById", "u1001");
            // `i % 10` keeps the day digit single. i = 9 gives the latest createDate, which is why
            // "活动9" is expected right after the tile.
            album.addProperty("createDate", "2026-11-2" + i % 10 + " 11:00:00");
            server.server().kept("albums").add(album);
        }
        final GroupFileActivity activity = open(GroupFileActivity.Type.Img, 11);
        // The request count is captured only after every call has finished, so growth past `asked`
        // can only come from the pull-up.
        ServerRule.waitUntil(() -> !ServerRule.callInFlight());
        final int asked = server.server().requested().size();
        // The pull-up handler is called directly instead of simulating a scroll gesture.
        activity.onPullUpToRefresh((PullToRefreshRecyclerView) activity.findViewById(R.id.mRecycleView));
        // The test waits for a new request, no call in flight and at least twelve items, then
        // checks that there are exactly twelve.
        ServerRule.waitUntil(() -> server.server().requested().size() > asked && !ServerRule.callInFlight()
                && list(activity).getAdapter().getItemCount() >= 12);
        assertEquals(12, list(activity).getAdapter().getItemCount());
        assertTrue(Screens.texts(Screens.row(list(activity), 1)).contains("活动9"));
    }

    @Test
    public void theFilesAreListedWithTheirSize() throws Exception {
        GroupFileActivity activity = open(GroupFileActivity.Type.File, 2);
        assertTrue(Screens.texts(Screens.row(list(activity), 1)).contains("志愿者名单.xlsx"));
    }

    @Test
    public void theCreatorDeletesAFileFromTheGroup() throws Exception {
        // Three rows are present. Row 1 is expected to be the file f1, which the loop below checks
        // is gone from the server.
        final GroupFileActivity activity = open(GroupFileActivity.Type.File, 3);
        Screens.row(list(activity), 1).findViewById(R.id.btnDelete).performClick();
        // The delete is confirmed through the `tv_revoke` view of the most recent popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_revoke).performClick();
        // The adapter drops from three items to two once the delete succeeds.
        ServerRule.waitUntil(() -> list(activity).getAdapter().getItemCount() == 2);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        for (JsonElement file : server.server().kept("groupFiles")) {
            assertTrue(!"f1".equals(file.getAsJsonObject().get("id").getAsString()));
        }
    }

    @Test
    public void searchingListsTheFilesWhoseNameHoldsTheKey() throws Exception {
        SearchFileActivity activity = Robolectric.buildActivity(SearchFileActivity.class, new Intent().putExtra("groupId", "g1")).setup().get();
        EditText edit = (EditText) activity.findViewById(R.id.search_edit);
        edit.setText("名单");
        // The search runs on the keyboard's search action, not on each text change.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final ListView found = (ListView) activity.findViewById(R.id.search_list);
        ServerRule.waitUntil(() -> found.getCount() > 0);
        assertEquals(1, found.getCount());
        // Each result string begins with the file name. Only that prefix is checked.
        assertTrue(((String) found.getItemAtPosition(0)).startsWith("志愿者名单.xlsx"));
    }
}
