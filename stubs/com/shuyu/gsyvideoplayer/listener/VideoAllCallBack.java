package com.shuyu.gsyvideoplayer.listener;

/**
 * Stand-in for GSYVideoPlayer's VideoAllCallBack (not served): what the stand-in player reports as
 * it is started, paused and resumed, each with the url and title it was set up with.
 */
public interface VideoAllCallBack {
    void onStartPrepared(String url, Object... objects);

    void onClickStop(String url, Object... objects);

    void onClickResume(String url, Object... objects);
}
