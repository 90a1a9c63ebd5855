/*
 * Builds a "recommended follows" page with three user lists: latest recommendations, groups by
 * role, and "guess you like", plus a horizontal header of users already followed. onCreate settles
 * the device permission and guest identity, then calls getHeadData for the header and getDataInfo,
 * which runs the three list requests on a small thread pool. Each list callback fills its list,
 * sets its flag on the shared Success object and posts it to MHandler. Once all three flags are
 * set, MHandler refreshes every adapter and shows or hides the empty view. Follow buttons go
 * through followMe, which edits the item and Common.follow_list, then refrashList and getHeadData
 * bring the views up to date.
 */
package com.galmera.dailynews.follow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.App;
import com.galmera.dailynews.R;
import com.galmera.dailynews.adapter.ServiceBottomAdapter;
import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;
import com.galmera.dailynews.ui.ydmain.ListAdapter;
import com.galmera.dailynews.util.ItemAnimator;
import com.galmera.dailynews.util.StringUtils;
import com.galmera.dailynews.view.MySwipeRecyclerView;
import com.galmera.dailynews.view.StringText;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All three lists, the header list and the Success flags are fields shared between network
 * callbacks, pool threads and the main-thread handler, so any new loader must set its own flag and
 * post mSuccess or the page never leaves the loading state.
 */
public class RecommendFollowActivity extends BasicActivity {
    //推荐最新
    private final static int RECOMEND_TYPE = 1;
    //其他大V
    private final static int OTHER_TYPE = 2;
    //猜你喜欢
    private final static int LIKE_TYPE = 3;

    /**
     * These views are null until ButterKnife.bind in onCreate, so nothing may touch them before
     * setContentView and bind have run.
     */
    @BindView(R.id.mScrollView)
    ScrollView mScrollView;
    @BindView(R.id.recycle_recomend)
    RecyclerView recycle_recomend;
    @BindView(R.id.recycle_other)
    RecyclerView recycle_other;
    @BindView(R.id.recycle_like)
    RecyclerView recycle_like;
    /**
     * Shown only by MHandler, and only when all three loads have finished and all three lists are
     * empty; hidden in every other case.
     */
    @BindView(R.id.ll_null)
    LinearLayout ll_null;
    @BindView(R.id.et_search)
    EditText et_search;

    //1，推荐
    private ArrayList<HomeMultiItemEntity> homeDatas_recomend = new ArrayList<>();
    //2，大V
    private ArrayList<HomeMultiItemEntity> homeDatas_other = new ArrayList<>();
    //3，猜你喜欢
    private ArrayList<HomeMultiItemEntity> homeDatas_like = new ArrayList<>();

    private ArrayList<HomeMultiItemEntity> homeDatas_recomend_f = new ArrayList<>();
    private ArrayList<HomeMultiItemEntity> homeDatas_other_f = new ArrayList<>();
    private ArrayList<HomeMultiItemEntity> homeDatas_like_F = new ArrayList<>();

    /**
     * Each adapter is built on the matching list field itself, so callbacks change the list in
     * place and then call notifyDataSetChanged; replacing a list field with a new list would
     * detach it from its adapter.
     */
    private ListAdapter adapter_recomend;
    private ListAdapter adapter_other;
    private ListAdapter adapter_like;

    /**
     * Inflated by initHeadView and added as the header of adapter_recomend only; getHeadData
     * switches it between VISIBLE and GONE.
     */
    private View viewHead;
    private ServiceBottomAdapter followAdapter;
    /**
     * Backing list of followAdapter; getHeadData clears and refills it on each response, which is
     * why the adapter needs only notifyDataSetChanged.
     */
    private List<MultiItemEntity> follows = new ArrayList<>();

    /**
     * One instance is shared by all three list callbacks; each sets its own flag and posts the
     * same object, so the handler sees the combined state of all loads.
     */
    private Success mSuccess = new Success();
    /**
     * Created during field initialisation, so the Handler binds to the main looper and
     * handleMessage can touch views even when messages are posted from pool threads.
     */
    private MHandler mHandler = new MHandler(this);
    /**
     * Follow count from the previous logged-in header load; a drop, e.g. from 4 to 3 after an
     * unfollow, makes getHeadData reload all three lists. It starts at 0, so the first load never
     * triggers a reload.
     */
    private int followSize = 0;
    /**
     * Fan count from the last successful followMe, kept as a string; refrashList writes it into
     * each list item whose id is in Common.follow_list.
     */
    private String fansNumber="0";
    @OnClick(R.id.ll_back)
    void back(View view) {
        finish();
    }

