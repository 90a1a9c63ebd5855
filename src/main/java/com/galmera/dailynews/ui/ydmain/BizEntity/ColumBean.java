package com.galmera.dailynews.ui.ydmain.BizEntity;

import java.io.Serializable;

/**
 * One banner picture or button of a column. type "app" opens a page of the app named by target
 * ("content_detail", "tag_page", "column_page", ...), which paramData describes; any other type
 * opens target as a web page.
 */
public class ColumBean implements Serializable {

    private String id;
    private String btnName;
    private String imgUrl;
    private String type;
    private String target;
    private String remarks;
    /**
     * Any JSON object; it is written back to JSON and read as the class the target names.
     */
    private Object paramData;

    public String getId() {
        return id;
    }

    public String getBtnName() {
        return btnName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getType() {
        return type;
    }

    public String getTarget() {
        return target;
    }

    public String getRemarks() {
        return remarks;
    }

    public Object getParamData() {
        return paramData;
    }
}
