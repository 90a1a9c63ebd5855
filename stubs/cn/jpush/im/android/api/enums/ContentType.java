package cn.jpush.im.android.api.enums;

/** Stand-in for the JMessage IM SDK's ContentType (not served): the kinds of message content. */
public enum ContentType {
    text, image, voice, location, file, custom, video, eventNotification, prompt
}
