package com.galmera.dailynews.task.entity;

/**
 * A task: its name and description (remarks), the kind of content it asks for (fileType) and the
 * content it is about (contentId).
 */
public class NewTaskBean {

    private String task_name;
    private String remarks;
    private int fileType;
    private String contentId;

    public String getTask_name() {
        return task_name;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getFileType() {
        return fileType;
    }

    public String getContentId() {
        return contentId;
    }
}
