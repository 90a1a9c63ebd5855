/*
 * Token callbacks; on failure a String named executeCount is passed back.
 */
package com.galmera.dailynews.interfaces;

/**
 * 取令牌的页面：TokenPresenter 的结果回到这里
 */
public interface ITokenView {

    void getTokenSuccess(String data);

    void getTokenFail(String executeCount);
}
