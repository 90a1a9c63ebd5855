package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/**
 * Stand-in for DanmakuFlameMaster's danmaku factory (not served): makes a danmaku of a type.
 */
public class DanmakuFactory {

    public BaseDanmaku createDanmaku(int type) {
        return new BaseDanmaku(type);
    }
}
