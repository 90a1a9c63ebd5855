/*
 * Holds the view-type codes for the comment and opinion rows of a news detail list, numbered 400
 * to 410; HomeMultiItemEntity inherits them as well.
 */
package com.galmera.dailynews.ui.ydmain;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public interface NewDetailMultiItemEntity extends MultiItemEntity {
    //评论文字栏
    public static final int COMMENT = 400;
    //评论--分栏
    public static final int BAR = 401;
    //评论数据
    public static final int ADV = 402;
    //看法数据
    public static final int COUNTRYCOMMENT = 403;
    //看法--分栏
    public static final int COUNTRYBAR = 404;
    //看法数据
    public static final int ANSWER = 405;
    //无评论
    public static final int NO_COMMENT = 410;
}
