package master.flame.danmaku.danmaku.model;

/**
 * Stand-in for DanmakuFlameMaster's DanmakuTimer (not served): the running time of a DanmakuView.
 */
public class DanmakuTimer {
    /** Milliseconds since the view was started. */
    public long currMillisecond;
}
