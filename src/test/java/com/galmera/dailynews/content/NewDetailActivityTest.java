package com.galmera.dailynews.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ellalin.BaseUtils.CacheManager;
import com.galmera.dailynews.R;
import com.galmera.dailynews.ServedTestBase;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewDetailActivityTest extends ServedTestBase {

    @Test
    public void readsTheArticleKeepsItAndCountsItsComments() throws Exception {
        Intent intent = new Intent().putExtra("ID", "n2").putExtra("FROM", "1").putExtra("COLUMNID", "101");
        NewDetailActivity activity = Robolectric.buildActivity(NewDetailActivity.class, intent).setup().get();
        final TextView commentVolume = activity.findViewById(R.id.text_comment_volume);
        idleUntil(() -> commentVolume.getVisibility() == View.VISIBLE
                && !CacheManager.getInstance().readNewByPageFlag("n2_NewDetail").isEmpty());

        assertEquals("2", commentVolume.getText().toString());
        NewDetail kept = new Gson().fromJson(CacheManager.getInstance().readNewByPageFlag("n2_NewDetail"), NewDetail.class);
        assertEquals("城区新增三条公交线路 下周一开通", kept.getData().getTitle());
        assertTrue(kept.getData().getContent().contains("首末班时间为六点半至二十点"));
    }

    private static NewDetailActivity open(String id) throws Exception {
        Intent intent = new Intent().putExtra("ID", id).putExtra("FROM", "1").putExtra("COLUMNID", "101");
        NewDetailActivity activity = Robolectric.buildActivity(NewDetailActivity.class, intent).setup().get();
        idleUntil(() -> CacheManager.getInstance().readNewByPageFlag(id + "_NewDetail").length() > 0);
        return activity;
    }

    @Test
    public void aLikeCountsAtOnceAndTheServerKeepsIt() throws Exception {
        logIn("u1002", "旭阳镇");
        NewDetailActivity activity = open("n2");
        View zan = activity.findViewById(R.id.image_zan);
        assertFalse(zan.isSelected());
        zan.performClick();
        assertTrue(zan.isSelected());
        assertEquals("37", ((TextView) activity.findViewById(R.id.text_zan)).getText().toString());

        CacheManager.getInstance().saveNewByPageFlag("n2_NewDetail", "");
        final NewDetailActivity again = open("n2");
        idleUntil(() -> again.findViewById(R.id.image_zan).isSelected());
    }
}
