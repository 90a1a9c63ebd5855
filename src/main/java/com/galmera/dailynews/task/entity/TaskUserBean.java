package com.galmera.dailynews.task.entity;

/**
 * One content of a task's list: its title and date, shown in the list. file_type 3 is a video;
 * every entry carries the total count of entries (total).
 */
public class TaskUserBean {

    private String id;
    private int file_type;
    private int total;
    private String title;
    private String createDate;

    public String getId() {
        return id;
    }

    public int getFile_type() {
        return file_type;
    }

    public int getTotal() {
        return total;
    }

    public String getTitle() {
        return title;
    }

    public String getCreateDate() {
        return createDate;
    }
}
