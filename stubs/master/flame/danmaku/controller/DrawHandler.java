package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

/**
 * Stand-in for DanmakuFlameMaster's DrawHandler (not served): here only the home of Callback, the
 * listener a DanmakuView tells about its progress.
 */
public interface DrawHandler {

    interface Callback {
        /** The view is ready; start() may now be called. */
        void prepared();

        /** Called on each tick while the view runs, with its current time. */
        void updateTimer(DanmakuTimer timer);

        /** A danmaku's time has come. */
        void danmakuShown(BaseDanmaku danmaku);

        /** Every danmaku kept has been shown and has gone off the screen. */
        void drawingFinished();
    }
}
