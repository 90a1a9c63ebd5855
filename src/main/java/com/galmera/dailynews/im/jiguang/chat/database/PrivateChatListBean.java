package com.galmera.dailynews.im.jiguang.chat.database;

import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;

/**
 * One private message. type "PRIVATE" marks a private message; PrivateChatActivity sets the item
 * type (0 tip, 1 sent, 2 received) and time when the send time is shown above it.
 */
public class PrivateChatListBean implements HomeMultiItemEntity {

    private String type;
    private String userName;
    private String userPhoto;
    private String remarks;
    private String createDate;
    private boolean time;
    private int itemType;

    public String getType() {
        return type;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public boolean isTime() {
        return time;
    }

    public void setTime(boolean time) {
        this.time = time;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
