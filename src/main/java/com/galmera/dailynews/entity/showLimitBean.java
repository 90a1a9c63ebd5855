package com.galmera.dailynews.entity;

/**
 * A column's show-limit rule (cached under columnId + "##showLimit"): rows newer than
 * publishMinute show their comment count once it reaches commentNumber, else their like count
 * once it reaches likeNumber.
 */
public class showLimitBean {

    private int status;
    private Data data;

    public int getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private int publishMinute;
        private int commentNumber;
        private int likeNumber;

        public int getPublishMinute() {
            return publishMinute;
        }

        public int getCommentNumber() {
            return commentNumber;
        }

        public int getLikeNumber() {
            return likeNumber;
        }
    }
}
