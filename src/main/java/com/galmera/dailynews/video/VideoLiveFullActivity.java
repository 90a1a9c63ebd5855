package com.galmera.dailynews.video;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;
import com.galmera.dailynews.video.entity.LiveEntity;
import com.galmera.dailynews.view.uiStandardGSYVideoPlayer;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全屏横屏播放直播（extras ID、liveType）：liveType 1 放直播流（不显示进度），其余放回看
 */
public class VideoLiveFullActivity extends BasicActivity {

    private String id;
    private int liveType;
    private uiStandardGSYVideoPlayer video_player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isSwipe = false;
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_live_full);
        id = getIntent().getStringExtra("ID");
        liveType = getIntent().getIntExtra("liveType", 1);
        video_player = (uiStandardGSYVideoPlayer) findViewById(R.id.video_player);
        video_player.getFullscreenButton().setVisibility(View.GONE);
        video_player.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (liveType == 1) {
            video_player.hideProgress();
        }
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
                    String url = liveType == 1 || TextUtils.isEmpty(entity.getBackUrl())
                            ? entity.getM3u8Url() : entity.getBackUrl().split(",")[0];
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
