package com.galmera.dailynews.question.entity;

/**
 * One question of a list, or one answer (questionId names its question). titleFilePath holds the
 * pictures as a comma-separated list until the list keeps only the first; type is then 1 without a
 * picture, 2 with one.
 */
public class BaseRowEntity {

    private String id;
    private String questionId;
    private String title;
    private String titleFilePath;
    private int subContentCount;
    private String createById;
    private String createUser;
    private String createUserPhoto;
    private String dataSourceIcon;
    private int type;

    public String getId() {
        return id;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleFilePath() {
        return titleFilePath;
    }

    public void setTitleFilePath(String titleFilePath) {
        this.titleFilePath = titleFilePath;
    }

    public int getSubContentCount() {
        return subContentCount;
    }

    public String getCreateById() {
        return createById;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getCreateUserPhoto() {
        return createUserPhoto;
    }

    public String getDataSourceIcon() {
        return dataSourceIcon;
    }

    public void setType(int type) {
        this.type = type;
    }
}
