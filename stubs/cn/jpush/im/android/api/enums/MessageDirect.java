package cn.jpush.im.android.api.enums;

/**
 * Stand-in for the JMessage IM SDK's MessageDirect (not served): whether a stored message was sent
 * by the conversation's owner or received by them.
 */
public enum MessageDirect {
    send, receive
}
