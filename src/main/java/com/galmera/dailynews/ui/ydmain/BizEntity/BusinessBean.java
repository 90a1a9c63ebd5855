package com.galmera.dailynews.ui.ydmain.BizEntity;

/**
 * One business type a user can file an order for. An entry with a page (b_url) is shown as the
 * header button that opens that page instead of as a type.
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
