package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.api.BasicCallback;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the JMessage IM SDK's Message (not served): a message as stored in one user's
 * conversation, sent by them or received, with its content, sender, time, status and the members
 * it names (@). A received copy keeps its sent original, whose unreceipt count falls when the copy
 * is read.
 */
public class Message {
    final int id;
    private final Conversation conversation;
    private final MessageContent content;
    private final UserInfo fromUser;
    private final MessageDirect direct;
    MessageStatus status = MessageStatus.created;
    private final long createTime;
    int unreceiptCnt;
    boolean read;
    private Message original;
    /** The members the message names (@), or null. */
    List<UserInfo> atList;
    BasicCallback onSendComplete;

    Message(Conversation conversation, MessageContent content, UserInfo fromUser, MessageDirect direct) {
        this(conversation, content, fromUser, direct, System.currentTimeMillis());
    }

    private Message(Conversation conversation, MessageContent content, UserInfo fromUser,
                    MessageDirect direct, long createTime) {
        this.id = LocalImService.nextMessageId();
        this.conversation = conversation;
        this.content = content;
        this.fromUser = fromUser;
        this.direct = direct;
        this.createTime = createTime;
    }

    Conversation conversation() {
        return conversation;
    }

    /** This sent message as received into another user's conversation. */
    Message receivedInto(Conversation theirs) {
        Message copy = new Message(theirs, content, fromUser, MessageDirect.receive, createTime);
        copy.status = MessageStatus.receive_success;
        copy.original = this;
        copy.atList = atList;
        unreceiptCnt++;
        return copy;
    }

    void markRead() {
        read = true;
        if (original != null) {
            original.unreceiptCnt--;
        }
    }

    public MessageContent getContent() {
        return content;
    }

    public ContentType getContentType() {
        return content.getContentType();
    }

    public long getCreateTime() {
        return createTime;
    }

    public UserInfo getFromUser() {
        return fromUser;
    }

    public ConversationType getTargetType() {
        return conversation.getType();
    }

    /** The conversation's target: for a received one-to-one message, its sender. */
    public Object getTargetInfo() {
        return conversation.getTargetInfo();
    }

    public String getTargetID() {
        return conversation.getTargetId();
    }

    public String getTargetName() {
        Object target = getTargetInfo();
        if (target instanceof UserInfo) {
            return ((UserInfo) target).getDisplayName();
        }
        if (target instanceof GroupInfo) {
            return ((GroupInfo) target).groupName;
        }
        return getTargetID();
    }

    public MessageDirect getDirect() {
        return direct;
    }

    public MessageStatus getStatus() {
        return status;
    }

    /** How many recipients have not read this sent message yet. */
    public int getUnreceiptCnt() {
        return unreceiptCnt;
    }

    /** Whether the message names (@) the user whose conversation holds it. */
    public boolean isAtMe() {
        for (int i = 0; atList != null && i < atList.size(); i++) {
            if (atList.get(i).getUserName().equals(conversation.owner)) {
                return true;
            }
        }
        return false;
    }

    /** Nothing the client offers addresses a message to all members. */
    public boolean isAtAll() {
        return false;
    }

    public void setOnSendCompleteCallback(BasicCallback callback) {
        onSendComplete = callback;
    }

    public String toJson() {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("msg_id", id);
        json.put("direct", direct.name());
        json.put("status", status.name());
        json.put("create_time", createTime);
        json.put("from_id", fromUser.getUserName());
        json.put("target_type", getTargetType().name());
        json.put("target_id", getTargetID());
        json.put("content_type", getContentType().name());
        json.put("content", content);
        return new Gson().toJson(json);
    }
}
