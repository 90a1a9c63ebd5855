package com.galmera.dailynews.poplist;

/**
 * One entry of the main screen's publish menu: a local icon, its name, and for entries from the
 * server menu an image URL and a link.
 */
public class popEntity {

    private int icon;
    private String name;
    private String img_url;
    private String link_url;

    public popEntity(int icon, String name, String img_url, String link_url) {
        this.icon = icon;
        this.name = name;
        this.img_url = img_url;
        this.link_url = link_url;
    }

    public String getName() {
        return name;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getLink_url() {
        return link_url;
    }
}
