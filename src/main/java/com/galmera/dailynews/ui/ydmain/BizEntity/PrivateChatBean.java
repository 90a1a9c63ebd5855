package com.galmera.dailynews.ui.ydmain.BizEntity;

/**
 * The latest private message: its text (remarks) and when it was sent, in milliseconds written
 * as text (create_date).
 */
public class PrivateChatBean {

    private String remarks;
    private String create_date;

    public String getRemarks() {
        return remarks;
    }

    public String getCreate_date() {
        return create_date;
    }
}
