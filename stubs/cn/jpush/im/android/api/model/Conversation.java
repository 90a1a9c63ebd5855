package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the JMessage IM SDK's Conversation (not served): one user's conversation with
 * another user, a group or a chat room, holding its messages in order and its unread count.
 */
public class Conversation {
    final String owner;
    private final ConversationType type;
    private final String targetId;
    /** The GroupInfo or ChatRoomInfo; a user's info is looked up, as it may change. */
    private final Object target;
    private final List<Message> messages = new ArrayList<>();
    private int unReadMsgCnt;
    private long lastMsgDate = System.currentTimeMillis();

    Conversation(String owner, ConversationType type, String targetId, Object target) {
        this.owner = owner;
        this.type = type;
        this.targetId = targetId;
        this.target = target;
    }

    /**
     * The logged-in user's conversation with the user named; null while nobody is logged in or
     * when appKey names another app than this one.
     */
    public static Conversation createSingleConversation(String userName, String appKey) {
        return LocalImService.createSingleConversation(userName, appKey);
    }

    /**
     * The logged-in user's conversation with the group of that id, who becomes its member; the
     * group is made on first use, owned by its first user. Null while nobody is logged in.
     */
    public static Conversation createGroupConversation(long groupId) {
        return LocalImService.createGroupConversation(groupId);
    }

    /** A message from the conversation's owner; it joins the conversation when it is sent. */
    public Message createSendMessage(MessageContent content) {
        return new Message(this, content, LocalImService.userInfo(owner), MessageDirect.send);
    }

    /** A message from the owner to the group that names some of its members (@); no custom sender name. */
    public Message createSendMessage(MessageContent content, List<UserInfo> atList, String customFromName) {
        Message message = createSendMessage(content);
        message.atList = atList;
        return message;
    }

    public Message createSendTextMessage(String text) {
        return createSendMessage(new TextContent(text));
    }

    void add(Message message) {
        messages.add(message);
        lastMsgDate = message.getCreateTime();
        if (message.getDirect() == MessageDirect.receive) {
            unReadMsgCnt++;
        }
    }

    public List<Message> getAllMessage() {
        return new ArrayList<>(messages);
    }

    public Message getLatestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public long getLastMsgDate() {
        return lastMsgDate;
    }

    public int getUnReadMsgCnt() {
        return unReadMsgCnt;
    }

    /**
     * Sets the unread count; the received messages before the last count unread ones are read
     * from then on, which their senders see in getUnreceiptCnt.
     */
    public void setUnReadMessageCnt(int count) {
        unReadMsgCnt = Math.max(0, count);
        int keep = unReadMsgCnt;
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message message = messages.get(i);
            if (message.getDirect() == MessageDirect.receive && !message.read) {
                if (keep > 0) {
                    keep--;
                } else {
                    message.markRead();
                }
            }
        }
    }

    public String getTargetId() {
        return targetId;
    }

    /** A UserInfo (null while that user is not registered), GroupInfo or ChatRoomInfo. */
    public Object getTargetInfo() {
        return type == ConversationType.single ? LocalImService.userInfo(targetId) : target;
    }

    public ConversationType getType() {
        return type;
    }
}
