package com.galmera.dailynews.entity;

/**
 * A response that carries no data: only the status code and the server's message.
 */
public class BaseNullEntity {

    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
