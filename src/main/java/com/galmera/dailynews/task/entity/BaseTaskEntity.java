package com.galmera.dailynews.task.entity;

/**
 * The answer to asking for one's daily points tasks. Its caller, the tasks screen, is not there
 * yet, so only the status code every answer has is read.
 */
public class BaseTaskEntity {

    private int status;

    public int getStatus() {
        return status;
    }
}
