package cn.jpush.im.android.api.enums;

/**
 * Stand-in for the JMessage IM SDK's MessageStatus (not served): a message created and not sent
 * yet, sent, failed to send, or received.
 */
public enum MessageStatus {
    created, send_success, send_fail, receive_success
}
