package com.galmera.dailynews.search;

/**
 * One entry of the share menu; those at position 2 are shown as the dialog's service entries.
 */
public class ShareMenuBean {

    private String id;
    private String name;
    private String icon;
    private int type;
    private int position;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }
}
