package com.galmera.dailynews.search;

import com.galmera.dailynews.ui.ydmain.NewDetailMultiItemEntity;

import java.util.List;

/**
 * One advertisement. Its view type is its fileType (2001 to 2008, the ad layouts; 2007 and 2008
 * are videos). contentType 2 opens linkUrl as a plain page, any other the page in content.
 */
public class AdBean implements NewDetailMultiItemEntity {

    private String id;
    private String title;
    private String content;
    private String linkUrl;
    private String isAdvertise;
    private int contentType;
    private int fileType;
    private List<String> titleFilepath;

    @Override
    public int getItemType() {
        return fileType;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getIsAdvertise() {
        return isAdvertise;
    }

    public int getContentType() {
        return contentType;
    }

    public int getFileType() {
        return fileType;
    }

    public List<String> getTitleFilepath() {
        return titleFilepath;
    }
}
