/*
 * Two pairs of success and failure callbacks: one for the answer detail, with an isFromDB flag,
 * and one for a numbered page of comments.
 */
package com.galmera.dailynews.interfaces;

import com.galmera.dailynews.content.NewDetail;
import com.galmera.dailynews.ui.ydmain.BizEntity.NewComents;

/**
 * 回答详情：AnswerDetailPresenter 的请求结果回到这里
 */
public interface IAnswerDetailView {

    void loadAnswerDetailSuccess(boolean isFromDB, NewDetail newDetail);

    void loadAnswerDetailFail(String error);

    void loadCommentsSuccess(int page, NewComents newComents);

    void loadCommentsFail();
}
