package com.galmera.dailynews.live.entity;

/**
 * A live broadcast as HttpProxy.loadLiveInfo answers it: the status code and the live in "data"
 * (title, remarks, stream url, cover, like count, whether I liked and whether I follow it, 1 = yes).
 */
public class Live {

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
        private String title;
        private String remarks;
        private String liveUrl;
        private String coverUrl;
        private int agreeCount;
        private int isAgreeByMe;
        private int isFollow;

        public String getTitle() {
            return title;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getLiveUrl() {
            return liveUrl;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public int getAgreeCount() {
            return agreeCount;
        }

        public int getIsAgreeByMe() {
            return isAgreeByMe;
        }

        public int getIsFollow() {
            return isFollow;
        }
    }
}
