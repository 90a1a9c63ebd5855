package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the JMessage IM SDK's CustomContent (not served): a custom message's content, a
 * set of named values.
 */
public class CustomContent extends MessageContent {
    private final Map<String, Object> values = new HashMap<>();

    public void setStringValue(String key, String value) {
        values.put(key, value);
    }

    public String getStringValue(String key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : null;
    }

    public Boolean getBooleanValue(String key) {
        Object value = values.get(key);
        return value instanceof Boolean ? (Boolean) value : null;
    }

    @Override
    public ContentType getContentType() {
        return ContentType.custom;
    }
}