    @OnClick(R.id.ll_search_main)
    void search(View view) {
        // Opens the more-recommendations screen with the role id Common.ROLE_ID_SU.
        RecommendMoreActivity.getInstance(this, Common.ROLE_ID_SU);
    }

    /**
     * setContentView and bind must come first because later steps use the bound views. Loading
     * either starts here or waits for onRequestPermissionsResult. initHeadView runs before
     * initRecycleView because the header is attached only if viewHead already exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_follow);
        ButterKnife.bind(this);
        show(this);
        // Without READ_PHONE_STATE, nothing is loaded here; the permission callback goes on to
        // fetch a guest id, whatever the login state.
        if (ActivityCompat.checkSelfPermission(RecommendFollowActivity.this, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(RecommendFollowActivity.this, new String[]{android.Manifest.permission.READ_PHONE_STATE}, 555);
        } else {
            // A user who is not logged in and has no stored guest id must get one from
            // loadUserOnlyId first; its success path then starts the same two loads as the other
            // branches.
            if (!LoginKeyUtil.isLogin()) {
                if (StringUtils.isEmpty(LoginKeyUtil.getAsYouke())) {
                    loadUserOnlyId();
                } else {
                    getHeadData();
                    getDataInfo();
                }
            } else {
                getHeadData();
                getDataInfo();
            }
        }
        initHeadView();
        initRecycleView();
        // Starts the page at the top, since the three non-scrolling lists inside the ScrollView
        // can make it taller than the screen.
        mScrollView.scrollTo(0, 0);
        // Posting a Success with all flags false makes MHandler take its else branch and hide
        // ll_null while loading is still under way.
        mSuccess.setSuccessRec(false);
        mSuccess.setSuccessOth(false);
        mSuccess.setSuccessLik(false);
        sendMessage(mSuccess);

    }

    @SuppressLint("MissingPermission")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 555 is the request code passed to requestPermissions in onCreate. On a single granted
        // result the device id is stored, then a guest id is requested; otherwise loading ends.
        if (requestCode == 555) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // getDeviceId needs READ_PHONE_STATE, which has just been granted; the annotation
                // silences the lint check that cannot see this.
                TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                String imei = telephonyManager.getDeviceId();
                App.setgImei2(imei);
                loadUserOnlyId();
            } else {
                cancel();
            }
        }
    }

    /**
     * @Description 获取用户唯一ID 没有登录时
     */
    private void loadUserOnlyId() {
        final Map<String, String> map = new HashMap<>();
        map.put("deviceType", "1");
        // The body must be JSON whose "status" is the string "200"; its "data" field is a JSON
        // string parsed a second time to read "id". That id is stored as the guest login before
        // the header and lists are requested. Any other status shows the server "message", and a
        // JSONException is only printed, which leaves the page empty.
        ResponsStringData loadCallback = new ResponsStringData() {
            @Override
            public void success(String s) {
                Log.e("jsonData********", "loadUserOnlyId===" + s);
                RecommendFollowActivity.this.cancel();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if ("200".equals(jsonObject.getString("status"))) {
                        String dataJson = jsonObject.getString("data");
                        JSONObject dataObject = new JSONObject(dataJson);
                        LoginKeyUtil.lgoinAsYouke(dataObject.getString("id"));
                        getHeadData();
                        getDataInfo();
                    } else {
                        Toast.makeText(RecommendFollowActivity.this, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RecommendFollowActivity.this.cancel();
            }

            @Override
            public void failure(final String s) {
                RecommendFollowActivity.this.cancel();
                Log.e("jsonData********", "s_______" + s);
            }

        };
        httpProxy.loadUserOnlyId(map, loadCallback);
    }

    /**
     * Also runs right after onCreate, so on first launch the header is requested twice. Each
     * return to this screen re-marks items found in the shared Common.follow_list and reloads the
     * header.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.i("size", "onResume");
        refrashList();

        getHeadData();
    }

    /**
     * MHandler reads the Success from msg.obj; a message with any other obj makes the handler call
     * cancel() and nothing else.
     */
    private void sendMessage(Success obj) {
        Message msg = new Message();
        msg.obj = obj;
        mHandler.sendMessage(msg);

    }

    /**
     * One flag per list. true means that request has finished, with data or without, and not that
     * any data arrived; MHandler acts only when all three are true.
     */
    private class Success {
        private boolean successRec = false;
        private boolean successOth = false;
        private boolean successLik = false;

        public Success() {
        }

        public boolean isSuccessRec() {
            return successRec;
        }

        public void setSuccessRec(boolean successRec) {
            this.successRec = successRec;
        }

        public boolean isSuccessOth() {
            return successOth;
        }

        public void setSuccessOth(boolean successOth) {
            this.successOth = successOth;
        }

        public boolean isSuccessLik() {
            return successLik;
        }

        public void setSuccessLik(boolean successLik) {
            this.successLik = successLik;
        }
    }

    /**
     * The Thread objects serve only as Runnables for the pool and are never started themselves.
     * shutdown lets the three queued tasks run and refuses new ones, and each call makes a fresh
     * pool. The flags are not reset here, so on a later call each callback's post finds all three
     * already true and refreshes at once.
     */
    private void getDataInfo() {
        Thread t1 = new Thread(new Runnable() {
            public void run() {
                recmend();
            }
        });

        Thread t2 = new Thread(new Runnable() {
            public void run() {
                recmendOther();

            }
        });

        Thread t3 = new Thread(new Runnable() {
            public void run() {
                getGussLike();
            }
        });

        ExecutorService service = Executors.newFixedThreadPool(5);
        service.execute(t1);
        service.execute(t2);
        service.execute(t3);
        service.shutdown();
    }

    /**
     * Reads a "data" array of users. If it has any, the list becomes a title row for
     * Common.ROLE_ID_CNXH followed by at most three users; for example, 5 users give the title
     * plus the first 3, 4 rows in all. Empty or "null" data leaves the list empty.
     */
    private void getGussLike() {
        ResponsStringData callback = new ResponsStringData() {
            @Override
            public void success(String s) {
                // The flag is set and posted even if the parsing that follows fails, so a bad
                // response cannot leave the page waiting forever.
                homeDatas_like.clear();
                mSuccess.setSuccessLik(true);
                sendMessage(mSuccess);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String data = jsonObject.optString("data");
                    // optString returns "" for a missing key and the text "null" for a JSON null,
                    // so both checks are needed to skip parsing.
                    if (!TextUtils.isEmpty(data) && !"null".equals(data)) {
                        JsonParser parser = new JsonParser();  //创建JSON解析器
                        JsonArray arry = parser.parse(data).getAsJsonArray(); //创建JsonArray对象
                        Gson gson = new Gson();
                        ArrayList<RecommendEntity.LatestRegUsers> datas = new ArrayList<>();
                        if (arry.size() > 0) {
                            for (JsonElement jsonElement : arry) {
                                RecommendEntity.LatestRegUsers user = gson.fromJson(jsonElement, new TypeToken<RecommendEntity.LatestRegUsers>() {
                                }.getType());
                                datas.add(user);
                            }
                        }
                        if (datas.size() > 0) {
                            homeDatas_like.add(new StringText(Common.ROLE_ID_CNXH, Common.getRoleStr(Common.ROLE_ID_CNXH), HomeMultiItemEntity.ITEM_TEXT));
                            if (datas.size() <= 3) {
                                homeDatas_like.addAll(datas);
                            } else {
                                homeDatas_like.add(datas.get(0));
                                homeDatas_like.add(datas.get(1));
                                homeDatas_like.add(datas.get(2));
                            }
                        }
                        // Only user rows are changed; the title StringText is skipped. Setting
                        // followedByMe to "2" makes the follow button treat each user as not yet
                        // followed, and 27 is the fileType every displayed user row gets here.
                        for (int i = 0; i < homeDatas_like.size(); i++) {
                            if (homeDatas_like.get(i) instanceof RecommendEntity.LatestRegUsers) {
                                RecommendEntity.LatestRegUsers latestRegUsers = (RecommendEntity.LatestRegUsers) homeDatas_like.get(i);
                                latestRegUsers.setFileType(27);
                                latestRegUsers.setFollowedByMe("2");
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String s) {
                ToastUtil.show(s);
                // The failure path also marks this list finished so MHandler can still finish when
                // the other two respond.
                mSuccess.setSuccessLik(true);
                sendMessage(mSuccess);
            }
        };
        httpProxy.gussLike(new HashMap<String, String>(), callback);
    }

    /**
     * "data" is an array of groups, each with a roleId and a userList. Each group adds a title row
     * for its role and then all its users, with no limit; for example, groups of 2 and 4 users
     * give 2 + 6 = 8 rows. Integer.parseInt requires roleId to be numeric text.
     */
    private void recmendOther() {
        ResponsStringData callback = new ResponsStringData() {
            @Override
            public void success(String s) {
                homeDatas_other.clear();
                mSuccess.setSuccessOth(true);
                sendMessage(mSuccess);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String data = jsonObject.optString("data");
                    if (!TextUtils.isEmpty(data) && !"null".equals(data)) {
                        JsonParser parser = new JsonParser();  //创建JSON解析器
                        JsonArray arry = parser.parse(data).getAsJsonArray(); //创建JsonArray对象
                        Gson gson = new Gson();
                        ArrayList<RecommendEntity.RecommendData> datas = new ArrayList<>();
                        if (arry.size() > 0) {
                            for (JsonElement jsonElement : arry) {
                                RecommendEntity.RecommendData group = gson.fromJson(jsonElement, new TypeToken<RecommendEntity.RecommendData>() {
                                }.getType());
                                // Only the follow flag is reset to "2" here; unlike the other two
                                // lists, fileType keeps whatever value was parsed.
                                for (int i = 0; i < group.getUserList().size(); i++) {
                                    group.getUserList().get(i).setFollowedByMe("2");
                                }
                                datas.add(group);
                                int roleId = Integer.parseInt(group.getRoleId());
                                String roleStr = Common.getRoleStr(roleId);
                                homeDatas_other.add(new StringText(roleId, roleStr, HomeMultiItemEntity.ITEM_TEXT));
                                homeDatas_other.addAll(group.getUserList());
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String s) {
                mSuccess.setSuccessOth(true);
                sendMessage(mSuccess);
                ToastUtil.show(s);
            }
        };
        httpProxy.otherList(callback);
    }

    /**
     * "data" is an object whose "rows" array holds users. The list becomes a title row for
     * Common.ROLE_ID_TJ followed by at most three users.
     */
    private void recmend() {
        Map<String, String> map = new HashMap<>();
        ResponsStringData callback = new ResponsStringData() {
            @Override
            public void success(String s) {
                homeDatas_recomend.clear();
                mSuccess.setSuccessRec(true);
                sendMessage(mSuccess);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String data = jsonObject.optString("data");
                    if (!TextUtils.isEmpty(data) && !"null".equals(data)) {
                        JsonParser parser = new JsonParser();  //创建JSON解析器
                        JsonObject object = parser.parse(data).getAsJsonObject();//创建JsonObject对象
                        JsonArray arry = object.getAsJsonArray("rows");  //得到为json的数组
                        Gson gson = new Gson();
                        ArrayList<RecommendEntity.LatestRegUsers> datas = new ArrayList<>();
                        if (arry.size() > 0) {
                            for (JsonElement jsonElement : arry) {
                                RecommendEntity.LatestRegUsers user = gson.fromJson(jsonElement, new TypeToken<RecommendEntity.LatestRegUsers>() {
                                }.getType());
                                datas.add(user);
                            }
                        }
                        if (datas.size() > 0) {
                            homeDatas_recomend.add(new StringText(Common.ROLE_ID_TJ, Common.getRoleStr(Common.ROLE_ID_TJ), HomeMultiItemEntity.ITEM_TEXT));
                            // With more than three users, homeDatas_recomend_f also gets the rows
                            // past the third. If it starts empty with 5 users it holds
                            // [T,u1,u2,u3,u4,u5]; removing indexes 3, 2, 1 and then 0 leaves
                            // [u4,u5].
                            if (datas.size()>3){
                                homeDatas_recomend_f.addAll(homeDatas_recomend);
                                homeDatas_recomend_f.addAll(datas);
                                if (homeDatas_recomend_f.size()>3){
                                    homeDatas_recomend_f.remove(3);
                                }if (homeDatas_recomend_f.size()>2){
                                    homeDatas_recomend_f.remove(2);
                                }if (homeDatas_recomend_f.size()>1){
                                    homeDatas_recomend_f.remove(1);
                                }
                                homeDatas_recomend_f.remove(0);
                                homeDatas_recomend.add(datas.get(0));
                                homeDatas_recomend.add(datas.get(1));
                                homeDatas_recomend.add(datas.get(2));
                            }else {
                                homeDatas_recomend.addAll(datas);
                            }

                        }
                        for (int i = 0; i < homeDatas_recomend.size(); i++) {
                            if (homeDatas_recomend.get(i) instanceof RecommendEntity.LatestRegUsers) {
                                RecommendEntity.LatestRegUsers latestRegUsers = (RecommendEntity.LatestRegUsers) homeDatas_recomend.get(i);
                                latestRegUsers.setFileType(27);
                                latestRegUsers.setFollowedByMe("2");
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String s) {
                mSuccess.setSuccessRec(true);
                sendMessage(mSuccess);
                ToastUtil.show(s);
            }
        };
        httpProxy.recommendList(map, callback);
    }

    //获取关注的数据
    private void getHeadData() {
        ResponsStringData callback = new ResponsStringData() {
            @Override
            public void success(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String data = jsonObject.optString("data");
                    // Cleared before the data check, so an empty or "null" response empties the
                    // header list but leaves viewHead's visibility as it was.
                    follows.clear();
                    if (!TextUtils.isEmpty(data) && !"null".equals(data)) {

                        JsonParser parser = new JsonParser();  //创建JSON解析器
                        JsonObject object = parser.parse(data).getAsJsonObject();//创建JsonObject对象
                        JsonArray arry = object.getAsJsonArray("rows");  //得到为json的数组
                        Gson gson = new Gson();
                        ArrayList<Follow> datas = new ArrayList<>();
                        if (arry.size() > 0) {
                            for (JsonElement jsonElement : arry) {
                                Follow follow = gson.fromJson(jsonElement, new TypeToken<Follow>() {
                                }.getType());
                                datas.add(follow);
                            }
                        }
                        if (datas.size() > 0) {
                            viewHead.setVisibility(View.VISIBLE);
                            for (Follow follow : datas) {
                                follow.setFileType(3);
                            }
                            follows.addAll(datas);
                        } else {
                            viewHead.setVisibility(View.GONE);
                        }
                    }

                    // The check comes after parsing, so guests still fill follows but the header
                    // stays hidden and is never notified.
                    if (!LoginKeyUtil.isLogin()) {
                        viewHead.setVisibility(View.GONE);
                        return;
                    }
                    followAdapter.notifyDataSetChanged();
                    if (followSize > follows.size()) {
                        getDataInfo();
                    }
                    followSize = follows.size();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String s) {
                // cancel() runs only when some list already holds data; otherwise ending the
                // loading state is left to MHandler.
                if (homeDatas_recomend.size() > 0 || homeDatas_other.size() > 0 || homeDatas_like.size() > 0) {
                    RecommendFollowActivity.this.cancel();
                }
            }
        };
        httpProxy.often(callback);
    }

    /**
     * Inflated without a parent, since the header is attached later through addHeaderView. A click
     * opens the author page of the followed user by id and name. An exception leaves viewHead or
     * followAdapter unset, and the lists are then built without the header.
     */
    private void initHeadView() {
        try {
            viewHead = LayoutInflater.from(this).inflate(R.layout.item_followed_head, null);
            MySwipeRecyclerView listView = (MySwipeRecyclerView) viewHead.findViewById(R.id.recyclerView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            listView.setLayoutManager(layoutManager);
            followAdapter = new ServiceBottomAdapter(follows);
            listView.setAdapter(followAdapter);
            followAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Positions outside follows, and null items, are ignored so the cast to Follow
                    // only sees real header entries.
                    if (position >= follows.size()) {
                        return;
                    }
                    Follow item = (Follow) followAdapter.getItem(position);
                    if (item == null) {
                        return;
                    }
                    UiNavigateUtil.startAuthorActivity(RecommendFollowActivity.this, item.getFolloweduserid(), item.getFollowedusername());

                }
            });
        } catch (Exception e) {
            // the header is optional; the lists still work without it
        }
    }

    /**
     * The three lists are wired the same way and differ only in data list, header and list type.
     * Their layout managers refuse vertical scrolling so the surrounding ScrollView scrolls the
     * whole page as one.
     */
    private void initRecycleView() {

        adapter_recomend = new ListAdapter(homeDatas_recomend) {
            @Override
            public void lazyRefresh() {
            }
        };
        adapter_recomend.setActivity(this);
        recycle_recomend.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recycle_recomend.setAdapter(adapter_recomend);
        // The followed-users header sits only above the recommended list; if initHeadView failed,
        // the list has no header.
        if (viewHead != null) {
            adapter_recomend.addHeaderView(viewHead);
        }
        recycle_recomend.setItemAnimator(new ItemAnimator());
        adapter_recomend.setClickListener(moreClick);
        adapter_recomend.setOnItemClickListener(itemClickListener);
        // Only the follow button reacts. A followedByMe of "2" means not followed: following needs
        // a stored user id and sends attentType "1". Any other value unfollows with attentType
        // "2", with no login check.
        adapter_recomend.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Log.i("position", "position = " + position);
                RecommendEntity.LatestRegUsers latestRegUsers = (RecommendEntity.LatestRegUsers) adapter.getItem(position);
                if (view.getId() == R.id.btn_follow) {
                    if (latestRegUsers.getFollowedByMe().equals("2")) {
                        // Guests have no user id, so they get a login prompt instead of a request.
                        if (TextUtils.isEmpty(LoginKeyUtil.getUserID())){
                            ToastUtil.show("抱歉，请您先登录再操作");
                        }else {
                            followMe(latestRegUsers, latestRegUsers.getId(), latestRegUsers.getNickName(), "1", position, RECOMEND_TYPE);
                        }
                    } else {
                        followMe(latestRegUsers, latestRegUsers.getId(), latestRegUsers.getNickName(), "2", position, RECOMEND_TYPE);
                    }
                }
            }
        });


        // Same wiring as the recommended list, without a header, and with OTHER_TYPE passed to
        // followMe.
        adapter_other = new ListAdapter(homeDatas_other) {
            @Override
            public void lazyRefresh() {
            }
        };
        adapter_other.setActivity(this);
        recycle_other.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recycle_other.setAdapter(adapter_other);
        recycle_other.setItemAnimator(new ItemAnimator());
        adapter_other.setClickListener(moreClick);
        adapter_other.setOnItemClickListener(itemClickListener);
        adapter_other.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Log.i("position", "position = " + position);
                RecommendEntity.LatestRegUsers latestRegUsers = (RecommendEntity.LatestRegUsers) adapter.getItem(position);
                if (view.getId() == R.id.btn_follow) {
                    if (latestRegUsers.getFollowedByMe().equals("2")) {
                        if (TextUtils.isEmpty(LoginKeyUtil.getUserID())){
                            ToastUtil.show("抱歉，请您先登录再操作");
                        }else {
                            followMe(latestRegUsers, latestRegUsers.getId(), latestRegUsers.getNickName(), "1", position, OTHER_TYPE);
                        }
                    } else {
                        followMe(latestRegUsers, latestRegUsers.getId(), latestRegUsers.getNickName(), "2", position, OTHER_TYPE);
                    }
                }
            }
        });


        // Same wiring again for the guess-you-like list, passing LIKE_TYPE.
        adapter_like = new ListAdapter(homeDatas_like) {
            @Override
            public void lazyRefresh() {
            }
        };
        adapter_like.setActivity(this);
        recycle_like.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recycle_like.setAdapter(adapter_like);
        recycle_like.setItemAnimator(new ItemAnimator());
        adapter_like.setClickListener(moreClick);
        adapter_like.setOnItemClickListener(itemClickListener);
        adapter_like.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Log.i("position", "position = " + position);
                RecommendEntity.LatestRegUsers latestRegUsers = (RecommendEntity.LatestRegUsers) adapter.getItem(position);
                if (view.getId() == R.id.btn_follow) {
                    if (latestRegUsers.getFollowedByMe().equals("2")) {
                        if (TextUtils.isEmpty(LoginKeyUtil.getUserID())){
                            ToastUtil.show("抱歉，请您先登录再操作");
                        }else {
                            followMe(latestRegUsers, latestRegUsers.getId(), latestRegUsers.getNickName(), "1", position, LIKE_TYPE);
                        }
                    } else {
                        followMe(latestRegUsers, latestRegUsers.getId(), latestRegUsers.getNickName(), "2", position, LIKE_TYPE);
                    }
                }
            }
        });
    }

