/*
 * Declares the Retrofit endpoints the app calls, each returning a raw ResponseBody call that the
 * HttpRequest wrappers enqueue with a response callback. The generic httpRequest POST takes its
 * whole address through @Url, so one method serves every form, JSON and multipart request. The GET
 * methods build their paths from @Path ids and add @Query parameters. Paths starting with "/"
 * resolve against the host of the base URL set when Retrofit is built, and a @GET holding a full
 * URL ignores that base.
 */
package com.ellalin.http;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {
    /**
     * The body is sent as given, so the caller picks form, JSON or multipart encoding; a relative
     * url resolves against the base URL and an absolute one replaces it.
     */
    @POST
    Call<ResponseBody> httpRequest(@Url String url, @Body RequestBody body);

    /**
     * Sends the signing fields as query parameters on a POST with no body; Retrofit leaves out any
     * query parameter passed as null.
     */
    @Deprecated
    @POST
    Call<ResponseBody> httpRequest(@Url String url, @Query("data") String data, @Query("timestamp") String timestamp, @Query("nonceStr") String nonceStr, @Query("product") String product, @Query("signature") String signature);

    @Deprecated
    @POST
    Call<ResponseBody> httpRequest(@Url String url, @Query("data") String data, @Query("timestamp") String timestamp, @Query("nonceStr") String nonceStr, @Query("product") String product, @Query("signature") String signature, @Body RequestBody body);

    /**
     * removeVideoTag is written into the query as true or false.
     */
    @GET("/a/contentApi/getBy/{id}")
    Call<ResponseBody> httpGetNews(@Path("id") String id, @Query("user") String user, @Query("deviceType") String deviceType, @Query("test") String test, @Query("removeVideoTag") boolean removeVideoTag);

    @GET("/a/contentApi/getAnwserBy/{id}")
    Call<ResponseBody> httpGetAnwser(@Path("id") String id, @Query("user") String user, @Query("offset") String offset, @Query("deviceType") String deviceType, @Query("test") String test);

    @GET("/a/activityApi/get/{id}")
    Call<ResponseBody> httpGetActyNews(@Path("id") String id, @Query("user") String user, @Query("userName") String userName, @Query("userId") String userId, @Query("test") String test);

    @GET("/a/Comuln/sortListByUser")
    Call<ResponseBody> httpGetColums(@Query("type") String type, @Query("deviceType") String deviceType, @Query("userId") String userId, @Query("test") String test);

    //差评新闻列表GET
    @GET("/a/contentApi/dislike/list")
    Call<ResponseBody> httpGetDislikes(@Query("test") String test);

    @GET("/a/contentApi/comment/{contentId}")
    Call<ResponseBody> httpGetNewsComments(@Path("contentId") String contentId, @Query("user") String user, @Query("userId") String userId, @Query("page") String page, @Query("test") String test);

    @GET("/a/contentApi/comment/{contentId}")
    Call<ResponseBody> httpGetNewsComments(@Path("contentId") String contentId, @Query("user") String user, @Query("userId") String userId, @Query("page") String page, @Query("pageSize") String pageSize, @Query("test") String test);

    @GET("http://10.143.132.242:8060/a/live/findLiveCommentList")
    Call<ResponseBody> findLiveCommentList(@Query("coreLiveId") String coreLiveId);

    /**
     * Without a leading slash, this path is appended to the base URL's own path instead of the
     * host root.
     */
    @GET("a/live/get")
    Call<ResponseBody> getLivingInfo(@Query("id") String id);

    @GET("/a/contentApi/getBy/{id}")
    Call<ResponseBody> httpgetContentById(@Path("id") String id, @Query("user") String user, @Query("deviceType") String deviceType, @Query("token") String token, @Query("test") String test);

    //获取任务列表
    @GET("http://10.143.132.242:8060/task/getTaskList")
    Call<ResponseBody> httpGetTaskList(@Query("userId") String userId);

    //获取任务详情
    @GET("http://10.143.132.242:8060/task/getTaskDetail")
    Call<ResponseBody> httpGetTaskDetail(@Query("userId") String userId, @Query("id") String id, @Query("test") String test);

    //评论回复
    @GET("/a/contentApi/comment/reply")
    Call<ResponseBody> httpGetCommentReply(@Query("topId") String topId, @Query("user") String user);

    @GET("/a/activityApi/column")
    Call<ResponseBody> httpGetHuodongColums(@Query("userId") String userId, @Query("test") String test);
}
