/*
 * Plays a group video from its url on top of the download screen it extends. The parent onCreate
 * sets the content view from layoutId and reads url, which this onCreate then hands to a VideoView
 * with playback controls.
 */
package com.galmera.dailynews.group;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.galmera.dailynews.R;

/**
 * 群里的视频：从其地址播放，也可像其他群文件一样下载到本机
 */
public class OnlinePreviewActivity extends OnlineFileActivity {

    @Override
    protected int layoutId() {
        return R.layout.activity_online_preview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first: it sets the content view and fills url.
        super.onCreate(savedInstanceState);
        VideoView preview_video = (VideoView) findViewById(R.id.preview_video);
        preview_video.setMediaController(new MediaController(this));
        preview_video.setVideoURI(Uri.parse(url));
        preview_video.start();
    }
}
