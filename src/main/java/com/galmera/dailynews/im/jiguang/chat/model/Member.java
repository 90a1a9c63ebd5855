package com.galmera.dailynews.im.jiguang.chat.model;

import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;

/**
 * A member of a group. role is "creater", "admin" or "member"; isSilence is 1 when muted. The
 * settings page adds two of its own with the ids "add" and "del" for its add and remove buttons.
 */
public class Member implements HomeMultiItemEntity {

    private String id;
    private String nickName;
    private String photo;
    private String role;
    private int isSilence;
    private int fileType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhoto() {
        return photo;
    }

    public String getRole() {
        return role;
    }

    public int getIsSilence() {
        return isSilence;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    @Override
    public int getItemType() {
        return fileType;
    }
}
