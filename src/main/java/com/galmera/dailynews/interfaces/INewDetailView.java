/*
 * Callbacks for the news detail screen: the creator's follow state as an int, the detail with a
 * refresh flag, recommended rows, a page of comments and an ad; the detail and comments also have
 * failure calls.
 */
package com.galmera.dailynews.interfaces;

import com.galmera.dailynews.content.NewDetail;
import com.galmera.dailynews.search.AdBaseBean;
import com.galmera.dailynews.ui.ydmain.BizEntity.NewComents;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.Rows;

import java.util.ArrayList;

/**
 * 新闻详情：NewDetailPresenter 的请求结果回到这里
 */
public interface INewDetailView {

    void loadCreaterSuccess(int follow);

    void loadDetailSuccess(boolean isRefresh, NewDetail newDetail);

    void loadDetailFail(String code);

    void findRecommendSuccess(ArrayList<Rows> list);

    void loadCommentsSuccess(int currPage, NewComents coments);

    void loadCommentsFail();

    void getAdInfoSuccess(AdBaseBean adBaseBean);
}
