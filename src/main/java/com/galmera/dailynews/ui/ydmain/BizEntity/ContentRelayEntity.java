package com.galmera.dailynews.ui.ydmain.BizEntity;

import java.io.Serializable;

/**
 * The forward a row stands for: who forwarded (nickName, headPic, countFans), when, with what
 * comment and pictures, and the id of the content forwarded (coreContentId).
 */
public class ContentRelayEntity implements Serializable {

    private String id;
    private String coreContentId;
    private String nickName;
    private String headPic;
    private int countFans;
    private String comment;
    private String filePath;
    private String createDate;

    public String getId() {
        return id;
    }

    public String getCoreContentId() {
        return coreContentId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public int getCountFans() {
        return countFans;
    }

    public String getComment() {
        return comment;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getCreateDate() {
        return createDate;
    }
}
