/*
 * Holds one entry of a forwarding list: the user, remark, date, file path, photo and related
 * content id. It also stores the like state and the like count. The three TYPE_ constants are
 * distinct values that callers can compare with getType(), but setType accepts any int.
 */
package com.galmera.dailynews.content.entity;

public class ForwardEntity {

    public final static int TYPE_FORWARD = 1001;
    public final static int TYPE_COMMENT = 1002;
    public final static int TYPE_AGREE = 1003;

    private String id;
    private String nickName;
    private String relayComment;
    private int type;
    private String createDate;
    private String filePath;
    private String userPhoto;
    private String coreContentId;

    //是否点赞
    private int isAgreeByme = 0;
    //被点赞计数
    private int agreeWithCount = 0;

    public int getIsAgreeByme() {
        return isAgreeByme;
    }

    public String getCoreContentId() {
        return coreContentId;
    }

    public void setCoreContentId(String coreContentId) {
        this.coreContentId = coreContentId;
    }

    public void setIsAgreeByme(int isAgreeByme) {
        this.isAgreeByme = isAgreeByme;
    }

    public int getAgreeWithCount() {
        return agreeWithCount;
    }

    public void setAgreeWithCount(int agreeWithCount) {
        this.agreeWithCount = agreeWithCount;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRelayComment() {
        return relayComment;
    }

    public void setRelayComment(String relayComment) {
        this.relayComment = relayComment;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
