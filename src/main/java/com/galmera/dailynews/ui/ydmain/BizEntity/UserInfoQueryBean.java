package com.galmera.dailynews.ui.ydmain.BizEntity;

/**
 * One name and value of a queried user record.
 */
public class UserInfoQueryBean {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
