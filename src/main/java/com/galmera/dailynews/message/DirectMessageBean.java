package com.galmera.dailynews.message;

import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;

/**
 * One line of a one-to-one chat. comMeg is true for a message from the other side, notice for
 * the opening tip, issuccess false when sending failed.
 */
public class DirectMessageBean implements HomeMultiItemEntity {

    /**
     * Item types: the opening tip, a message sent by this user, one received.
     */
    public static final int TYPE_NOTICE = 0;
    public static final int TYPE_SEND = 1;
    public static final int TYPE_RECEIVE = 2;

    private String userName;
    private String userPhoto;
    private String remarks;
    private String updateDate;
    private boolean comMeg;
    private boolean issuccess;
    private boolean notice;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setComMeg(boolean comMeg) {
        this.comMeg = comMeg;
    }

    public boolean isIssuccess() {
        return issuccess;
    }

    public void setIssuccess(boolean issuccess) {
        this.issuccess = issuccess;
    }

    public void setNotice(boolean notice) {
        this.notice = notice;
    }

    @Override
    public int getItemType() {
        if (notice) {
            return TYPE_NOTICE;
        }
        return comMeg ? TYPE_RECEIVE : TYPE_SEND;
    }
}
