/*
 * Supplies only a title and an info code; the layout and loading come from IntroduceActivity.
 */
package com.galmera.dailynews.setting;

/**
 * 联系我们（设置页“联系我们”一栏），与关于我们同一版式，取另一条基础信息
 */
public class WoMenActivity extends IntroduceActivity {

    @Override
    protected String getPageTitle() {
        return "联系我们";
    }

    @Override
    protected String getCode() {
        return "contactUs";
    }
}
