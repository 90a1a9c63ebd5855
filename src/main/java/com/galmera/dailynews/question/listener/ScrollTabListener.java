/*
 * Declares ten methods with no default bodies, so an implementer supplies all of them;
 * ScrollTabHolderFragment both implements this interface and keeps its host as one.
 */
package com.galmera.dailynews.question.listener;

import android.support.v7.widget.RecyclerView;

import com.galmera.dailynews.content.NewDetail;
import com.galmera.dailynews.ui.ydmain.BizEntity.NewComents;

/**
 * 回答详情页与其各页回答之间的联系：头部随列表滚动，评论、点赞数与翻页在两者间传递
 */
public interface ScrollTabListener {

    void onListViewScroll(RecyclerView recyclerView, int position);

    void onHeaderView(int headerHeight);

    void adjustScroll(int scrollHeight, int headerHeight);

    void setPinlun(NewComents.Rows rows);

    void setPinlunNum(int num);

    void setZanNum(int num);

    void checkNextData(boolean isNext, String id);

    void checkNext(boolean isNext, String id, NewDetail newDetail);

    void showComment();

    void isFollow(int isFollow);
}
