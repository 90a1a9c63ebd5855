package com.galmera.dailynews.ui.ydmain.BizNewEntity;

import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;

import java.io.Serializable;

/**
 * One recommended author of a row's showUserList. The sideways author list sets itemType: 0 for
 * an author, 1 for its trailing "more" entry.
 */
public class ShowUserBean implements HomeMultiItemEntity, Serializable {

    private String id;
    private String nickName;
    private String photo;
    private String remarks;
    private String identifyInfo;
    /** "1" once the user follows this author from the list */
    private String followedByMe;
    private int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhoto() {
        return photo;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getIdentifyInfo() {
        return identifyInfo;
    }

    public String getFollowedByMe() {
        return followedByMe;
    }

    public void setFollowedByMe(String followedByMe) {
        this.followedByMe = followedByMe;
    }
}
