/*
 * Single callback that takes a message's type and its text as two strings.
 */
package com.galmera.dailynews.interfaces;

/**
 * 紧急消息的接收者，由 ListenerManager.notifyEmergentMsg 通知
 */
public interface EmergentInterface {

    void onReceiveEmergent(String type, String msg);
}
