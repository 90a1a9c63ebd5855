package com.galmera.dailynews.video.entity;

/**
 * A live room: title, description (remarks), picture, counts, and the streams: m3u8Url while
 * status is 1 (live), else backUrl, the recordings as a comma-separated list. imRoomId and
 * articleImRoomId are the chat rooms, as numbers written as text.
 */
public class LiveEntity {

    private String title;
    private String remarks;
    private String imgUrl;
    private String updateDate;
    private int status;
    private String m3u8Url;
    private String backUrl;
    private String imRoomId;
    private String articleImRoomId;
    private int clickCount;
    private int shareCount;
    private int isAgreeByMe;

    public String getTitle() {
        return title;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public int getStatus() {
        return status;
    }

    public String getM3u8Url() {
        return m3u8Url;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public String getImRoomId() {
        return imRoomId;
    }

    public String getArticleImRoomId() {
        return articleImRoomId;
    }

    public int getClickCount() {
        return clickCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public int getIsAgreeByMe() {
        return isAgreeByMe;
    }

    public void setIsAgreeByMe(int isAgreeByMe) {
        this.isAgreeByMe = isAgreeByMe;
    }
}
