package com.galmera.dailynews.ui.ydmain.BizEntity;

import java.util.List;

/**
 * One column (tab) of a page. mannerId names the column's layout; its banner and buttons are
 * handed to the column's list as JSON. The cached column lists are written back with Gson, so the
 * field names are the JSON keys.
 */
public class Colum {

    private String id;
    private String columnId;
    private String name;
    private String mannerId;
    private String always;
    private String showWeather;
    private List<ColumBean> banner;
    private List<ColumBean> infoButton;
    private List<ColumBean> serviceButton;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMannerId() {
        return mannerId;
    }

    public void setMannerId(String mannerId) {
        this.mannerId = mannerId;
    }

    public String getAlways() {
        return always;
    }

    public String getShowWeather() {
        return showWeather;
    }

    public List<ColumBean> getBanner() {
        return banner;
    }

    public List<ColumBean> getInfoButton() {
        return infoButton;
    }

    public List<ColumBean> getServiceButton() {
        return serviceButton;
    }
}
