package com.galmera.dailynews.follow;

import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;

/**
 * A user of the follows and fans list (or a friend mapped onto it), to invite or mention.
 * hasInvited is set once the user was invited to answer.
 */
public class FollowBean implements HomeMultiItemEntity {

    private String id;
    private String nickName;
    private String photo;
    private String remarks;
    private String identifyInfo;
    private int fansCount;
    private boolean hasInvited;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getIdentifyInfo() {
        return identifyInfo;
    }

    public int getFansCount() {
        return fansCount;
    }

    public boolean isHasInvited() {
        return hasInvited;
    }

    public void setHasInvited(boolean hasInvited) {
        this.hasInvited = hasInvited;
    }

    /**
     * RecommendAnswerAdapter lays these rows out as its item type 0.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
