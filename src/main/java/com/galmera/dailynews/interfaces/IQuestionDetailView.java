/*
 * Two pairs of success and failure callbacks: one for the question detail, and one for a page of
 * answers reported with its page index and total count.
 */
package com.galmera.dailynews.interfaces;

import com.galmera.dailynews.content.NewDetail;

import java.util.List;

/**
 * 问题详情：QuestionDetailPresenter 的请求结果回到这里
 */
public interface IQuestionDetailView {

    void loadDetailSuccess(NewDetail newDetail);

    void loadDetailFail();

    void loadQuestionAnswerSuccess(int pageIndex, int totalNum, List<NewDetail.Data> homeList);

    void loadQuestionAnswerFail();
}