    /**
     * 关注或取消关注用户
     */
    private void followMe(final RecommendEntity.LatestRegUsers user, final String userid, String username, final String attentType, final int position, final int listType) {
        // Every callback path (success, failure and onFail) ends with dismissProgress, so the
        // progress shown here is always closed. A null username is sent as an empty string.
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("attentUserId", userid);
        map.put("attentUserName", username == null ? "" : username);
        map.put("attentType", attentType);
        ResponsStringData followCallback = new ResponsStringData() {

            @Override
            public void success(final String json) {
                // After a follow, Common.follow_list holds only this user's id, so the next
                // refrashList marks just this user. The count comes from fansCount when that
                // string is non-empty, otherwise from getFans; for example, "12" becomes "13" and
                // fansNumber becomes "13".
                if (attentType.equals("1")) {
                    user.setFollowedByMe("1");
                    Common.follow_list.clear();
                    Common.follow_list.add(user.getId() + "");
                    if (!StringUtils.isEmpty(user.getFansCount())) {
                        int fans = Integer.parseInt(user.getFansCount());
                        user.setFansCount(fans + 1 + "");
                        fansNumber = user.getFansCount() + "";
                    } else if (!StringUtils.isEmpty(user.getFans() + "")) {
                        int fans = Integer.parseInt(user.getFans() + "");
                        user.setFans(fans + 1);
                        fansNumber = user.getFans() + "";
                    }
                } else {
                    // Unfollowing decreases the count the same way, for example "13" to "12", and
                    // removes this user's id from Common.follow_list.
                    user.setFollowedByMe("2");
                    Common.follow_list.remove(user.getId() + "");
                    if (!StringUtils.isEmpty(user.getFansCount())) {
                        int fans = Integer.parseInt(user.getFansCount());
                        user.setFansCount(fans - 1 + "");
                        fansNumber = user.getFansCount() + "";
                    } else if (!StringUtils.isEmpty(user.getFans() + "")) {
                        int fans = Integer.parseInt(user.getFans() + "");
                        user.setFans(fans - 1);
                        fansNumber = user.getFans() + "";
                    }
                }
                // refrashList pushes the change to all three lists. getHeadData then reloads the
                // header, and an unfollow that shrinks it, e.g. from 4 to 3, also reloads all
                // three lists through followSize.
                refrashList();
                getHeadData();
                dismissProgress();
            }

            @Override
            public void failure(String message) {
                dismissProgress();
            }

            @Override
            public void onFail() {
                super.onFail();
                dismissProgress();
            }

        };
        httpProxy.followMe(map, followCallback);
    }

