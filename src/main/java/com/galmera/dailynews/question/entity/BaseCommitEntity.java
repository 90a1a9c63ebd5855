package com.galmera.dailynews.question.entity;

/**
 * The answer to saving an answer: the status code and the saved answer in "data".
 */
public class BaseCommitEntity {

    private int status;
    private CommitEntity data;

    public int getStatus() {
        return status;
    }

    public CommitEntity getData() {
        return data;
    }
}
