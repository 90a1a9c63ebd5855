/*
 * Subclasses set id, liveType and video_player in onCreate, then call loadDetail, and the detail
 * response drives the player. The three lifecycle overrides pass pause, resume and destroy on to
 * that same player. Because onPause dereferences video_player, it must be set before the activity
 * can pause.
 */
package com.galmera.dailynews.video;

import android.text.TextUtils;

import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.video.entity.LiveEntity;
import com.galmera.dailynews.view.uiStandardGSYVideoPlayer;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 放直播的页（extra ID 为直播 id）：播放器 video_player 随页面暂停、恢复、释放；loadDetail 取直播详情
 * （getLiveDetail）后播放，liveType 1 放直播流（m3u8，不显示进度），其余放回看的第一段
 */
public abstract class LivePlayerActivity extends BasicActivity {

    protected String id;
    /**
     * 1 plays the live stream. Any other value plays the first recording, or falls back to the
     * stream when there is no recording.
     */
    protected int liveType;
    protected uiStandardGSYVideoPlayer video_player;

    /**
     * 详情到了、播放之前：显示详情，或按详情定 liveType
     */
    protected void showDetail(LiveEntity entity) {
    }

    protected void loadDetail() {
        httpProxy.getLiveDetail(id, new ResponsStringData() {
            @Override
            public void success(String result) {
                try {
                    // Without a "data" object nothing plays, and the response's "message" text is
                    // shown instead.
                    JSONObject data = new JSONObject(result).optJSONObject("data");
                    if (data == null) {
                        ToastUtil.show(new JSONObject(result).optString("message"));
                        return;
                    }
                    LiveEntity entity = new Gson().fromJson(data.toString(), LiveEntity.class);
                    // Called before the URL is chosen so a subclass can change liveType from the
                    // detail.
                    showDetail(entity);
                    // Example: liveType 2 with backUrl "a.mp4,b.mp4" plays "a.mp4". liveType 2
                    // with an empty backUrl plays m3u8Url.
                    String url = liveType == 1 || TextUtils.isEmpty(entity.getBackUrl())
                            ? entity.getM3u8Url() : entity.getBackUrl().split(",")[0];
                    if (liveType == 1) {
                        video_player.hideProgress();
                    }
                    // An empty URL leaves the player idle and shows no message.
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
