package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.IDanmakus;

/**
 * Stand-in for DanmakuFlameMaster's BaseDanmakuParser (not served): gives a DanmakuView the danmaku
 * it starts with, made once by parse().
 */
public abstract class BaseDanmakuParser {

    private IDanmakus danmakus;

    protected abstract IDanmakus parse();

    public IDanmakus getDanmakus() {
        if (danmakus == null) {
            danmakus = parse();
        }
        return danmakus;
    }
}
