package master.flame.danmaku.danmaku.model.android;

/**
 * Stand-in for DanmakuFlameMaster's DanmakuContext (not served): the settings of a DanmakuView and
 * the factory its danmaku are made with.
 */
public class DanmakuContext {

    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();
    private float scrollSpeedFactor = 1f;

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    /** Above 1 a scrolling danmaku stays on the screen longer, below 1 shorter. */
    public void setScrollSpeedFactor(float factor) {
        this.scrollSpeedFactor = factor;
    }

    public float getScrollSpeedFactor() {
        return scrollSpeedFactor;
    }
}
