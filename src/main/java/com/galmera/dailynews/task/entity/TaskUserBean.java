package com.galmera.dailynews.task.entity;

/**
 * One content of a task's list. file_type 3 is a video; every entry carries the total count of
 * entries (total).
 */
public class TaskUserBean {

    private String id;
    private int file_type;
    private int total;

    public String getId() {
        return id;
    }

    public int getFile_type() {
        return file_type;
    }

    public int getTotal() {
        return total;
    }
}
