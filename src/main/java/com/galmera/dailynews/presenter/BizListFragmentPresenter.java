/*
 * Sends network requests for a business list screen through one HttpProxy and passes parsed
 * results to the view given at construction. Each public method builds a parameter map, defines an
 * asynchronous callback and starts the request. The result arrives later in that callback, which
 * parses JSON with org.json or Gson and calls the matching view method. Several loaders also store
 * responses in CacheManager under keys built from column and tab ids, and small-service keys are
 * also listed under PreferenceHelper. The methods share only the view and the proxy, so the class
 * needs no particular call order.
 */
package com.galmera.dailynews.presenter;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.PreferenceHelper;
import com.ellalin.BaseUtils.VersionUtil;
import com.ellalin.http.HttpProxy;
import com.ellalin.http.HttpUrl;
import com.ellalin.http.ResponsJsonObjectData;
import com.ellalin.http.ResponsStringData;
import com.galmera.dailynews.App;
import com.galmera.dailynews.content.NewDetail;
import com.galmera.dailynews.entity.showLimitBean;
import com.galmera.dailynews.follow.Follow;
import com.galmera.dailynews.interfaces.BizListFragmentInterface;
import com.galmera.dailynews.question.entity.BannerEntity;
import com.galmera.dailynews.ui.ydmain.BizEntity.SmallServiceEntity;
import com.galmera.dailynews.ui.ydmain.BizEntity.TagEntity;
import com.galmera.dailynews.ui.ydmain.BizEntity.WeatherBean;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.RootNew;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.Rows;
import com.galmera.dailynews.util.LocationUtils;
import com.galmera.dailynews.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BizListFragmentPresenter {
    /**
     * Receives every callback. It is set once and never cleared, so it lives as long as this
     * presenter does.
     */
    private BizListFragmentInterface mBizView;
    private HttpProxy httpProxy = new HttpProxy();

    public BizListFragmentPresenter(BizListFragmentInterface mBizView) {
        this.mBizView = mBizView;
    }

    public void loadFollow() {
        Log.i("loadFollow", "loadfollow");
        ResponsStringData responsStringData = new ResponsStringData() {
            @Override
            public void success(String data) {
                try {
                    // optString returns an empty string when data is absent, and that case is
                    // reported as a null list rather than as a failure.
                    String newData = new JSONObject(data).optString("data");
                    if (!StringUtils.isEmpty(newData)) {
                        List<Follow> infoList = new Gson().fromJson(newData, new TypeToken<List<Follow>>() {
                        }.getType());
                        mBizView.loadFollowSuccess(infoList);
                    } else {
                        mBizView.loadFollowSuccess(null);
                    }

                } catch (JSONException | JsonParseException e) {
                    e.printStackTrace();
                    mBizView.loadFollowFail();
                }
            }

            @Override
            public void failure(String msg) {
                mBizView.loadFollowFail();
            }
        };

        httpProxy.loadBizBanner("", responsStringData);
    }

    public void loadFollowNews(final int pageIndex) {
        HashMap<String, String> map = new HashMap<>();
        // The page index is sent as a decimal string and passed back to the view, so the view can
        // tell which page a result belongs to.
        map.put("page", pageIndex + "");

        ResponsJsonObjectData<RootNew> responsJsonObjectData = new ResponsJsonObjectData<RootNew>() {
            @Override
            public void success(RootNew rootNew) {
                mBizView.loadFollowNewsSuccess(pageIndex, rootNew);
            }

            @Override
            public void failure(String msg) {
                mBizView.loadFollowNewsFail(pageIndex);
            }

        };
        httpProxy.getRecommendFollowContentList(map, responsJsonObjectData);
    }

    public void loadProgramSmallService(final String columId, final String tabId) {
        Log.e("aaaaa*****", LoginKeyUtil.getLoginUserType());
        HashMap<String, String> map = new HashMap<>();
        // An empty login user type is sent as "0".
        map.put("userType", StringUtils.isEmpty(LoginKeyUtil.getLoginUserType()) ? "0" : LoginKeyUtil.getLoginUserType());
        // The coordinates are read from the static location fields when the request is built.
        map.put("latitude", String.valueOf(LocationUtils.latitudeValue));
        map.put("longitude", String.valueOf(LocationUtils.longitudeValue));
        map.put("contentId", "");
        map.put("deviceType", "1");
        map.put("columnId", columId);
        map.put("version", VersionUtil.getLocalVersionName(App.getInstance().getBaseContext()));
        map.put("userId", LoginKeyUtil.getBizUserId());//用户id
        map.put("nickname", LoginKeyUtil.getUserName());//用户昵称
        ResponsStringData responsStringData = new ResponsStringData() {
            @Override
            public void success(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    // getJSONArray throws instead of returning null when data is missing or not an
                    // array. That goes to the catch below, so in those cases the view is not
                    // called.
                    if (object.getJSONArray("data") == null || object.getJSONArray("data").length() == 0) {
                        // An empty result overwrites the cached entry with an empty string before
                        // the view is told there is nothing to show.
                        CacheManager.getInstance().saveNewByPageFlag(tabId + columId + "smallService", "");
                        mBizView.loadSmallServiceSuccess(null);
                        return;
                    }
                    // The key is tabId + columId + "smallService"; for example, tab "a" and column
                    // "12" give "a12smallService". The raw response text is what gets stored.
                    CacheManager.getInstance().saveNewByPageFlag(tabId + columId + "smallService", data);
                    // Tracks every small-service cache key written. The loop drops an existing
                    // copy of this key and the add puts it back at the end, so the most recently
                    // refreshed key is last.
                    List<String> cacheKeys = PreferenceHelper.getList("smallService");
                    if (cacheKeys == null) {
                        cacheKeys = new ArrayList<>();
                    }
                    for (int i = 0; i < cacheKeys.size(); i++) {
                        if (cacheKeys.get(i).equals(tabId + columId + "smallService")) {
                            cacheKeys.remove(i);
                        }
                    }
                    cacheKeys.add(tabId + columId + "smallService");
                    PreferenceHelper.setList("smallService", cacheKeys);
                    // Parses the whole response, not just data, and tags the result with the
                    // column id so the view can match it to its column.
                    SmallServiceEntity serviceList = new Gson().fromJson(object.toString(), new TypeToken<SmallServiceEntity>() {
                    }.getType());
                    serviceList.setColumId(columId);
                    mBizView.loadSmallServiceSuccess(serviceList);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A network failure is not passed to the view.
            @Override
            public void failure(String msg) {

            }
        };
        httpProxy.getGetServiceSmallProgram(map, responsStringData);
    }

    /**
     * 加载标签列表
     */
    public void loadTagsList(String columnId) {
        Log.i("aaaaa", "loadTagsList");
        HashMap<String, String> map = new HashMap<>();
        map.put("columnId", columnId);

        ResponsStringData responsStringData = new ResponsStringData() {
            @Override
            public void success(String data) {
                Log.e("jsonData", data);
                try {
                    JSONObject object = new JSONObject(data);
                    // When data is empty, or missing, which the catch absorbs, the view is not
                    // called.
                    if (object.getJSONArray("data") == null || object.getJSONArray("data").length() == 0) {
                        return;
                    }

                    TagEntity tagEntity = new Gson().fromJson(object.toString(), new TypeToken<TagEntity>() {
                    }.getType());

                    mBizView.loadTagsListSuccess(tagEntity);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String msg) {

            }
        };
        httpProxy.loadTagsList(map, responsStringData);
    }

    /**
     * 加载并缓存栏目的显示限制
     */
    public void loadShowLimit(final String columId) {
        Log.i("aaaaa", "loadShowLimit");
        HashMap<String, String> map = new HashMap<>();
        map.put("columnId", columId);

        ResponsStringData responsStringData = new ResponsStringData() {
            @Override
            public void success(String data) {

                try {
                    showLimitBean showLimit = new Gson().fromJson(data, showLimitBean.class);

                    // The response is cached under columId + "##showLimit" only when the status is
                    // 200 and data is non-null. The raw text is stored rather than the parsed
                    // bean, and the view is never called.
                    if (showLimit.getStatus() != 200) {
                        return;
                    }

                    if (showLimit.getData() == null) {
                        return;
                    }

                    CacheManager.getInstance().saveNewByPageFlag(columId + "##showLimit", data);

                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void failure(String msg) {

            }
        };
        httpProxy.getShowLimit(map, responsStringData);
    }

    /**
     * 缓存新闻详情
     */
    public void getCatchWeb(final Rows rows) {
        // Fetches a news item's detail only to cache it; nothing is sent to the view.
        ResponsJsonObjectData responsJsonObjectData = new ResponsJsonObjectData<NewDetail>() {
            @Override
            public void success(NewDetail data) {
                if (data.getStatus() == 200) {
                    String jsonCache = new Gson().toJson(data);
                    // Stored as the bean serialized back to JSON by Gson, under id + "_NewDetail";
                    // for example, id 42 gives "42_NewDetail". Statuses other than 200 are not
                    // cached.
                    CacheManager.getInstance().saveNewByPageFlag(rows.getId() + "_" + "NewDetail", jsonCache);
                }
            }

            @Override
            public void failure(String msg) {

            }
        };
        httpProxy.httpGetNews(rows.getId(), false, responsJsonObjectData);

    }

    public void getWeather() {
        ResponsStringData responsStringData = new ResponsStringData() {
            @Override
            public void success(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    // The status is compared as a string. getString turns a numeric 200 into
                    // "200", so either form matches, and any other status leaves the view
                    // uncalled.
                    if (object.getString("status").equals("200")) {
                        String weatherValue = object.getString("data");
                        WeatherBean weatherData = new Gson().fromJson(weatherValue, WeatherBean.class);
                        mBizView.loadWeather(weatherData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String msg) {
            }
        };

        HashMap<String, String> map = new HashMap<>();
        // The city name is read when the request is built.
        map.put("cityName", HttpUrl.getCityName());
        httpProxy.loadWeather(map, responsStringData);
    }

    public void loadNews(final int pageIndex, String columnId) {
        Log.i("tag", "columnId = " + columnId);
        HashMap<String, String> map = new HashMap<>();
        map.put("columnId", columnId);
        map.put("page", pageIndex + "");

        ResponsJsonObjectData<RootNew> responsJsonObjectData = new ResponsJsonObjectData<RootNew>() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void success(RootNew rootNew) {
                mBizView.loadNewsSuccess(pageIndex, rootNew);
            }

            @Override
            public void failure(String msg) {
                mBizView.loadNewsFail(pageIndex, msg);
            }

            // Both server error hooks run the base handling first and then report the failure with
            // its page index and message.
            @Override
            public void errorResponsDataTwo(int code, String msg) {
                super.errorResponsDataTwo(code, msg);
                mBizView.loadNewsFail(pageIndex, msg);
            }

            @Override
            public void errorResponsData(int code, String msg) {
                super.errorResponsData(code, msg);
                mBizView.loadNewsFail(pageIndex, msg);
            }
        };
        httpProxy.loadHomeList(map, responsJsonObjectData);
    }

    /**
     * Sends pageNo rather than page, and its results go to the same news callbacks that loadNews
     * uses.
     */
    public void loadQuestion(final int pageIndex) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNo", pageIndex + "");
        map.put("userId", LoginKeyUtil.getBizUserId());//用户id
        map.put("createById", "");


        ResponsJsonObjectData<RootNew> responsJsonObjectData = new ResponsJsonObjectData<RootNew>() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void success(RootNew rootNew) {
                mBizView.loadNewsSuccess(pageIndex, rootNew);
            }

            @Override
            public void failure(String msg) {
                mBizView.loadNewsFail(pageIndex, msg);
            }
        };
        httpProxy.loadQuestionList(map, responsJsonObjectData);
    }

    public void loadQuestionBanner(String location) {
        HashMap<String, String> map = new HashMap<>();
        map.put("location", location);

        ResponsStringData responsStringData = new ResponsStringData() {
            @Override
            public void success(String data) {
                Log.e("jsonData", data);
                try {
                    JSONObject object = new JSONObject(data);
                    // An empty data array ends here without calling the view, and a missing one
                    // goes to the catch.
                    if (object.getJSONArray("data") == null || object.getJSONArray("data").length() == 0) {
                        return;
                    }
                    BannerEntity bannerEntity = new Gson().fromJson(object.toString(), new TypeToken<BannerEntity>() {
                    }.getType());
                    mBizView.loadQuestionBannerSuccess(bannerEntity);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String msg) {
                // Only a network failure reaches loadQuestionBannerFail. An empty or unparsable
                // body does not.
                mBizView.loadQuestionBannerFail(msg);
            }
        };
        httpProxy.loadQuestionBanner(map, responsStringData);
    }

    /**
     * Takes the same callback path as loadNews but sends pageNo, and showStatus chooses which
     * endpoint to use.
     */
    public void loadHelpNews(final int pageIndex, String columnId, String showStatus) {
        Log.i("tag", "columnId = " + columnId);
        HashMap<String, String> map = new HashMap<>();
        map.put("columnId", columnId);
        map.put("pageNo", pageIndex + "");

        ResponsJsonObjectData<RootNew> responsJsonObjectData = new ResponsJsonObjectData<RootNew>() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void success(RootNew rootNew) {
                mBizView.loadNewsSuccess(pageIndex, rootNew);
            }

            @Override
            public void failure(String msg) {
                mBizView.loadNewsFail(pageIndex, msg);
            }

            @Override
            public void errorResponsDataTwo(int code, String msg) {
                super.errorResponsDataTwo(code, msg);
                mBizView.loadNewsFail(pageIndex, msg);
            }

            @Override
            public void errorResponsData(int code, String msg) {
                super.errorResponsData(code, msg);
                mBizView.loadNewsFail(pageIndex, msg);
            }
        };

        // showStatus "0" selects the hot list and any other value the new list. equals is called
        // on showStatus, so it must be non-null.
        if (showStatus.equals("0")) {
            httpProxy.loadHotList(map, responsJsonObjectData);
        } else {
            httpProxy.loadNewList(map, responsJsonObjectData);
        }
    }
}
