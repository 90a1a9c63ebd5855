/*
 * Runs landscape and fullscreen over the same loadDetail flow, but takes liveType from the caller
 * instead of from the detail. showDetail is not overridden, so no title or cover is set here.
 */
package com.galmera.dailynews.video;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.galmera.dailynews.R;
import com.galmera.dailynews.view.uiStandardGSYVideoPlayer;

/**
 * 全屏横屏播放直播（extras ID、liveType）：liveType 1 放直播流（不显示进度），其余放回看
 */
public class VideoLiveFullActivity extends LivePlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so it already holds false while the base activity's onCreate
        // runs.
        isSwipe = false;
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_live_full);
        id = getIntent().getStringExtra("ID");
        // Without the extra it plays as live (1).
        liveType = getIntent().getIntExtra("liveType", 1);
        video_player = (uiStandardGSYVideoPlayer) findViewById(R.id.video_player);
        video_player.getFullscreenButton().setVisibility(View.GONE);
        video_player.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadDetail();
    }
}
