package com.ellalin.BaseUtils;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * Matisse 选图界面的图片引擎（本工程的 Matisse 替身用系统选图，不调用引擎的方法）
 */
public class Glide4Engine implements ImageEngine {
}
