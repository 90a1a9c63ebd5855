/*
 * Static facade over GSYVideoManager's global calls: pause, resume and release each act on its
 * current player, and onResume reads neither of its arguments.
 */
package com.galmera.dailynews.manager;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * 列表与直播页中视频的统一控制：离开页面时暂停，回到直播页时恢复，关闭时释放。
 * 应用中同一时刻只有一个播放器在播（GSYVideoManager 当前的播放器），操作都落在它上面。
 */
public class CustomManager {

    public static void onPauseAll() {
        GSYVideoManager.onPause();
    }

    /**
     * 恢复当前播放器。key 是调用方所指的播放器（如直播页的 "uiStandardGSYVideoPlayerdianshi"），
     * seek 表示是否跳回暂停处；只有一个共用播放器且暂停时进度保留，所以两者都落在同一次恢复上。
     */
    public static void onResume(String key, boolean seek) {
        GSYVideoManager.onResume();
    }

    public static void clearAllVideo() {
        GSYVideoManager.releaseAllVideos();
    }
}
