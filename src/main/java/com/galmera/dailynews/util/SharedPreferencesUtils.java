package com.galmera.dailynews.util;

/**
 * MainActivity 只声明了这个类型的字段 sp，没有调用它的成员；设置项都经 PreferenceHelper 与 CacheManager 读写
 */
public class SharedPreferencesUtils {
}
