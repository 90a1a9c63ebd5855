/*
 * Holds one help request's text, picture path string, contact phone and reply with getters only; a
 * null or empty replyContent is what both seek-help adapters treat as not yet replied.
 */
package com.galmera.dailynews.baoliao;

/**
 * One help request and the reply to it.
 */
public class SeekHelpRows {

    private String content;
    private String filePath;
    private String linkPhone;
    private String replyContent;

    public String getContent() {
        return content;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public String getReplyContent() {
        return replyContent;
    }
}
