package com.galmera.dailynews.question.entity;

/**
 * A question list response: the status code and the page in "data".
 */
public class BaseQuestionEntity {

    private int status;
    private MineQuestionEntity data;

    public int getStatus() {
        return status;
    }

    public MineQuestionEntity getData() {
        return data;
    }
}
