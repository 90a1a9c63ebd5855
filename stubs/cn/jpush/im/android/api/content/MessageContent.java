package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the JMessage IM SDK's MessageContent (not served): what a message carries, with
 * the extras its sender attached, read by key.
 */
public abstract class MessageContent {
    private final Map<String, Object> extras = new HashMap<>();

    public abstract ContentType getContentType();

    /** Attaches a value that travels with the message to its recipients. */
    public void setStringExtra(String key, String value) {
        extras.put(key, value);
    }

    public String getStringExtra(String key) {
        Object value = extras.get(key);
        return value instanceof String ? (String) value : null;
    }

    public Boolean getBooleanExtra(String key) {
        Object value = extras.get(key);
        return value instanceof Boolean ? (Boolean) value : null;
    }
}
