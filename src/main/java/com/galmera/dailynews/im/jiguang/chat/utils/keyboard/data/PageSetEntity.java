package com.galmera.dailynews.im.jiguang.chat.utils.keyboard.data;

import com.galmera.dailynews.im.jiguang.chat.utils.keyboard.interfaces.EmoticonClickListener;

import java.util.List;
import java.util.UUID;

/**
 * One set of emoticons of the keyboard (one page of the panel): its name, its emoticons and the
 * listener their taps go to. Its uuid, made when the set is made, tells the toolbar which button
 * belongs to it.
 */
public class PageSetEntity {

    private final String uuid = UUID.randomUUID().toString();
    private final String setName;
    private final List<EmoticonEntity> emoticonList;
    private final EmoticonClickListener emoticonClickListener;

    public PageSetEntity(String setName, List<EmoticonEntity> emoticonList, EmoticonClickListener emoticonClickListener) {
        this.setName = setName;
        this.emoticonList = emoticonList;
        this.emoticonClickListener = emoticonClickListener;
    }

    public String getUuid() {
        return uuid;
    }

    public List<EmoticonEntity> getEmoticonList() {
        return emoticonList;
    }

    public EmoticonClickListener getEmoticonClickListener() {
        return emoticonClickListener;
    }
}
