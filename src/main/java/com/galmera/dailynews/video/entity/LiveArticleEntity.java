package com.galmera.dailynews.video.entity;

import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;

import java.util.List;

/**
 * A page of live articles: the status code and, in "data", the articles and the page count.
 */
public class LiveArticleEntity {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int total;
        private List<LiveArticle> rows;

        public int getTotal() {
            return total;
        }

        public List<LiveArticle> getRows() {
            return rows;
        }
    }

    /**
     * One live article. Its view type is its fileType, which the list sets from the pictures it
     * has: the invite list 0 none, 1 one, 2 more, 3 when fileNum is 3; the live room 0 none, 2 any.
     */
    public static class LiveArticle implements HomeMultiItemEntity {

        private String userName;
        private String headImageUrl;
        private String remarks;
        private String updateDate;
        private String titleFilePath;
        private int fileNum;
        private int fileType;
        private int followedByMe;

        @Override
        public int getItemType() {
            return fileType;
        }

        public void setFileType(int fileType) {
            this.fileType = fileType;
        }

        public String getUserName() {
            return userName;
        }

        public String getHeadImageUrl() {
            return headImageUrl;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public String getTitleFilePath() {
            return titleFilePath;
        }

        public int getFileNum() {
            return fileNum;
        }

        public int getFollowedByMe() {
            return followedByMe;
        }
    }
}
