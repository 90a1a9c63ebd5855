/*
 * Holds one player's URL, cache flag and playback position in static fields so a second player can
 * take over. Call savePlayState on the outgoing player, then clonePlayState on the incoming one.
 * release clears the snapshot. State is process-wide, so each save overwrites the previous one.
 */
package com.ellalin.BaseUtils;

import com.galmera.dailynews.view.uiStandardGSYVideoPlayer;

/**
 * 在两个播放器之间切换时带上播放状态：
 * 正在播放的播放器先 savePlayState，接手的播放器 clonePlayState 后再 setSurfaceToPlay、clickStart
 * 播放本身在 GSYVideoManager 里继续，这里带过去的是地址、缓存设置和播放进度
 */
public class SwitchVideoUtil {
    private static String sUrl;
    private static boolean sCache;
    private static long sPosition;

    public static void savePlayState(uiStandardGSYVideoPlayer player) {
        sUrl = player.getSwitchUrl();
        sCache = player.isSwitchCache();
        sPosition = player.getCurrentPositionWhenPlaying();
    }

    /**
     * 把保存的状态交给接手的播放器，没有保存过时不变
     */
    public static void clonePlayState(uiStandardGSYVideoPlayer player) {
        // With no saved URL, either nothing was saved or release() ran since; the player is left
        // untouched.
        if (sUrl == null) {
            return;
        }
        // The empty third argument is the title; the switch fields are then copied so a later save
        // from this player carries the same values.
        player.setUp(sUrl, sCache, "");
        player.setSwitchUrl(sUrl);
        player.setSwitchCache(sCache);
        // The incoming player starts at the saved position, in milliseconds as returned by
        // getCurrentPositionWhenPlaying, instead of from zero.
        player.setSeekOnStart(sPosition);
    }

    public static void release() {
        sUrl = null;
        sCache = false;
        sPosition = 0;
    }
}
