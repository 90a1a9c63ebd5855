package com.galmera.dailynews.im.jiguang.chat.model;

/**
 * A group's name and description, as the group settings show them.
 */
public class GroupInfor {

    private String name;
    private String remarks;

    public String getName() {
        return name;
    }

    public String getRemarks() {
        return remarks;
    }
}
