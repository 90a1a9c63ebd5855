/*
 * Opens the images browser for a row that carries only the id n4 and a title, and checks that the
 * list shows the captions of that item's two pictures, newest first, as the test server serves
 * them.
 */
package com.galmera.dailynews.content;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.Rows;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImagesBrowserActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void showsTheItemsImagesNewestFirst() throws Exception {
        Rows row = new Rows();
        row.setId("n4");
        row.setTitle("旭阳镇柑橘喜获丰收 果农忙采摘");
        ImagesBrowserActivity activity = Robolectric.buildActivity(ImagesBrowserActivity.class, new Intent().putExtra("row", row)).setup().get();
        // The list lives inside the pull-to-refresh wrapper, and getRefreshableView() returns the
        // RecyclerView itself.
        RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.recycle_view)).getRefreshableView();
        ServerRule.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // Each row's texts hold only the picture's caption.
        assertEquals("[采下的柑橘装箱外运]", Screens.texts(Screens.row(list, 0)).toString());
        assertEquals("[果农在园中采摘柑橘]", Screens.texts(Screens.row(list, 1)).toString());
    }
}
