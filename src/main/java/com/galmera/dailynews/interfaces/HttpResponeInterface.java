/*
 * One callback with no arguments; it signals success but carries no response data.
 */
package com.galmera.dailynews.interfaces;

/**
 * 请求成功的通知
 */
public interface HttpResponeInterface {

    void success();
}
