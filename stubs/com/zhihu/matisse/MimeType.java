package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

/**
 * Stand-in for Matisse's MimeType (not served): the kinds of media the picker offers, each with
 * the MIME type the system picker is asked for.
 */
public enum MimeType {
    IMAGE("image/*"),
    VIDEO("video/*");

    final String type;

    MimeType(String type) {
        this.type = type;
    }

    public static Set<MimeType> ofImage() {
        return EnumSet.of(IMAGE);
    }

    public static Set<MimeType> ofVideo() {
        return EnumSet.of(VIDEO);
    }
}