    /**
     * Does nothing when Common.follow_list is empty. Otherwise each user row in all three lists
     * whose id is in it gets "1" and fansNumber, and all adapters are refreshed. Rows are only
     * ever set to followed here; an unfollow is applied to its item directly in followMe.
     */
    private void refrashList() {
        if (Common.follow_list.size() <= 0) {
            return;
        }
        for (int i = 0; i < homeDatas_recomend.size(); i++) {
            if (homeDatas_recomend.get(i) instanceof RecommendEntity.LatestRegUsers) {
                RecommendEntity.LatestRegUsers latestRegUsers = (RecommendEntity.LatestRegUsers) homeDatas_recomend.get(i);
                for (String followed : Common.follow_list) {
                    if (latestRegUsers.getId().equals(followed)) {
                        latestRegUsers.setFollowedByMe("1");
                        latestRegUsers.setFansCount(fansNumber);
                    }
                }
            }
        }
        for (int i = 0; i < homeDatas_other.size(); i++) {
            if (homeDatas_other.get(i) instanceof RecommendEntity.LatestRegUsers) {
                RecommendEntity.LatestRegUsers latestRegUsers = (RecommendEntity.LatestRegUsers) homeDatas_other.get(i);
                for (String followed : Common.follow_list) {
                    if (latestRegUsers.getId().equals(followed)) {
                        latestRegUsers.setFollowedByMe("1");
                        latestRegUsers.setFansCount(fansNumber);
                    }
                }
            }
        }
        for (int i = 0; i < homeDatas_like.size(); i++) {
            if (homeDatas_like.get(i) instanceof RecommendEntity.LatestRegUsers) {
                RecommendEntity.LatestRegUsers latestRegUsers = (RecommendEntity.LatestRegUsers) homeDatas_like.get(i);
                for (String followed : Common.follow_list) {
                    if (latestRegUsers.getId().equals(followed)) {
                        latestRegUsers.setFollowedByMe("1");
                        latestRegUsers.setFansCount(fansNumber);
                    }
                }
            }
        }
        adapter_recomend.notifyDataSetChanged();
        adapter_other.notifyDataSetChanged();
        adapter_like.notifyDataSetChanged();
    }

