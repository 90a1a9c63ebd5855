package com.galmera.dailynews.baoliao;

/**
 * The evaluation of a tip-off, as KnockDetialActivity builds it for CommentAdapter. rank is the
 * star count as text.
 */
public class CommentBean {

    private String content;
    private String rank;
    private String time;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
