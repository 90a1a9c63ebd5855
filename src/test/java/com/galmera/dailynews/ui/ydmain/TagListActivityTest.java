package com.galmera.dailynews.ui.ydmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.galmera.dailynews.R;
import com.galmera.dailynews.server.StandInServer;
import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TagListActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void listsTheTagsNewsAndOpensARow() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TagListActivity.class);
        intent.putExtra("columnId", "101");
        intent.putExtra("title", "乡村振兴");
        intent.putExtra("id", "t1");
        TagListActivity activity = Robolectric.buildActivity(TagListActivity.class, intent).setup().get();
        final RecyclerView rows = ((PullToRefreshRecyclerView) activity.findViewById(R.id.rv_tagView)).getRefreshableView();
        OrderBusinessTypeActivityTest.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getAdapter().getItemCount() > 0 && rows.getChildCount() > 0;
            }
        });
        // the rows shown ask for the next page if there is one: wait for that answer too
        OrderBusinessTypeActivityTest.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        assertEquals(3, rows.getAdapter().getItemCount());
        String first = HotColumnActivityTest.texts(rows.getChildAt(0));
        assertTrue(first, first.contains("城区新增三条公交线路 下周一开通"));

        rows.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.galmera.dailynews.content.NewDetailActivity", started.getComponent().getClassName());
        assertEquals("n2", started.getStringExtra("ID"));
    }
}
