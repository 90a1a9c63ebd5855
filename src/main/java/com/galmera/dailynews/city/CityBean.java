package com.galmera.dailynews.city;

import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;

/**
 * One city in the city picker. CityChangeActivity fills it from the city list or from the
 * history it keeps as JSON (keys name, code, centerId, date, appName) and sets the item type
 * CityAdapter lays it out by; remarks is the heading shown above the row.
 */
public class CityBean implements HomeMultiItemEntity {

    private String name;
    private String code;
    private String centerId;
    private String date;
    private String appName;
    private String remarks;
    private int itemType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCenterId() {
        return centerId;
    }

    public void setCenterId(String centerId) {
        this.centerId = centerId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
