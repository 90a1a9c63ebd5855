/*
 * Host activity that puts one VideoProgramFragment into R.id.mFrameLayout; getInstance is the
 * launcher that packs columnId, title and keyWords into the intent.
 */
package com.galmera.dailynews.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;

/**
 * 服务入口里的电视、电台（extras columnId、title、keyWords "电视"/"电台"）：该频道的直播和节目单
 */
public class VideoProgramActivity extends BasicActivity {

    /**
     * The caller's context starts the activity as given; no task flags are added.
     */
    public static void getInstance(Context context, String columnId, String title, String keyWords) {
        Intent intent = new Intent(context, VideoProgramActivity.class);
        intent.putExtra("columnId", columnId);
        intent.putExtra("title", title);
        intent.putExtra("keyWords", keyWords);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_program);
        setBackClick();
        String title = getIntent().getStringExtra("title");
        setBizTitle(title);
        // keyWords fills the mannerId argument and tabId is empty, so the fragment's popularity
        // request sends an empty tabId; position is fixed at "1".
        getSupportFragmentManager().beginTransaction()
                .add(R.id.mFrameLayout, VideoProgramFragment.newInstance(title, getIntent().getStringExtra("columnId"),
                        "", getIntent().getStringExtra("keyWords"), "1"))
                .commit();
    }
}
