/*
 * Opens the inherited question page, but a user who is not logged in is sent to the user center
 * and this activity finishes.
 */
package com.galmera.dailynews.anwser;

import android.os.Bundle;

import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.galmera.dailynews.question.CreateQuestionActivity;

/**
 * 问答栏目头部的“提问”：即提问页；未登录时同栏目里的提问入口一样转到个人中心
 */
public class PublishQuestionActivity extends CreateQuestionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first, so the page is built even when it is finished right after.
        super.onCreate(savedInstanceState);
        if (!LoginKeyUtil.isLogin()) {
            UiNavigateUtil.startUserCenterActivity(this);
            finish();
        }
    }
}
