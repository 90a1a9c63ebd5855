/*
 * Holds a parsed content-detail reply: an envelope of status, message and data. The content itself
 * is in Data, with its advertisements in Contents and its videos in VideoInfo. Every class has
 * getters, but only Data has setters, for eight fields: cover, file type, author, source, register
 * type, follow, like-by-me and collection. Every other field can only be read after the object is
 * built.
 */
package com.galmera.dailynews.content;

import com.galmera.dailynews.ui.ydmain.BizEntity.NewComents;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.ContentBehavior;
import com.galmera.dailynews.ui.ydmain.NewDetailMultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Response of a content detail request (news, video, question or answer): status 200 carries the
 * content in data.
 */
public class NewDetail {

    /**
     * The callers shown check for 200 before reading data and otherwise show message.
     */
    private int status;
    private String message;
    /**
     * May be null even when status is 200, and the callers shown test for that.
     */
    private Data data;

    /**
     * Stays 0 when the reply carries no status, which the != 200 checks treat as failure.
     */
    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    /**
     * One content. The is* flags and followedByMe are 1 for yes. A question's answers are listed
     * as Data too (QuestionAnswerListAdapter), so it is an item of the answer type, and
     * AnswerVideoActivity hands one back in an Intent.
     */
    public static class Data implements NewDetailMultiItemEntity, Serializable {
        private String id;
        private String title;
        private String content;
        private String titleFilePath;
        private String videoCover;
        private int fileType;
        private String createById;
        private String createUser;
        private String createUserPhoto;
        private String dataSource;
        private String dataSourceIcon;
        private String identifyInfo;
        private String registerType;
        private String deviceType;
        /**
         * Text, not a number; DateUtil.getTimestampString turns it into the date that is shown.
         */
        private String publishTime;
        private String remarks;
        /**
         * Reading points for opening the content, as text.
         */
        private String points;
        private int subContentCount;
        /**
         * One of the few flags with a setter, so it can be changed on an existing object after
         * parsing.
         */
        private int followedByMe;
        private int isAgree;
        private int isAgreeByMe;
        private int isCollection;
        private int isComment;
        private int isConnection;
        private int isPublish;
        private int isShare;
        private String parentCreatByid;
        private String parentCreater;
        private int agreeByParentCreater;
        /**
         * Its getter is isHasNext, the is-prefix bean form applied to a field that already starts
         * with "has".
         */
        private boolean hasNext;
        private ContentBehavior contentBehavior;
        /**
         * Object fields default to null and stay null if nothing fills them, so each of these
         * lists should be tested before it is iterated.
         */
        private List<NewComents.Rows> contentComments;
        private List<Contents> advertisements;
        private List<VideoInfo> contentVideoInfo;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getTitleFilePath() {
            return titleFilePath;
        }

        public String getVideoCover() {
            return videoCover;
        }

        public void setVideoCover(String videoCover) {
            this.videoCover = videoCover;
        }

        public int getFileType() {
            return fileType;
        }

        public void setFileType(int fileType) {
            this.fileType = fileType;
        }

        public String getCreateById() {
            return createById;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public String getCreateUserPhoto() {
            return createUserPhoto;
        }

        public String getDataSource() {
            return dataSource;
        }

        public void setDataSource(String dataSource) {
            this.dataSource = dataSource;
        }

        public String getDataSourceIcon() {
            return dataSourceIcon;
        }

        public String getIdentifyInfo() {
            return identifyInfo;
        }

        public String getRegisterType() {
            return registerType;
        }

        public void setRegisterType(String registerType) {
            this.registerType = registerType;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getPoints() {
            return points;
        }

        public int getSubContentCount() {
            return subContentCount;
        }

        public int getFollowedByMe() {
            return followedByMe;
        }

        public void setFollowedByMe(int followedByMe) {
            this.followedByMe = followedByMe;
        }

        public int getIsAgree() {
            return isAgree;
        }

        public int getIsAgreeByMe() {
            return isAgreeByMe;
        }

        public void setIsAgreeByMe(int isAgreeByMe) {
            this.isAgreeByMe = isAgreeByMe;
        }

        public int getIsCollection() {
            return isCollection;
        }

        public void setIsCollection(int isCollection) {
            this.isCollection = isCollection;
        }

        public int getIsComment() {
            return isComment;
        }

        public int getIsConnection() {
            return isConnection;
        }

        public int getIsPublish() {
            return isPublish;
        }

        public int getIsShare() {
            return isShare;
        }

        public String getParentCreatByid() {
            return parentCreatByid;
        }

        public String getParentCreater() {
            return parentCreater;
        }

        public int getAgreeByParentCreater() {
            return agreeByParentCreater;
        }

        public boolean isHasNext() {
            return hasNext;
        }

        public ContentBehavior getContentBehavior() {
            return contentBehavior;
        }

        public List<NewComents.Rows> getContentComments() {
            return contentComments;
        }

        public List<Contents> getAdvertisements() {
            return advertisements;
        }

        public List<VideoInfo> getContentVideoInfo() {
            return contentVideoInfo;
        }

        /**
         * Always ANSWER, whatever the content, so in a multi-item list every Data gets the answer
         * layout.
         */
        @Override
        public int getItemType() {
            return ANSWER;
        }
    }

    /**
     * An advertisement shown under the content.
     */
    public static class Contents {
        private String title;
        private String titleFilePath;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getTitleFilePath() {
            return titleFilePath;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * One video of the content: its cover picture, source address and length.
     */
    public static class VideoInfo {
        private String coverUrl;
        private String src;
        /**
         * Kept as text exactly as received; nothing here parses it.
         */
        private String timeLen;

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getSrc() {
            return src;
        }

        public String getTimeLen() {
            return timeLen;
        }
    }
}
