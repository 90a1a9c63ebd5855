/*
 * Holds one followed user's id, name, photo, identity text and remarks, plus fileType, which no
 * response field fills. getItemType returns fileType, so the value a screen sets before handing
 * the list over picks the row layout, and an item never set reports 0.
 */
package com.galmera.dailynews.follow;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A user the current user follows. The followed-users strip (ServiceBottomAdapter) takes its
 * layout from fileType, which the screens set.
 */
public class Follow implements MultiItemEntity {

    private String followeduserid;
    private String followedusername;
    private String followedUserPhoto;
    private String identifyInfo;
    private String remarks;
    /**
     * The row layout type for the adapter, set by the screens rather than read from the server.
     */
    private int fileType;

    public String getFolloweduserid() {
        return followeduserid;
    }

    public String getFollowedusername() {
        return followedusername;
    }

    public void setFollowedusername(String followedusername) {
        this.followedusername = followedusername;
    }

    public String getFollowedUserPhoto() {
        return followedUserPhoto;
    }

    public void setFollowedUserPhoto(String followedUserPhoto) {
        this.followedUserPhoto = followedUserPhoto;
    }

    public String getIdentifyInfo() {
        return identifyInfo;
    }

    public String getRemarks() {
        return remarks;
    }

    /**
     * Must be called before the item reaches the adapter; otherwise getItemType returns 0.
     */
    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    @Override
    public int getItemType() {
        return fileType;
    }
}
