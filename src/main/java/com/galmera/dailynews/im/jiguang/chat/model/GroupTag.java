package com.galmera.dailynews.im.jiguang.chat.model;

/**
 * A tag of a group; remarks is its text.
 */
public class GroupTag {

    private String remarks;

    public String getRemarks() {
        return remarks;
    }
}
