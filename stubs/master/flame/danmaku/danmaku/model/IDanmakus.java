package master.flame.danmaku.danmaku.model;

import java.util.List;

/**
 * Stand-in for DanmakuFlameMaster's IDanmakus (not served): the danmaku a view holds.
 */
public interface IDanmakus extends List<BaseDanmaku> {
}
