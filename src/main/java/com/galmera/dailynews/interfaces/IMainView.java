/*
 * Callbacks the main screen implements: show and hide a dialog, a version check result with name,
 * description and path, tabs, search JSON, messages, activity messages, the top menu, and two
 * prompt dialogs.
 */
package com.galmera.dailynews.interfaces;

import com.galmera.dailynews.entity.TopMenuBean;
import com.galmera.dailynews.entity.tabBean;
import com.galmera.dailynews.message.HbbMessage;

/**
 * 首页：MainPresenter 的请求结果回到这里
 */
public interface IMainView {

    void showDialog();

    void hideDialog();

    void checkVersionSuccess(String versionName, String updateDescription, String path);

    void getTabSuccess(tabBean json);

    void getTabFail();

    void loadSearchSuccess(String json);

    void loadSearchFail();

    void getMsgSuccess();

    void getActivityMsgSuccess(String sid, String customizedTitle, String pushArea);

    void getTopMenuSuccess(TopMenuBean json);

    void showPhoneDlg();

    void showOpenDlg();

    void getActivityMessage(HbbMessage hbbMessage);
}
