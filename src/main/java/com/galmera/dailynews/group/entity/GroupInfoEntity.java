/*
 * Models the group list response: an integer status plus a list of GroupData rows. GroupData
 * serves both as a parsed server row (id, name, photo, gid, hasJoined) and as a row built in code
 * through its setters. Its type also serves as the adapter item type. The JMessage conversation
 * and user are attached to rows at runtime only.
 */
package com.galmera.dailynews.group.entity;

import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;
import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;

import java.util.List;

/**
 * The groups (and private chats) of the group page. GroupFragment also uses GroupData for its own
 * fixed rows (type 1, with a local icon and title), and marks groups and chats type 2.
 */
public class GroupInfoEntity {

    /**
     * Kept as an int, so compare it with the number 200, not with the string form that other
     * responses here are checked against.
     */
    private int status;
    private List<GroupData> data;

    public int getStatus() {
        return status;
    }

    public List<GroupData> getData() {
        return data;
    }

    /**
     * GroupChatAdapter casts every list item to this class.
     */
    public static class GroupData implements HomeMultiItemEntity {
        private String id;
        private String name;
        private String photo;
        /**
         * The JMessage group id.
         */
        private long gid;
        /**
         * GroupChatAdapter treats 1 as joined and any other value as not joined.
         */
        private int hasJoined;
        /**
         * Returned by getItemType, so it picks the row layout; the class comment names the values
         * 1 and 2.
         */
        private int type;
        /**
         * "private" for a one-to-one chat.
         */
        private String chatType;
        private int mIcon;
        private String mTitle;
        private String subTitle;
        private String lastTime;
        /**
         * A long, unlike lastTime, which is a display string; the two are set independently.
         */
        private long sortTime;
        /**
         * unRead and red are plain flags with setters; nothing in this class derives them from
         * other fields.
         */
        private boolean unRead;
        private boolean red;
        /**
         * The JMessage conversation and peer, held for the list; not part of the JSON.
         */
        private transient Conversation conversation;
        private transient UserInfo userInfo;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public long getGid() {
            return gid;
        }

        public int getHasJoined() {
            return hasJoined;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getChatType() {
            return chatType;
        }

        public void setChatType(String chatType) {
            this.chatType = chatType;
        }

        public int getmIcon() {
            return mIcon;
        }

        public void setmIcon(int mIcon) {
            this.mIcon = mIcon;
        }

        public String getmTitle() {
            return mTitle;
        }

        public void setmTitle(String mTitle) {
            this.mTitle = mTitle;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getLastTime() {
            return lastTime;
        }

        public void setLastTime(String lastTime) {
            this.lastTime = lastTime;
        }

        public long getSortTime() {
            return sortTime;
        }

        public void setSortTime(long sortTime) {
            this.sortTime = sortTime;
        }

        public boolean isUnRead() {
            return unRead;
        }

        public void setUnRead(boolean unRead) {
            this.unRead = unRead;
        }

        public boolean isRed() {
            return red;
        }

        public void setRed(boolean red) {
            this.red = red;
        }

        public Conversation getConversation() {
            return conversation;
        }

        public void setConversation(Conversation conversation) {
            this.conversation = conversation;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        /**
         * Returning type lets one list mix server groups with rows of another type; a row whose
         * type was never set reports 0.
         */
        @Override
        public int getItemType() {
            return type;
        }
    }
}