    /**
     * Only user rows open the author page; title rows (StringText) fail the instanceof check and
     * are ignored.
     */
    private BaseQuickAdapter.OnItemClickListener itemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            //跳作者主页
            if (adapter.getItem(position) instanceof RecommendEntity.LatestRegUsers) {
                RecommendEntity.LatestRegUsers latestRegUsers = (RecommendEntity.LatestRegUsers) adapter.getItem(position);
                if (latestRegUsers == null) {
                    return;
                }
                UiNavigateUtil.startAuthorActivity(RecommendFollowActivity.this, latestRegUsers.getId(), latestRegUsers.getNickName());
            }
        }
    };

    /**
     * Opens the more screen for the role id passed by ListAdapter, started for a result under
     * RecommendMoreActivity.INTENT_FOLLOW_MORE.
     */
    private ListAdapter.OnMoreClick moreClick = new ListAdapter.OnMoreClick() {
        @Override
        public void clickMore(int roleId) {
            Intent intent = new Intent(RecommendFollowActivity.this, RecommendMoreActivity.class);
            intent.putExtra("roleId", roleId);
            RecommendFollowActivity.this.startActivityForResult(intent, RecommendMoreActivity.INTENT_FOLLOW_MORE);
        }
    };

    /**
     * The activity is held only through a WeakReference, so a message that arrives after the
     * activity has been collected is dropped.
     */
    private static class MHandler extends Handler {
        private WeakReference<RecommendFollowActivity> context;

        MHandler(RecommendFollowActivity activity) {
            context = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (context.get() == null) {
                return;
            }
            RecommendFollowActivity activity = context.get();
            if (msg.obj instanceof Success) {
                Success mSuccess = (Success) msg.obj;
                // Adapters are refreshed and loading is cancelled only once all three loads have
                // reported; earlier posts just keep the empty view hidden.
                if (mSuccess.isSuccessLik() && mSuccess.isSuccessOth() && mSuccess.isSuccessRec()) {
                    Log.i("thread","Ending......");
                    activity.adapter_recomend.notifyDataSetChanged();
                    activity.adapter_other.notifyDataSetChanged();
                    activity.adapter_like.notifyDataSetChanged();
                    activity.cancel();
                    // The empty view appears only when all three lists are empty, e.g. all three
                    // requests returned no data or failed.
                    if (activity.homeDatas_recomend.size() <= 0 && activity.homeDatas_other.size() <= 0 && activity.homeDatas_like.size() <= 0) {
                        activity.ll_null.setVisibility(View.VISIBLE);
                    } else {
                        activity.ll_null.setVisibility(View.GONE);
                    }
                } else {
                    activity.ll_null.setVisibility(View.GONE);
                }
            } else {
                activity.cancel();
            }
        }
    }

}
