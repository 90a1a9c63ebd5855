package com.galmera.dailynews.group.entity;

/**
 * Response of creating a group: data.groupId is the new group.
 */
public class CreatGroupEntity {

    private int status;
    private String message;
    private Data data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String groupId;

        public String getGroupId() {
            return groupId;
        }
    }
}
