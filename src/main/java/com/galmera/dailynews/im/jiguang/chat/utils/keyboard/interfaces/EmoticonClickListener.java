package com.galmera.dailynews.im.jiguang.chat.utils.keyboard.interfaces;

/**
 * 表情面板的点击：o 是被点的表情（EmojiBean 或 EmoticonEntity），actionType 区分普通表情与大图，
 * isDelBtn 为删除键
 */
public interface EmoticonClickListener {

    void onEmoticonClick(Object o, int actionType, boolean isDelBtn);
}
