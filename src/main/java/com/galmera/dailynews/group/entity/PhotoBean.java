package com.galmera.dailynews.group.entity;

/**
 * One photo or video of a group album; videoCover is set for a video. headImg and nickName are
 * the uploader's.
 */
public class PhotoBean {

    private String id;
    private String url;
    private String videoCover;
    private String createById;
    private String headImg;
    private String nickName;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public String getCreateById() {
        return createById;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getNickName() {
        return nickName;
    }
}
