package com.galmera.dailynews.spread;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the phone book: a contact, or a group of contacts with its member count
 * (totalNum). The server names the name "master" and the picture "icon"; the lists read those
 * keys by hand too. pinyin, the name's first character in pinyin, orders the list and is set
 * locally.
 */
public class Person {

    private String id;
    @SerializedName("master")
    private String name;
    private String mobile;
    private String telNum;
    @SerializedName("icon")
    private String url;
    private int totalNum;
    private String pinyin;
    private boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTelNum() {
        return telNum;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
