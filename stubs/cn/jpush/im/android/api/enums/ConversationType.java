package cn.jpush.im.android.api.enums;

/**
 * Stand-in for the JMessage IM SDK's ConversationType (not served): one-to-one, group and chat
 * room conversations.
 */
public enum ConversationType {
    single, group, chatroom
}
