package com.sj.emoji;

/**
 * Stand-in for the emoticons keyboard's EmojiBean (com.sj.emoji, not served): one emoji of an
 * emoticon panel, as the text it puts into an input.
 */
public class EmojiBean {
    public String emoji;
}
