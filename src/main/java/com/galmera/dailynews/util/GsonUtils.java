/*
 * A single shared Gson instance turns JSON text into objects of a given class and objects back
 * into JSON text.
 */
package com.galmera.dailynews.util;

import com.google.gson.Gson;

/**
 * json 与实体之间的转换
 */
public class GsonUtils {

    /**
     * One Gson instance is reused for all calls rather than created for each call.
     */
    private static final Gson gson = new Gson();

    public static <T> T josnToModule(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static String ModuleTojosn(Object module) {
        return gson.toJson(module);
    }
}
