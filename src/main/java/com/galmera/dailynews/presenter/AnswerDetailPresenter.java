/*
 * Sends the two answer-detail requests through one HttpProxy and reports each outcome to the
 * IAnswerDetailView given at construction. Each call builds its own callback, so answer and
 * comment requests can run side by side. The callbacks capture isFromDB or page so the view can
 * tell which call a result belongs to.
 */
package com.galmera.dailynews.presenter;

import com.ellalin.http.HttpProxy;
import com.ellalin.http.ResponsJsonObjectData;
import com.galmera.dailynews.content.NewDetail;
import com.galmera.dailynews.interfaces.IAnswerDetailView;
import com.galmera.dailynews.ui.ydmain.BizEntity.NewComents;

/**
 * 回答详情的请求：回答本身（按 offset 取下一篇）和它的评论，结果交给 IAnswerDetailView
 */
public class AnswerDetailPresenter {

    /**
     * 回答读不成 NewDetail 时 ResponsJsonObjectData 给的说明
     */
    private static final String PARSE_ERROR = "数据解析失败";

    private final HttpProxy httpProxy = new HttpProxy();
    private final IAnswerDetailView mAnswerDetailView;

    public AnswerDetailPresenter(IAnswerDetailView answerDetailView) {
        mAnswerDetailView = answerDetailView;
    }

    /**
     * 失败时 loadAnswerDetailFail 收到 "1"（回复解析失败）或失败说明
     *
     * @param isFromDB 页面已显示过该回答的缓存时为 true，原样交回 loadAnswerDetailSuccess
     */
    public void loadAnswerDetail(String answerId, String offset, final boolean isFromDB) {
        // offset is passed through to httpGetAnwser as given. On success the parsed NewDetail goes
        // to the view together with the caller's isFromDB flag.
        httpProxy.httpGetAnwser(answerId, offset, new ResponsJsonObjectData<NewDetail>() {
            @Override
            public void success(NewDetail result) {
                mAnswerDetailView.loadAnswerDetailSuccess(isFromDB, result);
            }

            @Override
            public void failure(String error) {
                // Only the exact parse-failure text is replaced, and it becomes "1". Any other
                // failure message reaches the view unchanged.
                mAnswerDetailView.loadAnswerDetailFail(PARSE_ERROR.equals(error) ? "1" : error);
            }
        });
    }

    public void loadComments(String answerId, final int page) {
        // The page is sent as text, so 2 goes out as "2". The same int is handed back with the
        // result so the view knows which page arrived.
        httpProxy.httpGetNewsComments(answerId, page + "", new ResponsJsonObjectData<NewComents>() {
            @Override
            public void success(NewComents result) {
                mAnswerDetailView.loadCommentsSuccess(page, result);
            }

            @Override
            public void failure(String error) {
                mAnswerDetailView.loadCommentsFail();
            }
        });
    }
}
