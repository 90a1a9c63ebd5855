package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

/** Stand-in for the JMessage IM SDK's TextContent (not served): a text message's content. */
public class TextContent extends MessageContent {
    private final String text;

    public TextContent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public ContentType getContentType() {
        return ContentType.text;
    }
}
