/*
 * One callback, onReceiveNormal, that takes the message type and text.
 */
package com.galmera.dailynews.interfaces;

/**
 * 普通消息的接收者，由 ListenerManager.notifyNormalMsg 通知
 */
public interface NormalMsgInterface {

    void onReceiveNormal(String type, String msg);
}
