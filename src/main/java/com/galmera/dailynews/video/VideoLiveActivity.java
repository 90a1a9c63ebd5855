package com.galmera.dailynews.video;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;
import com.galmera.dailynews.video.entity.LiveEntity;
import com.galmera.dailynews.view.uiStandardGSYVideoPlayer;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频直播（extra ID）：播放直播（直播中放 m3u8，结束后放回看），下面是聊天室；全屏按钮进全屏直播
 */
public class VideoLiveActivity extends BasicActivity {

    private String id;
    private int liveType = 1;
    private uiStandardGSYVideoPlayer video_player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_live);
        setBackClick();
        id = getIntent().getStringExtra("ID");
        video_player = (uiStandardGSYVideoPlayer) findViewById(R.id.video_player);
        video_player.getBackButton().setVisibility(View.GONE);
        video_player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiNavigateUtil.startFullVideoLiveActivity(VideoLiveActivity.this, id, liveType);
            }
        });
        getSupportFragmentManager().beginTransaction()
                .add(R.id.mFrameLayout, LiveFragment.newInstance("聊天室", "2", id, ""))
                .commit();
        loadDetail();
    }

    private void loadDetail() {
        httpProxy.getLiveDetail(id, new ResponsStringData() {
            @Override
            public void success(String result) {
                try {
                    JSONObject data = new JSONObject(result).optJSONObject("data");
                    if (data == null) {
                        ToastUtil.show(new JSONObject(result).optString("message"));
                        return;
                    }
                    LiveEntity entity = new Gson().fromJson(data.toString(), LiveEntity.class);
                    setBizTitle(entity.getTitle());
                    video_player.loadCoverImage(entity.getImgUrl());
                    // status 1 为直播中，其余放回看的第一段
                    liveType = entity.getStatus() == 1 ? 1 : 2;
                    String url = liveType == 1 || TextUtils.isEmpty(entity.getBackUrl())
                            ? entity.getM3u8Url() : entity.getBackUrl().split(",")[0];
                    if (liveType == 1) {
                        video_player.hideProgress();
                    }
                    if (!TextUtils.isEmpty(url)) {
                        video_player.setUp(url, true, entity.getTitle());
                        video_player.startPlayLogic();
                    }
                } catch (JSONException e) {
                    ToastUtil.show("数据解析失败");
                }
            }

            @Override
            public void failure(String error) {
                ToastUtil.show(error);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        video_player.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        video_player.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        video_player.release();
    }
}
