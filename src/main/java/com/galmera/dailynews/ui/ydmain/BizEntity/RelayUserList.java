package com.galmera.dailynews.ui.ydmain.BizEntity;

import java.io.Serializable;

/**
 * One earlier forward in a chain of forwards: the user (id, nickName, photo) and what they added
 * (relayComment, relayFilePath) under the forward relayId.
 */
public class RelayUserList implements Serializable {

    private String id;
    private String nickName;
    private String photo;
    private String relayId;
    private String relayComment;
    private String relayFilePath;
    private String createDate;

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhoto() {
        return photo;
    }

    public String getRelayId() {
        return relayId;
    }

    public String getRelayComment() {
        return relayComment;
    }

    public String getRelayFilePath() {
        return relayFilePath;
    }

    public String getCreateDate() {
        return createDate;
    }
}
