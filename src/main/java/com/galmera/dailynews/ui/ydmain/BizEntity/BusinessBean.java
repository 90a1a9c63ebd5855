package com.galmera.dailynews.ui.ydmain.BizEntity;

/**
 * One business type a user can file an order for: its name and, when it has one, the page that
 * explains it (b_url).
 */
public class BusinessBean {

    private String id;
    private String b_name;
    private String b_url;

    public String getId() {
        return id;
    }

    public String getB_name() {
        return b_name;
    }

    public String getB_url() {
        return b_url;
    }
}
