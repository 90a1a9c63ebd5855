package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

/**
 * Stand-in for the JMessage IM SDK's NotificationClickEvent (not served): the user tapped the
 * notification shown for a received message.
 */
public class NotificationClickEvent {
    private final Message message;

    public NotificationClickEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
