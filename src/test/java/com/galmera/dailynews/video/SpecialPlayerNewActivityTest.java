package com.galmera.dailynews.video;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ellalin.BaseUtils.CacheManager;
import com.galmera.dailynews.R;
import com.galmera.dailynews.ServedTestBase;
import com.galmera.dailynews.content.NewDetail;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpecialPlayerNewActivityTest extends ServedTestBase {

    @Test
    public void readsTheTopicKeepsItAndCountsItsComments() throws Exception {
        Intent intent = new Intent().putExtra("ID", "n2").putExtra("FROM", "1").putExtra("COLUMNID", "101")
                .putExtra("title", "城区新增三条公交线路 下周一开通").putExtra("filetype", 1);
        SpecialPlayerNewActivity activity = Robolectric.buildActivity(SpecialPlayerNewActivity.class, intent).setup().get();
        final TextView commentVolume = activity.findViewById(R.id.text_comment_volume);
        idleUntil(() -> commentVolume.getVisibility() == View.VISIBLE && "2".equals(commentVolume.getText().toString())
                && !CacheManager.getInstance().readNewByPageFlag("n2_NewDetail").isEmpty());

        NewDetail kept = new Gson().fromJson(CacheManager.getInstance().readNewByPageFlag("n2_NewDetail"), NewDetail.class);
        assertEquals("城区新增三条公交线路 下周一开通", kept.getData().getTitle());
    }
}
