package com.galmera.dailynews.author.entity;

/**
 * Response of HttpProxy.getCountryXishiDetail, getCountryGoodDetail and getCountryCunZhiDetail:
 * one village event, good deed or note as the village detail pages show it.
 */
public class CountryNewsDetail {

    private int status;
    private String message;
    private Data data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String id;
        private String title;
        private String content;
        private String createDate;
        /**
         * The pictures' urls, comma-separated.
         */
        private String filePath;
        private int likeNum;
        /**
         * 1 when the current user has liked it.
         */
        private int isLike;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getFilePath() {
            return filePath;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public int getIsLike() {
            return isLike;
        }
    }
}
