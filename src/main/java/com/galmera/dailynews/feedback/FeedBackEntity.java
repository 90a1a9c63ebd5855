package com.galmera.dailynews.feedback;

/**
 * One reply of the customer service, from the chat log.
 */
public class FeedBackEntity {

    private String content;
    private String createDate;

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }
}
