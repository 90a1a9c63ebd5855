package com.galmera.dailynews.group.entity;

import java.util.List;

/**
 * Response of the group tag list: the tags a new group can take.
 */
public class TagEntity {

    private int status;
    private List<TagBean> data;

    public int getStatus() {
        return status;
    }

    public List<TagBean> getData() {
        return data;
    }

    public static class TagBean {
        private String id;
        private String remarks;

        public String getId() {
            return id;
        }

        public String getRemarks() {
            return remarks;
        }
    }
}
