package com.galmera.dailynews.ui.ydmain.BizNewEntity;

import java.io.Serializable;

/**
 * The counters of one content (agrees, comments, shares, views, collections). The screens raise
 * and lower them locally after the user acts, so the counts shown match without a reload.
 */
public class ContentBehavior implements Serializable {

    private int agreeWithCount;
    private int commentCount;
    private int shareCount;
    private int browseCount;
    private int seeCount;
    private int collectionCount;

    public int getAgreeWithCount() {
        return agreeWithCount;
    }

    public void setAgreeWithCount(int agreeWithCount) {
        this.agreeWithCount = agreeWithCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public int getBrowseCount() {
        return browseCount;
    }

    public int getSeeCount() {
        return seeCount;
    }

    public void setSeeCount(int seeCount) {
        this.seeCount = seeCount;
    }

    public int getCollectionCount() {
        return collectionCount;
    }

    public void setCollectionCount(int collectionCount) {
        this.collectionCount = collectionCount;
    }
}
