/*
 * Read-only holder of a friend's id, display name and photo string; it declares only getters.
 */
package com.galmera.dailynews.group.entity;

/**
 * One friend of the friend list.
 */
public class AddressInfoBean {

    private String friendId;
    private String friendName;
    private String friendPhoto;

    public String getFriendId() {
        return friendId;
    }

    public String getFriendName() {
        return friendName;
    }

    public String getFriendPhoto() {
        return friendPhoto;
    }
}
