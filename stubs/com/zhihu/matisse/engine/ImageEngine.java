package com.zhihu.matisse.engine;

/**
 * Stand-in for Matisse's ImageEngine (not served): what the app hands the picker to draw its
 * thumbnails with. The system picker that stands in for Matisse's own grid draws its own, so the
 * stand-in calls nothing on it.
 */
public interface ImageEngine {
}
