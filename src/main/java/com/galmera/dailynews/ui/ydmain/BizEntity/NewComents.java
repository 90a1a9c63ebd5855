/*
 * Models one response of comments on a content. The status is paired with a Data page whose rows
 * are Rows comments. Rows and NoCommet both implement NewDetailMultiItemEntity, and their
 * getItemType returns COMMENT or NO_COMMENT so one mixed list can tell the two apart.
 * ParentComment holds the user and text of the comment a reply answers. Rows has setters for its
 * shown user fields, text, date, picture, agree count, agree state and like, so a comment can be
 * filled or updated locally.
 */
package com.galmera.dailynews.ui.ydmain.BizEntity;

import com.galmera.dailynews.ui.ydmain.NewDetailMultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the comments on a content: the status code and the page in "data".
 */
public class NewComents {

    private int status;
    private Data data;

    public int getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    /**
     * One page: page number, the comments, the page count (total) and the comment count
     * (records).
     */
    public static class Data {

        private int page;
        private int total;
        private int records;
        /**
         * getRows returns this same list, not a copy, so a caller's changes to it show through
         * this Data.
         */
        private List<Rows> rows;

        public int getPage() {
            return page;
        }

        public int getTotal() {
            return total;
        }

        public int getRecords() {
            return records;
        }

        public List<Rows> getRows() {
            return rows;
        }
    }

    /**
     * One comment (shown as COMMENT). isAgreeByme is 1 when the reader agreed with it; a tap
     * switches it between 1 and 2. A reply names the comment it answers (parentComment) and the
     * first comment of its thread (topParentId).
     */
    public static class Rows implements NewDetailMultiItemEntity, Serializable {

        private String id;
        private String coreContentId;
        /**
         * commentUserId can only be read and userId can only be written through this class; the
         * two are separate fields.
         */
        private String commentUserId;
        private String userId;
        private String userName;
        private String userPortrait;
        private String userIdentifyInfo;
        private String commentContent;
        private String commentDate;
        private String titleFilePath;
        private String topParentId;
        /**
         * ParentComment must stay Serializable. Otherwise serializing a Rows that has a parent
         * would throw NotSerializableException.
         */
        private ParentComment parentComment;
        private int replyCount;
        private int agreeWithCount;
        /**
         * This is an int, not a boolean, so code that reads it must compare against the values the
         * comment list uses.
         */
        private int isAgreeByme;
        /**
         * like is kept apart from isAgreeByme and agreeWithCount, and each has its own setter;
         * updating one leaves the others unchanged.
         */
        private int like;

        @Override
        public int getItemType() {
            // COMMENT comes from NewDetailMultiItemEntity; every Rows returns it whatever its
            // contents, replies included.
            return COMMENT;
        }

        public String getId() {
            return id;
        }

        public String getCoreContentId() {
            return coreContentId;
        }

        public String getCommentUserId() {
            return commentUserId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserPortrait() {
            return userPortrait;
        }

        public void setUserPortrait(String userPortrait) {
            this.userPortrait = userPortrait;
        }

        public String getUserIdentifyInfo() {
            return userIdentifyInfo;
        }

        public void setUserIdentifyInfo(String userIdentifyInfo) {
            this.userIdentifyInfo = userIdentifyInfo;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public void setCommentContent(String commentContent) {
            this.commentContent = commentContent;
        }

        public String getCommentDate() {
            return commentDate;
        }

        public void setCommentDate(String commentDate) {
            this.commentDate = commentDate;
        }

        public String getTitleFilePath() {
            return titleFilePath;
        }

        public void setTitleFilePath(String titleFilePath) {
            this.titleFilePath = titleFilePath;
        }

        public String getTopParentId() {
            return topParentId;
        }

        public ParentComment getParentComment() {
            return parentComment;
        }

        public int getReplyCount() {
            return replyCount;
        }

        public int getAgreeWithCount() {
            return agreeWithCount;
        }

        public void setAgreeWithCount(int agreeWithCount) {
            this.agreeWithCount = agreeWithCount;
        }

        public int getIsAgreeByme() {
            return isAgreeByme;
        }

        public void setIsAgreeByme(int isAgreeByme) {
            this.isAgreeByme = isAgreeByme;
        }

        public int getLike() {
            return like;
        }

        public void setLike(int like) {
            this.like = like;
        }
    }

    /**
     * The comment a reply answers.
     */
    public static class ParentComment implements Serializable {

        private String userId;
        private String userName;
        private String commentContent;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getCommentContent() {
            return commentContent;
        }
    }

    /**
     * The bar shown under a content when it has no comments yet (NO_COMMENT), with the comment
     * and agree counts.
     */
    public static class NoCommet implements NewDetailMultiItemEntity {

        private int pinlun;
        private int zan;

        @Override
        public int getItemType() {
            // Returning NO_COMMENT makes a mixed list give this entry a different layout from the
            // comments.
            return NO_COMMENT;
        }

        public int getPinlun() {
            return pinlun;
        }

        public void setPinlun(int pinlun) {
            this.pinlun = pinlun;
        }

        public int getZan() {
            return zan;
        }

        public void setZan(int zan) {
            this.zan = zan;
        }
    }
}
