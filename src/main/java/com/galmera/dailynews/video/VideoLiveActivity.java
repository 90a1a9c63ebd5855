/*
 * Fills the fields LivePlayerActivity needs, adds the chat fragment and starts loadDetail. When
 * the detail arrives, showDetail sets the title, cover and liveType. loadDetail then picks the
 * stream or the recording by that liveType.
 */
package com.galmera.dailynews.video;

import android.os.Bundle;
import android.view.View;

import com.ellalin.BaseUtils.UiNavigateUtil;
import com.galmera.dailynews.R;
import com.galmera.dailynews.video.entity.LiveEntity;
import com.galmera.dailynews.view.uiStandardGSYVideoPlayer;

/**
 * 视频直播（extra ID）：播放直播（直播中放 m3u8，结束后放回看），下面是聊天室；全屏按钮进全屏直播
 */
public class VideoLiveActivity extends LivePlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_live);
        setBackClick();
        id = getIntent().getStringExtra("ID");
        // Starts at 1, so the fullscreen button passes 1 if it is tapped before the detail
        // arrives.
        liveType = 1;
        video_player = (uiStandardGSYVideoPlayer) findViewById(R.id.video_player);
        video_player.getBackButton().setVisibility(View.GONE);
        video_player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes liveType as it stands at tap time, which is after showDetail has set it
                // from status.
                UiNavigateUtil.startFullVideoLiveActivity(VideoLiveActivity.this, id, liveType);
            }
        });
        getSupportFragmentManager().beginTransaction()
                .add(R.id.mFrameLayout, LiveFragment.newInstance("聊天室", "2", id, ""))
                .commit();
        loadDetail();
    }

    @Override
    protected void showDetail(LiveEntity entity) {
        setBizTitle(entity.getTitle());
        video_player.loadCoverImage(entity.getImgUrl());
        // status 1 为直播中，其余放回看的第一段
        liveType = entity.getStatus() == 1 ? 1 : 2;
    }
}
