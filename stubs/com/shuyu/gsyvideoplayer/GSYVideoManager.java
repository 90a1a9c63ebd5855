package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Stand-in for GSYVideoPlayer's GSYVideoManager (not served): the one shared playback that player
 * views take turns at. It keeps the view now playing (its listener) and the one a screen put aside
 * (its last listener), and pauses, resumes or releases the view now playing.
 */
public class GSYVideoManager {

    private static GSYVideoManager instance;

    private StandardGSYVideoPlayer listener;
    private StandardGSYVideoPlayer lastListener;

    public static synchronized GSYVideoManager instance() {
        if (instance == null) {
            instance = new GSYVideoManager();
        }
        return instance;
    }

    /** The view now playing, or null. */
    public StandardGSYVideoPlayer listener() {
        return listener;
    }

    public void setListener(StandardGSYVideoPlayer listener) {
        this.listener = listener;
    }

    public StandardGSYVideoPlayer lastListener() {
        return lastListener;
    }

    public void setLastListener(StandardGSYVideoPlayer lastListener) {
        this.lastListener = lastListener;
    }

    /** Stops the view now playing and returns it to its first state. */
    public static void releaseAllVideos() {
        StandardGSYVideoPlayer current = instance().listener;
        if (current != null) {
            current.release();
        }
    }

    public static void onPause() {
        StandardGSYVideoPlayer current = instance().listener;
        if (current != null) {
            current.onVideoPause();
        }
    }

    public static void onResume() {
        StandardGSYVideoPlayer current = instance().listener;
        if (current != null) {
            current.onVideoResume();
        }
    }

    /**
     * Takes the view now playing out of full screen when it is in it. True when it was, so the
     * back press is spent on that.
     */
    public static boolean backFromWindowFull(Context context) {
        StandardGSYVideoPlayer current = instance().listener;
        if (current != null && current.isIfCurrentIsFullscreen()) {
            current.clearFullscreenLayout();
            return true;
        }
        return false;
    }
}
