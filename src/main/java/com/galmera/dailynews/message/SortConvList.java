package com.galmera.dailynews.message;

import java.util.Comparator;

import cn.jpush.im.android.api.model.Conversation;

/**
 * Orders JMessage conversations newest first, by the date of their last message.
 */
public class SortConvList implements Comparator<Conversation> {

    @Override
    public int compare(Conversation o1, Conversation o2) {
        if (o1.getLastMsgDate() > o2.getLastMsgDate()) {
            return -1;
        }
        if (o1.getLastMsgDate() < o2.getLastMsgDate()) {
            return 1;
        }
        return 0;
    }
}
