/*
 * One callback that delivers a message's type and text as strings.
 */
package com.galmera.dailynews.interfaces;

/**
 * 消息（推送、弹幕）的接收者，由 ListenerManager 通知
 */
public interface MessageInterface {

    void onReceive(String type, String msg);
}
