/*
 * One callback with no arguments, so the change itself is not passed along.
 */
package com.galmera.dailynews.interfaces;

/**
 * 最近使用的服务有变化时由 ListenerManager.recentServiceChanged 通知
 */
public interface RecentServiceInterface {

    void recentServiceChange();
}
