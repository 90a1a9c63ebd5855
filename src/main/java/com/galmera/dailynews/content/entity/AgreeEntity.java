package com.galmera.dailynews.content.entity;

import java.util.List;

/**
 * Response of the like list of a forward: the users who liked it.
 */
public class AgreeEntity {

    private int status;
    private List<AgreeBean> data;

    public int getStatus() {
        return status;
    }

    public List<AgreeBean> getData() {
        return data;
    }

    public static class AgreeBean {
        private String id;
        private String nickName;
        private String photo;

        public String getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPhoto() {
            return photo;
        }
    }
}
