package com.galmera.dailynews.content.entity;

/**
 * One earlier forwarder of a content, sent (as a Gson list in "relayUsers") when it is forwarded
 * again. The fields bear the names the content's relayUserList comes back with.
 */
public class ForwardCommitEntity {

    private String id;
    private String nickName;
    private String relayComment;
    private String relayFilePath;
    private String relayId;

    public ForwardCommitEntity(String id, String nickName, String relayComment, String relayFilePath, String relayId) {
        this.id = id;
        this.nickName = nickName;
        this.relayComment = relayComment;
        this.relayFilePath = relayFilePath;
        this.relayId = relayId;
    }
}
