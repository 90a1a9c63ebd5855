/*
 * Turns view requests for a news article into network calls and hands the parsed results back to
 * the INewDetailView given at construction. Each public method builds its parameters, creates a
 * one-off callback and passes both to the shared HttpProxy, so results reach the view only from
 * inside those callbacks. Creator info, recommendations and ads are parsed here from raw JSON
 * strings, while article detail and comments arrive already typed. The comment loader also writes
 * its result to CacheManager before notifying the view.
 */
package com.galmera.dailynews.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.http.HttpProxy;
import com.ellalin.http.ResponsJsonObjectData;
import com.ellalin.http.ResponsStringData;
import com.galmera.dailynews.content.NewDetail;
import com.galmera.dailynews.interfaces.INewDetailView;
import com.galmera.dailynews.search.AdBaseBean;
import com.galmera.dailynews.ui.ydmain.BizEntity.NewComents;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.Rows;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewDetailPresenter {
    private HttpProxy httpProxy;
    private INewDetailView mNewDetailView;
    public NewDetailPresenter(INewDetailView newDetailView){
        httpProxy=new HttpProxy();
        mNewDetailView=newDetailView;
    }

    /**
     * 加载创建人信息
     */
    public void loadCreater(NewDetail newDetail) {
        // The author id is read from the article's data, so newDetail and its getData() must be
        // non-null; the logged-in user's id is sent alongside it.
        HashMap<String, String> multipRsrequestParams = new HashMap<>();
        multipRsrequestParams.put("userId", newDetail.getData().getCreateById());
        multipRsrequestParams.put("currentUserId", LoginKeyUtil.getUserID());

        ResponsStringData responsData = new ResponsStringData() {
            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getJSONObject throws JSONException when "data" is missing, as getInt does
                    // for a missing "fans", so those cases end in the catch below rather than at
                    // the null check.
                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                    if (jsonObject1 != null) {
                        mNewDetailView.loadCreaterSuccess(jsonObject1.getInt("fans"));
                    }
                } catch (JSONException e) {
                    // A parse failure is only printed, and the view gets neither a success nor a
                    // failure call.
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String strError) {
                // Request failures are shown to the user as a toast instead of being passed to the
                // view.
                ToastUtil.show(strError);
            }
        };
        httpProxy.getCreaterInfor(multipRsrequestParams, responsData);
    }

    /**
     * 获取新闻文章详情
     */
    public void loadDetail(String newId, final boolean isHasCache) {
        ResponsJsonObjectData jsonObjectData = new ResponsJsonObjectData<NewDetail>() {

            @Override
            public void success(NewDetail result) {
                // isHasCache plays no part in the request; it is handed back unchanged so the view
                // can tell how to apply the detail.
                mNewDetailView.loadDetailSuccess(isHasCache, result);
            }

            @Override
            public void failure(String strError) {
               mNewDetailView.loadDetailFail(strError);
            }
        };
        httpProxy.httpGetNews(newId, true, jsonObjectData);

    }
    /**
     * 获取推荐新闻
     */
    public void findRecommend(String newId){
        HashMap<String, String> multipRsrequestParams = new HashMap<String, String>();
        multipRsrequestParams.put("id", newId);
        ResponsStringData stringCallBack=new ResponsStringData() {
            @Override
            public void success(String result) {
                JSONObject jsonObject=null;
                try {
                    jsonObject=new JSONObject(result);
                    Gson gson=new Gson();
                    // optJSONArray returns null when "data" is absent or not an array, and in that
                    // case the view is not called at all.
                    JSONArray dataJ=jsonObject.optJSONArray("data");
                    if (dataJ!=null){
                        // Gson builds an ArrayList for a List type, which is what lets the result
                        // be assigned to ArrayList<Rows>.
                        ArrayList<Rows> list= gson.fromJson(dataJ.toString(),new TypeToken<List<Rows>>() {}.getType());
                        for(Rows entity : list){
                            Log.i("newdetailadtype=======", ""+entity.getFileType());
                        }
                        // An empty array still reaches the view, as an empty list.
                        mNewDetailView.findRecommendSuccess(list);
                    }
                } catch (JSONException e) {

                }
            }

            // Network failures, like the JSON errors above, are dropped here, so the view is never
            // told that recommendations failed.
            @Override
            public void failure(String strError) {

            }
        };
        httpProxy.findRecommend(multipRsrequestParams, stringCallBack);
    }

    /**
     * 获取评论
     *
     * @param infoId
     * @param page
     */
    public void loadComments(final String infoId, final int page) {
        ResponsJsonObjectData jsonObjectData = new ResponsJsonObjectData<NewComents>() {
            @Override
            public void success(NewComents result) {
                //缓存评论结果
                Gson gson = new Gson();
                // The whole result is serialized back to JSON so it can be cached as a string.
                String json = gson.toJson(result);
                // The cache key holds the article id but not the page, so each loaded page
                // overwrites the previous one; for infoId "42" the key is "details426".
                CacheManager.getInstance().saveNewByPageFlag(
                        "details" + infoId + "6", json);
                //回调
                mNewDetailView.loadCommentsSuccess(page,result);
            }

            @Override
            public void failure(String strError) {
                mNewDetailView.loadCommentsFail();
            }
        };
        // The page goes out as a decimal string, e.g. 3 becomes "3", while the callback passes the
        // original int to the view.
        httpProxy.httpGetNewsComments(infoId, page + "", jsonObjectData);
    }
    /**
     * 获取广告信息
     */
    public void getAdInfo(){
        ResponsStringData stringData=new ResponsStringData() {
            @Override
            public void success(String result) {
               try {
                   JSONObject object=new JSONObject(result);
                   // getString throws when "status" is missing, which lands in the empty catch
                   // below.
                   String status=object.getString("status");
                   if("200".equals(status)){
                       Gson gson=new Gson();
                       // Once status is "200", the whole response text, not a sub-object, is
                       // parsed a second time into AdBaseBean.
                       AdBaseBean adBaseBean=gson.fromJson(result,AdBaseBean.class);
                       mNewDetailView.getAdInfoSuccess(adBaseBean);
                   }
               }catch (JSONException e){

               }
            }

            @Override
            public void failure(String strError) {

            }
        };
        HashMap<String,String> requestMap=new HashMap<>();
        // Ads are always requested for position "1"; failures and non-200 statuses leave the view
        // without any call.
        requestMap.put("positionId","1");
        httpProxy.loadSearchAd(requestMap,stringData);
    }
}
