package com.galmera.dailynews.im.jiguang.chat.utils.keyboard.data;

import java.util.UUID;

/**
 * One set of emoticon pages of the keyboard. Its uuid, made when the set is made, tells the
 * toolbar which button belongs to it.
 */
public class PageSetEntity {

    private final String uuid = UUID.randomUUID().toString();

    public String getUuid() {
        return uuid;
    }
}
