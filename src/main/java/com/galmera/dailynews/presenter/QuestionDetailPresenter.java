/*
 * Loads a question and its paged answers and sends praise actions, reporting to the
 * IQuestionDetailView and using the Context passed in. Each method fills a parameter map, builds a
 * one-off callback and hands both to its own HttpProxy. Question detail arrives typed as
 * NewDetail, while answers are parsed here from raw JSON into NewDetail.Data items plus a total
 * count. A praise does not report back to the view: on success it updates a static counter in
 * Common and opens a dialog with the stored context.
 */
package com.galmera.dailynews.presenter;

import android.content.Context;

import cn.jmessage.support.google.gson.reflect.TypeToken;

import com.google.gson.Gson;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.http.HttpProxy;
import com.ellalin.http.ResponsJsonObjectData;
import com.ellalin.http.ResponsStringData;
import com.galmera.dailynews.content.NewDetail;
import com.galmera.dailynews.follow.Common;
import com.galmera.dailynews.interfaces.IQuestionDetailView;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionDetailPresenter {
    private HttpProxy httpProxy;
    /**
     * Kept only so clickZan can show its dialog; the presenter holds it for its whole lifetime.
     */
    private Context context;
    private IQuestionDetailView mQuestionDetailView;
    public QuestionDetailPresenter(Context context,IQuestionDetailView questionDetailView){
        this.context=context;
        httpProxy=new HttpProxy();
        mQuestionDetailView=questionDetailView;

    }
    public void loadDetail(String quesid){
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("id", quesid);

        ResponsJsonObjectData jsonObjectData = new ResponsJsonObjectData<NewDetail>() {
            @Override
            public void success(NewDetail result) {
                mQuestionDetailView.loadDetailSuccess(result);
            }

            @Override
            public void failure(String strError) {
                // The error text is dropped, so the view learns only that loading failed.
                mQuestionDetailView.loadDetailFail();
            }
        };
        httpProxy.getQuestion(requestMap, jsonObjectData);
    }

    /**
     * 获取问题回答
     * @param pageIndex
     * @param questionId
     */
    public void loadQuestionAnswer(final int pageIndex ,String questionId){
        HashMap<String, String> requestMap = new HashMap<>();
        // pageIndex is sent as text and also kept in the callback, so the view knows which page
        // the answers belong to.
        requestMap.put("pageNo", pageIndex + "");
        requestMap.put("userId", LoginKeyUtil.getBizUserId());
        requestMap.put("questionId", questionId);

        ResponsStringData responsStringData=new ResponsStringData() {
            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    String status=jsonObject.getString("status");
                    // status is compared as a string, so only the exact text "200" is accepted.
                    if("200".equals(status)){
                        // getJSONObject and getJSONArray throw instead of returning null, so a
                        // missing "data" or "rows" reaches the catch below, which also reports
                        // failure.
                        JSONObject object=jsonObject.getJSONObject("data");
                        if(object!=null){
                            int total=object.getInt("total");
                            JSONArray jsonArray=object.getJSONArray("rows");
                            if(jsonArray!=null){
                                Gson gson=new Gson();
                                List<NewDetail.Data> list = gson.fromJson(jsonArray.toString(),
                                        new TypeToken<List<NewDetail.Data>>() {
                                        }.getType());
                                // total comes from the server's "total" field, not from the size
                                // of this page's list.
                                mQuestionDetailView.loadQuestionAnswerSuccess(pageIndex,total,list);
                            }else {
                                mQuestionDetailView.loadQuestionAnswerFail();
                            }
                        }else {
                            mQuestionDetailView.loadQuestionAnswerFail();
                        }
                    }else {
                        mQuestionDetailView.loadQuestionAnswerFail();
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    // Parse errors are reported to the view as a failure too, after the stack
                    // trace is printed.
                    mQuestionDetailView.loadQuestionAnswerFail();
                }
            }

            @Override
            public void failure(String strError) {
                mQuestionDetailView.loadQuestionAnswerFail();
            }
        };
        httpProxy.findAnswer(requestMap,responsStringData);
    }
    /**
     * Sends a praise request for commentId; the caller's type goes out as operType, while the
     * request's own "type" field is fixed at "1".
     */
    public void clickZan(String commentId, String type) {
        HashMap<String, String> multipRsrequestParams = new HashMap<>();
        multipRsrequestParams.put("coreContentId", commentId);
        multipRsrequestParams.put("operType", type);
        multipRsrequestParams.put("type", "1");
        ResponsStringData responsData = new ResponsStringData() {

            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optInt returns 0 when "status" is missing or not a number, so such responses
                    // are skipped.
                    int status = jsonObject.optInt("status");

                    if (status == 200) {
                        JSONObject object = jsonObject.optJSONObject("data");
                        if (object != null) {
                            // The "points" text is converted by Common.getPoints and stored in a
                            // static field in Common before the dialog is shown.
                            Common.task_number_like = Common.getPoints(object
                                    .optString("points"));
                            Common.integralDialog(context, "TASK_LIKE");
                        }
                    }
                } catch (JSONException e) {
                }
            }

            // Failures, like JSON errors above, are ignored, so the caller gets no result from
            // clickZan.
            @Override
            public void failure(String strError) {

            }
        };
        httpProxy.newsPraise(multipRsrequestParams, responsData);
    }
}
