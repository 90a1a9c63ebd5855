/*
 * Sends the app's HTTP requests through one shared Retrofit instance, held in a static field that
 * HttpInit must set before any call. Form, JSON and multipart posts are built into an OkHttp body
 * and passed through changeServiceIp, which swaps a known server address for one cached in
 * CacheManager. They are then posted with ApiService.httpRequest. The GET wrappers call the typed
 * ApiService methods directly against the base URL. Every call is enqueued, so results arrive
 * later in the supplied callback, and the httpRequest overloads put "test"="1" into the caller's
 * own map before sending.
 */
package com.ellalin.http;

import android.util.Log;

import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.BaseUtils.Logger;
import com.ellalin.BaseUtils.ToastUtil;
import com.galmera.dailynews.util.StringUtils;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpRequest {

    private static final String TAG = "HttpRequest";
    /**
     * Null until HttpInit runs, and every request method dereferences it, so HttpInit has to be
     * called first.
     */
    private static Retrofit retrofit;
    private static final String USER_AGENT_HEADER = "okhttp/3.8.0";

    /**
     * Posts jsonParamStr unchanged as an application/json body; unlike the form overloads, it adds
     * no "test" entry.
     */
    public void httpRequestJson(String url, String jsonParamStr, HttpResponsData httpResponsData) {
        encryptJsonData(url, jsonParamStr, httpResponsData);
    }

    /**
     * Mutates the caller's map: "test" is put to "1", overwriting any existing value, and stays
     * there after the call. An immutable map makes put throw before any request is built.
     */
    public void httpRequest(String url, Map<String, String> params, HttpResponsData httpResponsData) {
        params.put("test", "1");
        encryptData(url, params, httpResponsData);
    }

    public void httpRequest(String url, HashMap<String, String> params, File file, HttpResponsData httpResponsData) {
        params.put("test", "1");
        encryptData(url, params, file, httpResponsData);
    }

    /**
     * Passes params through unchanged, without the "test" entry the httpRequest overloads add;
     * overload resolution sends a HashMap of files here and any other Map to the next method.
     */
    public void httpRequestWithProgress(String url, String blockId, HashMap<String, String> params, HashMap<String, File> file, CountingRequestBody.ProgressListener mListener, HttpResponsData httpResponsData) {
        encryptDataWithProgress(url, blockId, params, file, mListener, httpResponsData);
    }

    public void httpRequestWithProgress(String url, String blockId, HashMap<String, String> params, Map<String, File> file, CountingRequestBody.ProgressListener mListener, HttpResponsData httpResponsData) {
        encryptDataWithProgress(url, blockId, params, file, mListener, httpResponsData);
    }

    public void httpRequest(String url, HashMap<String, String> params, HashMap<String, File> file, HttpResponsData httpResponsData) {
        params.put("test", "1");
        encryptData(url, params, file, httpResponsData);
    }

    /**
     * Bypasses changeServiceIp, so this and the other GET wrappers reach the server chosen when
     * HttpInit built the base URL, or the absolute URL in the annotation; "1" fills both
     * deviceType and test.
     */
    public void httpGetNews(String id, String userId, boolean removeVideoTag, HttpResponsData httpResponsData) {
        retrofit.create(ApiService.class).httpGetNews(id, userId, "1", "1", removeVideoTag).enqueue(httpResponsData);
    }

    public void httpGetAnwser(String id, String userId, String offset, HttpResponsData httpResponsData) {
        retrofit.create(ApiService.class).httpGetAnwser(id, userId, offset, "1", "1").enqueue(httpResponsData);
    }

    public void httpGetActyNews(String id, String user, String userName, String userId, HttpResponsData httpResponsData) {
        retrofit.create(ApiService.class).httpGetActyNews(id, user, userName, userId, "1").enqueue(httpResponsData);
    }

    /**
     * Arguments are reordered to the interface's order: type first, then deviceType "1", userId
     * and test "1".
     */
    public void httpGetColums(String userId, String type, HttpResponsData httpResponsData) {
        retrofit.create(ApiService.class).httpGetColums(type, "1", userId, "1").enqueue(httpResponsData);
    }

    public void httpGetDislikes(HttpResponsData httpResponsData) {
        retrofit.create(ApiService.class).httpGetDislikes("1").enqueue(httpResponsData);
    }

    public void httpGetNewsComments(String testStr, String contentId, String user, String userId, String page, HttpResponsData httpResponsData) {
        retrofit.create(ApiService.class).httpGetNewsComments(contentId, user, userId, page, "1").enqueue(httpResponsData);
    }

    public void httpGetNewsComments(String testStr, String contentId, String user, String userId, String page, String pageSize, HttpResponsData httpResponsData) {
        retrofit.create(ApiService.class).httpGetNewsComments(contentId, user, userId, page, pageSize, "1").enqueue(httpResponsData);
    }

    /**
     * The request goes to the absolute address written in the ApiService annotation, so neither
     * the base URL nor changeServiceIp affects it; contentId is sent as coreLiveId.
     */
    public void findLiveCommentList(String testStr, String contentId, ResponsStringData responsStringData) {
        retrofit.create(ApiService.class).findLiveCommentList(contentId).enqueue(responsStringData);
    }

    public void getTaskList(String userId, HttpResponsData httpResponsData) {
        retrofit.create(ApiService.class).httpGetTaskList(userId).enqueue(httpResponsData);
    }

    /**
     * The interface takes id first, so the wrapper's last string becomes the path segment.
     */
    public void httpgetContentById(String userId, String deviceType, String token, String id, HttpResponsData httpResponsData) {
        retrofit.create(ApiService.class).httpgetContentById(id, userId, deviceType, token, "1").enqueue(httpResponsData);
    }

    public void getTaskDetail(String userId, String id, HttpResponsData httpResponsData) {
        retrofit.create(ApiService.class).httpGetTaskDetail(userId, id, "1").enqueue(httpResponsData);
    }

    /**
     * 初始化网络请求
     */
    public static void HttpInit() {
        // Timeouts are 10 seconds to connect and 20 to read or write; with
        // retryOnConnectionFailure off, OkHttp does not quietly retry a failed connection, and the
        // error goes straight to the callback's onFailure.
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)//设置连接超时时间
                .readTimeout(20, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(20, TimeUnit.SECONDS)//设置写的超时时间
                .retryOnConnectionFailure(false);

        //日志拦截器
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Logger.d("Http", "Http Request = \n" + message);
            }
        });

        // BASIC logs only the request and response lines with status, timing and body size, not
        // headers or bodies.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);


        // The cached systemId_4 address, read once here, becomes the base URL for every relative
        // ApiService path; a later change takes effect only when HttpInit runs again and replaces
        // retrofit, while calls already enqueued keep the old client.
        if (!StringUtils.isEmpty(CacheManager.getInstance().readNewByPageFlag("systemId_4"))) {
            // UserAgentInterceptor is an application interceptor and the logger a network
            // interceptor, so the logger sees each request after the agent interceptor has run.
            retrofit = new Retrofit.Builder().client(okHttpClientBuilder
                    .addNetworkInterceptor(interceptor)
                    .addInterceptor(new UserAgentInterceptor(USER_AGENT_HEADER))
                    .build()).baseUrl(CacheManager.getInstance().readNewByPageFlag("systemId_4")).addConverterFactory(GsonConverterFactory.create()).build();
        } else {
            // With nothing cached, the fixed default server becomes the base URL.
            retrofit = new Retrofit.Builder().client(okHttpClientBuilder
                    .addNetworkInterceptor(interceptor)
                    .addInterceptor(new UserAgentInterceptor(USER_AGENT_HEADER))
                    .build()).baseUrl("http://api.example:8073").addConverterFactory(GsonConverterFactory.create()).build();//GsonConverterFactory：将Gson转换工厂，可以将JSON字符串转换为Java对象
        }

    }

    private static void setupCertificate(OkHttpClient.Builder okHttpClientBuilder) {
    }

    /**
     * 按本地缓存的系统地址替换请求地址
     */
    private String changeServiceIp(String url) {
        // When localitySystemId is cached, the URL is matched against known server prefixes and
        // its host swapped for that server's cached address; otherwise only the ##dns substitution
        // in the else branch can apply.
        if (!StringUtils.isEmpty(CacheManager.getInstance().readNewByPageFlag("localitySystemId"))) {
            String localitySystemId = CacheManager.getInstance().readNewByPageFlag("localitySystemId");
            String[] localitySystemIds = localitySystemId.split(",");
            Log.e("localitySystemIds", CacheManager.getInstance().readNewByPageFlag("localitySystemId"));
            Log.e("url**url", url);
            if (localitySystemIds.length > 0) {
                String localityUrl = "";

                if (url.contains("http://203.0.113.10:8071")) {
                    localityUrl = CacheManager.getInstance().readNewByPageFlag("systemId_1");
                    String[] strings = url.split("/");
                    if (strings.length > 3) {
                        for (int i = 3; i < strings.length; i++) {
                            localityUrl += "/" + strings[i];
                        }
                    }
                } else if (url.contains("http://web.example/html/hotnews/activity/code/creatTemplate.html?userId=")) {
                    localityUrl = CacheManager.getInstance().readNewByPageFlag("systemId_2") + HttpUrl.getShareUrl();
                    String[] strings = url.split("/");
                    if (strings.length > 5) {
                        for (int i = 5; i < strings.length; i++) {
                            localityUrl += "/" + strings[i];
                        }
                    }
                } else if (url.contains("http://media.example:8064")) {
                    localityUrl = CacheManager.getInstance().readNewByPageFlag("systemId_3");
                    String[] strings = url.split("/");
                    if (strings.length > 3) {
                        for (int i = 3; i < strings.length; i++) {
                            localityUrl += "/" + strings[i];
                        }
                    }
                } else if (url.contains("http://api.example:8073")) {
                    localityUrl = CacheManager.getInstance().readNewByPageFlag("systemId_4");
                    String[] strings = url.split("/");
                    if (strings.length > 3) {
                        for (int i = 3; i < strings.length; i++) {
                            localityUrl += "/" + strings[i];
                        }
                    }
                    if (!StringUtils.isEmpty(CacheManager.getInstance().readNewByPageFlag("##dns"))) {
                        String[] urlsArray = localityUrl.split(":");
                        if (urlsArray.length > 2) {
                            localityUrl = CacheManager.getInstance().readNewByPageFlag("##dns") + urlsArray[2];
                        }
                    }
                } else if (url.contains("http://web.example/html/hotnews") && !url.contains("http://web.example/html/hotnews/code/shareBusinessCard.html?id=")) {
                    localityUrl = CacheManager.getInstance().readNewByPageFlag("systemId_5") + HttpUrl.getShareUrl();
                    String[] strings = url.split("/");
                    if (strings.length > 5) {
                        for (int i = 5; i < strings.length; i++) {
                            localityUrl += "/" + strings[i];
                        }
                    }
                } else if (url.contains("http://lottery.example:8075")) {
                    localityUrl = CacheManager.getInstance().readNewByPageFlag("systemId_6");
                    String[] strings = url.split("/");
                    if (strings.length > 3) {
                        for (int i = 3; i < strings.length; i++) {
                            localityUrl += "/" + strings[i];
                        }
                    }
                } else if (url.contains("http://api.example:9100")) {
                    localityUrl = CacheManager.getInstance().readNewByPageFlag("systemId_7");
                    String[] strings = url.split("/");
                    if (strings.length > 3) {
                        for (int i = 3; i < strings.length; i++) {
                            localityUrl += "/" + strings[i];
                        }
                    }
                } else if (url.contains("http://web.example/html/hotnews/code/shareBusinessCard.html?id=")) {
                    localityUrl = CacheManager.getInstance().readNewByPageFlag("systemId_8") + HttpUrl.getShareUrl();
                    String[] strings = url.split("/");
                    if (strings.length > 5) {
                        for (int i = 5; i < strings.length; i++) {
                            localityUrl += "/" + strings[i];
                        }
                    }
                } else if (url.contains("http://mp.example")) {//公众号
                    localityUrl = CacheManager.getInstance().readNewByPageFlag("systemId_9");
                    String[] strings = url.split("/");
                    if (strings.length > 3) {
                        for (int i = 3; i < strings.length; i++) {
                            localityUrl += "/" + strings[i];
                        }
                    }
                } else if (url.contains(HttpUrl.ADDRESS_URL) || url.contains(HttpUrl.URL_CITY_CHANGE)) {
                    localityUrl = url;
                }
                // An empty localityUrl, as when no branch matches, leaves the URL unchanged.
                if (!StringUtils.isEmpty(localityUrl)) {
                    url = localityUrl;
                }
            }
        } else {
            // Without localitySystemId, the ##dns substitution applies to any URL with at least
            // two colons, whatever its host, using the same split as in the systemId_4 branch.
            if (!StringUtils.isEmpty(CacheManager.getInstance().readNewByPageFlag("##dns"))) {
                String[] urlsArray = url.split(":");
                if (urlsArray.length > 2) {
                    url = CacheManager.getInstance().readNewByPageFlag("##dns") + urlsArray[2];
                }
            }
        }
        Log.e("localityUrl", url);
        return url;
    }

    /**
     * 这个方法主要是封装了请求数据
     */
    private void encryptData(String url, Map<String, String> params, HttpResponsData httpResponsData) {
        try {
            String urlNew = url;
            // The version-check address is sent exactly as given and skips changeServiceIp, so it
            // is never rewritten to a cached server.
            if (!urlNew.contains("http://api.example:8073/a/versionApi/checkVersion")) {
                urlNew = changeServiceIp(urlNew);
            }

            Log.e("urlurlurlurl", urlNew);
            FormBody.Builder formBodyBuilder = new FormBody.Builder();
            for (Map.Entry<String, String> stringStringEntry : params.entrySet()) {

                // Entries with a null value are left out of the form, so such a field is absent
                // from the request rather than sent empty.
                if (stringStringEntry.getValue() != null) {
                    formBodyBuilder.add(stringStringEntry.getKey(), stringStringEntry.getValue());
                    Logger.i(TAG, stringStringEntry.getKey() + " = " + stringStringEntry.getValue());
                }

            }
            FormBody formBody = formBodyBuilder.build();

            // enqueue returns at once; the response or failure reaches httpResponsData on
            // Retrofit's callback thread, which on Android is the main thread by default.
            ApiService apiService = retrofit.create(ApiService.class);
            Call<ResponseBody> call = apiService.httpRequest(urlNew, formBody);
            call.enqueue(httpResponsData);

        } catch (Exception e) {
            if (e instanceof SocketTimeoutException) {
                ToastUtil.show("连接服务器超时");
            }
        }

    }

    /**
     * 这个方法主要是封装了请求数据
     */
    private void encryptJsonData(String url, String jsonParam, HttpResponsData httpResponsData) {
        try {
            String urlNew = changeServiceIp(url);

            Log.e("urlurlurlurl", urlNew);
            // A MediaType without a charset makes OkHttp encode the string as UTF-8.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonParam);
            ApiService apiService = retrofit.create(ApiService.class);
            Call<ResponseBody> call = apiService.httpRequest(urlNew, requestBody);
            call.enqueue(httpResponsData);

        } catch (Exception e) {
            if (e instanceof SocketTimeoutException) {
                ToastUtil.show("连接服务器超时");
            }
        }
    }

    /**
     * 这个方法主要是文件上传
     */
    private void encryptData(String url, HashMap<String, String> params, File file, HttpResponsData httpResponsData) {
        try {
            String urlNew = changeServiceIp(url);

            Log.e("urlurlurlurl", urlNew);

            ApiService apiService = retrofit.create(ApiService.class);
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.addFormDataPart(param.getKey(), param.getValue());
            }
            //若有文件传输的时候
            if (file != null) {
                // The file goes in a part named "image" under its own file name; with file null,
                // only the text fields are sent.
                builder.addFormDataPart("image", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
            }
            RequestBody body = builder.build();
            Call<ResponseBody> call = apiService.httpRequest(urlNew, body);
            call.enqueue(httpResponsData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Multipart upload whose file parts take their names from the map keys; an exception while
     * building, such as a null map, reaches httpResponsData.onFail instead of propagating.
     */
    public void encryptDataRealName(String url, HashMap<String, String> params, HashMap<String, File> files, HttpResponsData httpResponsData) {
        try {
            String urlNew = changeServiceIp(url);

            Log.e("urlurlurlurl", urlNew);

            ApiService apiService = retrofit.create(ApiService.class);
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.addFormDataPart(param.getKey(), param.getValue());
            }
            // A file body is read only when the request is written, so a missing or unreadable
            // file shows up through the callback's onFailure rather than this catch.
            for (Map.Entry<String, File> fileEntry : files.entrySet()) {
                String key = fileEntry.getKey();
                File value = fileEntry.getValue();
                //若有文件传输的时候
                builder.addFormDataPart(key, value.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), value));
            }

            RequestBody body = builder.build();
            Call<ResponseBody> call = apiService.httpRequest(urlNew, body);
            call.enqueue(httpResponsData);
        } catch (Exception e) {
            httpResponsData.onFail();
        }
    }

    /**
     * 这个方法主要是文件上传
     */
    private void encryptDataWithProgress(String url, String blockId, HashMap<String, String> params, HashMap<String, File> files, CountingRequestBody.ProgressListener countingRequestLinstenr, HttpResponsData httpResponsData) {
        try {
            String urlNew = changeServiceIp(url);

            Log.e("urlurlurlurl", urlNew);

            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.addFormDataPart(param.getKey(), param.getValue());
            }
            //若有文件的时候
            if (files != null) {
                for (Map.Entry<String, File> fileEntry : files.entrySet()) {
                    File value = fileEntry.getValue();
                    // Every file is added under the same part name blockId, whatever its map key,
                    // so the server receives one repeated field.
                    builder.addFormDataPart(blockId, value.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), value));
                }
            }
            MultipartBody body = builder.build();
            // The finished multipart body is wrapped together with the progress listener, and that
            // wrapper, not the bare body, is what gets posted.
            CountingRequestBody countingRequestBody = new CountingRequestBody(body, countingRequestLinstenr);
            Call<ResponseBody> call = retrofit.create(ApiService.class).httpRequest(urlNew, countingRequestBody);
            call.enqueue(httpResponsData);
        } catch (Exception e) {
            // Any exception while building, such as a null params map, is reported through onFail.
            httpResponsData.onFail();
        }
    }

    /**
     * 这个方法主要是文件上传
     */
    private void encryptDataWithProgress(String url, String blockId, HashMap<String, String> params, Map<String, File> files, CountingRequestBody.ProgressListener countingRequestLinstenr, HttpResponsData httpResponsData) {
        // Same steps as the HashMap overload; callers with any other Map implementation land here.
        try {
            String urlNew = changeServiceIp(url);

            Log.e("urlurlurlurl", urlNew);
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.addFormDataPart(param.getKey(), param.getValue());
            }
            //若有文件的时候
            if (files != null) {
                for (Map.Entry<String, File> fileEntry : files.entrySet()) {
                    File value = fileEntry.getValue();

                    builder.addFormDataPart(blockId, value.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), value));
                }
            }
            MultipartBody body = builder.build();

            CountingRequestBody countingRequestBody = new CountingRequestBody(body, countingRequestLinstenr);
            Call<ResponseBody> call = retrofit.create(ApiService.class).httpRequest(urlNew, countingRequestBody);
            call.enqueue(httpResponsData);
        } catch (Exception e) {
            httpResponsData.onFail();
        }
    }

    /**
     * 这个方法主要是文件上传
     */
    private void encryptData(String url, HashMap<String, String> params, HashMap<String, File> files, HttpResponsData httpResponsData) {
        Log.i("deg", "encryptData");
        try {
            String urlNew = changeServiceIp(url);

            Log.e("urlurlurlurl", urlNew);

            ApiService apiService = retrofit.create(ApiService.class);
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.addFormDataPart(param.getKey(), param.getValue());
            }
            if (files != null) {
                for (Map.Entry<String, File> fileEntry : files.entrySet()) {
                    String key = fileEntry.getKey();
                    File value = fileEntry.getValue();
                    // All files share the part name "files", whatever their map key.
                    builder.addFormDataPart("files", value.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), value));
                }
            }
            RequestBody body = builder.build();
            Call<ResponseBody> call = apiService.httpRequest(urlNew, body);
            call.enqueue(httpResponsData);
        } catch (Exception e) {
            Log.i("deg", "catch (Exception e)");
            httpResponsData.onFail();
        }


    }

    //文件上传
    public void uploadFile(String folder, File sourceFile, ResponsStringData httpResponsData) {
        try {
            ApiService apiService = retrofit.create(ApiService.class);
            // Posts to a fixed absolute address that bypasses changeServiceIp, and the folder
            // argument is sent as the part's file name instead of the source file's own name.
            String url = "http://10.143.132.242:8064/mediaAssets/uploadFile";

            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("file", folder, RequestBody.create(MediaType.parse("multipart/form-data"), sourceFile))
                    .build();
            Call<ResponseBody> call = apiService.httpRequest(url, requestBody);
            call.enqueue(httpResponsData);
        } catch (Exception e) {
        }
    }

    public void httpGetHuodong(String user, String size, ResponsStringData httpResponsData) {
        try {
            retrofit.create(ApiService.class).httpGetHuodongColums(user, "1").enqueue(httpResponsData);
        } catch (Exception e) {
        }
    }

    //获取评论的回复
    public void httpGetCommentReply(String topId, String user, ResponsStringData httpResponsData) {
        try {
            retrofit.create(ApiService.class).httpGetCommentReply(topId, user).enqueue(httpResponsData);
        } catch (Exception e) {
        }
    }
}
