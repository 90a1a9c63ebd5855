package com.galmera.dailynews.im.jiguang.chat.utils.keyboard.data;

/**
 * One emoticon of the keyboard; content is the text it inserts.
 */
public class EmoticonEntity {

    private String content;

    public EmoticonEntity(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
