package com.galmera.dailynews.ui.ydmain.BizNewEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The advertisement a row carries (the 2001 to 2008 row types). external is the link the ad
 * opens, or the number it dials; typeColor is the colour of its ad label. contentType 2 opens
 * linkUrl as a plain page, any other the page in content.
 */
public class AdvetiseContent implements Serializable {

    private String id;
    private String title;
    private String remarks;
    private String content;
    private int contentType;
    private String linkUrl;
    private String advertiser;
    private String createDate;
    private String external;
    private String typeColor;
    private String videoCover;
    private List<String> titleFilepath;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getContent() {
        return content;
    }

    public int getContentType() {
        return contentType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getExternal() {
        return external;
    }

    public String getTypeColor() {
        return typeColor;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public List<String> getTitleFilepath() {
        return titleFilepath;
    }
}
