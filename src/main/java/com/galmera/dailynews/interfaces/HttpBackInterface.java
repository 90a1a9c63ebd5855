/*
 * One callback method, so a caller must check for the empty string to detect failure.
 */
package com.galmera.dailynews.interfaces;

/**
 * 请求返回的原始文本；失败时为空串
 */
public interface HttpBackInterface {

    void getResponsStringData(String data);
}
