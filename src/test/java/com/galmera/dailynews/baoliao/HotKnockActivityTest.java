package com.galmera.dailynews.baoliao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.galmera.dailynews.R;
import com.galmera.dailynews.Screens;
import com.galmera.dailynews.ServerRule;
import com.galmera.dailynews.content.NewDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HotKnockActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void listsTheHotTipOffsAndOpensOne() throws Exception {
        final HotKnockActivity activity = Robolectric.setupActivity(HotKnockActivity.class);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.mRecyclerView);
        ServerRule.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(Screens.texts(Screens.row(list, 0)).contains("城区新增三条公交线路 下周一开通"));
        Screens.row(list, 0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("n2", started.getStringExtra("ID"));
    }
}
