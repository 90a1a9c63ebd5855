package master.flame.danmaku.danmaku.model;

/**
 * Stand-in for DanmakuFlameMaster's BaseDanmaku (not served): one danmaku (a comment flying over
 * the picture) with its text, look and the view time at which it appears.
 */
public class BaseDanmaku {

    /** Scrolls across from right to left. */
    public static final int TYPE_SCROLL_RL = 1;

    public final int type;
    public CharSequence text;
    public int padding;
    public float textSize;
    public int textColor;
    public int borderColor;
    private long time;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    /** The view time, in milliseconds, at which the danmaku appears. */
    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
