package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

/**
 * Stand-in for the JMessage IM SDK's MessageEvent (not served): a one-to-one or group message
 * received by a logged-in user, as stored in their conversation.
 */
public class MessageEvent {
    private final Message message;

    public MessageEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
