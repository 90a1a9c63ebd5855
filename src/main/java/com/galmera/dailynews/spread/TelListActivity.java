/*
 * Shows the user's phone contact list from the server, sorted and grouped by the pinyin initial of
 * each name, with a side letter index bar that scrolls the list to a group. Loading waits on the
 * READ_CONTACTS permission: onCreate, onResume and onRequestPermissionsResult either ask for it or
 * build the views and fetch data. Each "200" response from httpProxy.getPhoneList is cached under
 * the key "tellist6" and parsed into the shared persons list, which feeds both the adapter and the
 * index bar. onResume replays the cache first and fetches again only while isFirst is still true.
 * Pull-down refresh fetches again, and a header row opens the grouping, category and search
 * screens.
 */
package com.galmera.dailynews.spread;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.ellalin.widget.pulltorefresh.PullToRefreshBase;
import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.util.NetWorkUtil;
import com.galmera.dailynews.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnRefreshListener2 so the pull-to-refresh view calls back into this activity. Only
 * the pull-down callback does anything, because initview sets the pull-down-only mode.
 */
public class TelListActivity extends BasicActivity implements PullToRefreshBase.OnRefreshListener2 {
    private LinearLayout back_can;
    private EditText et_search;
    /**
     * Shared by every click handler in initview, each of which replaces it with a new Intent
     * before starting it.
     */
    private Intent intent;
    private PullToRefreshRecyclerView rvMain;
    private TelListAdapter telListAdapter;
    private RelativeLayout rl_fenzu, rl_zuire, rl_zuixin, rl_tuijian, rl_zuijin;
    private LinearLayoutManager linearmanger;
    private TextView tvMain;
    private IndexWord iwMain;
    /**
     * Created on the thread that builds the activity, so its posted runnables touch tvMain on that
     * thread. Its only use is the delayed hiding of the letter overlay, and onDestroy clears it.
     */
    private Handler handler =  new Handler();
    /**
     * Rebuilt from scratch by each parse with a "200" status and kept sorted the same way as the
     * adapter data, so scrollToLetter can search it by position.
     */
    private ArrayList<Person> persons;
    /**
     * Set before either permission request so that onResume, which runs right after onCreate, does
     * not ask a second time. Nothing resets it, so each instance asks at most once.
     */
    private boolean permissionAsked;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tel_list);
        // The loading dialog prepared here is dismissed through cancleDialog after every parse,
        // success or failure.
        initPopDialog("加载中...");
        persons = new ArrayList<>();
        // The request code 201 used here must match the case in onRequestPermissionsResult.
        // CALL_PHONE is asked for at the same time because the adapter dials with ACTION_CALL.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            permissionAsked = true;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE}, 201);
        } else {
            initData();
            initview();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 201:
                // Only the first result, READ_CONTACTS, decides whether the list is loaded, as in
                // onResume. An empty result leaves the views uninitialised.
                if(grantResults.length>0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        initData();
                        initview();
                    } else {
                        return;
                    }
                }else {
                    return;
                }
                break;
        }
    }
    /**
     * Must run before any parse, because jsonData and the initData callback write to iwMain,
     * rvMain and telListAdapter. linearmanger is assigned inline so that MoveToPosition can later
     * read the visible item range from it.
     */
    private void initview() {
        /**初始化控件*/
        back_can = (LinearLayout) findViewById(R.id.back_can);
        et_search = (EditText) findViewById(R.id.et_search);
        rvMain = (PullToRefreshRecyclerView) findViewById(R.id.rv_main);
        rvMain.getRefreshableView().setLayoutManager(linearmanger = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        telListAdapter = new TelListAdapter(this);
        View headView = LayoutInflater.from(this).inflate(R.layout.item_tel_headview, null);
        rl_fenzu = (RelativeLayout) headView.findViewById(R.id.rl_fenzu);
        rl_zuire = (RelativeLayout) headView.findViewById(R.id.rl_zuire);
        rl_zuixin = (RelativeLayout) headView.findViewById(R.id.rl_zuixin);
        rl_tuijian = (RelativeLayout) headView.findViewById(R.id.rl_tuijian);
        rl_zuijin = (RelativeLayout) headView.findViewById(R.id.rl_zuijin);
        telListAdapter.setHeaderView(headView);
        rvMain.getRefreshableView().setAdapter(telListAdapter);
        rvMain.setScrollingWhileRefreshingEnabled(true);
        //设置下拉刷新模式
        rvMain.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        rvMain.setOnRefreshListener(this);
        tvMain = (TextView) findViewById(R.id.tv_main);
        iwMain = (IndexWord) findViewById(R.id.iw_main);
        /**设置点击事件*/
        rl_fenzu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(TelListActivity.this,
                        GroupingActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        rl_zuire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(TelListActivity.this,
                        MailListActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });
        rl_zuixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(TelListActivity.this,
                        MailListActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
            }
        });
        rl_tuijian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(TelListActivity.this,
                        MailListActivity.class);
                intent.putExtra("type", 4);
                startActivity(intent);
            }
        });
        rl_zuijin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(TelListActivity.this,
                        MailListActivity.class);
                intent.putExtra("type", 5);
                startActivity(intent);
            }
        });
        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(TelListActivity.this,
                        SearchTelActivity.class);
                startActivity(intent);
            }
        });
        back_can.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Called after each successful parse, and each call replaces the listener on the index bar. A
     * letter press scrolls the list and shows that letter in tvMain as a large overlay.
     */
    private void setTvWord() {
        iwMain.setIndexPressWord(new IndexWord.IndexPressWord() {
            @Override
            public void setIndexPressWord(String word) {
                scrollToLetter(word);
                tvMain.setVisibility(View.VISIBLE);
                tvMain.setText(word);
                // Each press hides the overlay 2000 ms later. Earlier pending hides are removed
                // first, so only the latest press counts.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvMain.setVisibility(View.GONE);
                    }
                },2000);
            }
        });
    }

    /**
     * Scans persons in order and stops at the first person whose pinyin begins with the pressed
     * letter. Because persons is sorted by pinyin, that person is the start of the letter's group.
     * For example, with pinyin "an", "bai", "bo", pressing "b" gives position 1. A letter with no
     * match scrolls nothing.
     */
    private void scrollToLetter(String letter) {
        for (int position = 0; position < persons.size(); position++) {
            if (persons.get(position).getPinyin().substring(0, 1).equals(letter)) {
                if (persons.size()>=position) {
                    View item = rvMain.getChildAt(position);
                    MoveToPosition(linearmanger,rvMain, position);
                    break;
                }
            }
        }
    }
    // 移动 到某一位置
    public void MoveToPosition(LinearLayoutManager manager,
                               PullToRefreshRecyclerView mRecyclerView, int n) {
        // The three cases bring item n to the top of the list where possible. If n is above the
        // visible range, scrollToPosition puts it at the top edge. If n is on screen, the view
        // finds its child and scrolls by that child's top offset: with first=3, n=5 and child 2 at
        // top 240 px, scrollBy(0, 240) lifts it to the top.
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            mRecyclerView.getRefreshableView().scrollToPosition(n);
        } else if (n <= lastItem) {
            View child = mRecyclerView.getRefreshableView().getChildAt(n - firstItem);
            if (child != null) {
                int top = child.getTop();
                mRecyclerView.getRefreshableView().scrollBy(0, top);
            }
        } else {
            // Below the visible range, scrollToPosition only scrolls far enough to bring the item
            // on screen, so it ends up at the bottom edge rather than at the top.
            mRecyclerView.getRefreshableView().scrollToPosition(n);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While permission is missing, this branch only asks, and only if onCreate has not already
        // done so. It never builds the views, so a later grant is handled by
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            if (!permissionAsked) {
                permissionAsked = true;
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE}, 201);
            }
        }else {
            //有缓存先加载缓存
            String cacheData = CacheManager.getInstance().readNewByPageFlag("tellist"+6);
            // The cached response is shown straight away. It is the same string that the last
            // "200" fetch saved, and jsonData saves it back again unchanged.
            if (!StringUtils.isEmpty(cacheData)){
                jsonData(cacheData);
            }
            // isFirst turns false only after a fetch returns a "200" status. From then on,
            // resuming shows only the cached list until the user pulls to refresh.
            if(isFirst){
                initData();
            }
        }
    }

    /**
     * Parses a response much as the network callback in initData does, except that isFirst
     * is left unchanged. A non-"200" status changes nothing.
     */
    private void jsonData(String response) {
        try {
            JSONObject json = new JSONObject(response);
            String status = json.getString("status");
            JSONArray data = json.optJSONArray("data");
            if ("200".equals(status)) {
                CacheManager.getInstance().saveNewByPageFlag("tellist"+6,response);
                // persons is cleared before the length check, and an empty data array also
                // empties the adapter.
                persons.clear();
                if (data.length() > 0) {
                    Set<String> set = new HashSet<String>();
                    for (int i = 0 ; i < data .length(); i++) {
                        JSONObject item= (JSONObject) data.get(i);
                        Person bean = new Person();
                        bean.setName(item.getString("master"));
                        bean.setMobile(item.getString("mobile"));
                        bean.setTotalNum(item.getInt("totalNum"));
                        bean.setId(item.getString("id"));
                        bean.setUrl(item.getString("icon"));
                        bean.setCheck(false);
                        String name = bean.getName();
                        // The pinyin is taken from the first character of the name only. The set
                        // keeps the first letter of that pinyin, and duplicates collapse, so each
                        // letter shows once on the index bar.
                        String pinyin = PinYinUtils.getPinYin(name.substring(0, 1));
                        bean.setPinyin(pinyin);
                        persons.add(bean);
                        set.add(PinYinUtils.getPinYin(name.substring(0, 1)).substring(0, 1));
                    }
                    // Entries whose pinyin is exactly "#" go to the end, and all others sort by
                    // plain string comparison. For example, "#", "li", "an" sort as "an", "li",
                    // "#".
                    Collections.sort(persons, new Comparator<Person>() {
                        @Override
                        public int compare(Person p1, Person p2) {
                            if (p1.getPinyin().equals("#") && !p2.getPinyin().equals("#")) {
                                return 1;
                            } else if (!p1.getPinyin().equals("#") && p2.getPinyin().equals("#")) {
                                return -1;
                            }
                            return p1.getPinyin().compareTo(p2.getPinyin());
                        }
                    });
                    List<String> list = new ArrayList<String>(set);
                    // The letters are sorted the same way so that the index bar's order from top
                    // to bottom matches the order of the groups in the list.
                    Collections.sort(list, new Comparator<String>() {
                        @Override
                        public int compare(String o1, String o2) {
                            if (o1.equals("#")) {
                                return 1;
                            } else if (o2.equals("#")) {
                                return -1;
                            }
                            return o1.compareTo(o2);
                        }
                    });
                    iwMain.initpaint(list);
                    ViewGroup.LayoutParams layoutParams = iwMain.getLayoutParams();
                    final RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) layoutParams;
                    final int letterCount = list.size();
                    // The index bar height scales with the number of letters. For example, 10
                    // letters on a 36 px wide bar give 10*36/1.8 = 200 px. The height is set in a
                    // posted runnable so that getWidth() is read once the bar has been laid out.
                    iwMain.post(new Runnable() {
                        @Override
                        public void run() {
                            param.height = (int) (letterCount * iwMain.getWidth() / 1.8);
                            iwMain.setLayoutParams(param);
                            iwMain.invalidate();
                        }
                    });
                    setTvWord();
                    rvMain.onRefreshComplete();
                    telListAdapter.clearDatas();
                    telListAdapter.addDatas(persons);
                    telListAdapter.notifyDataSetChanged();
                } else {
                    telListAdapter.clearDatas();
                    telListAdapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after the try block, so the dialog closes even when the status is not "200" or a
        // JSONException is caught.
        cancleDialog();
    }

    /**
     * Sends getPhoneList with an empty parameter map. The success callback parses the response the
     * same way jsonData does, but also clears isFirst and sets the index bar height at once rather
     * than in a posted runnable. The failure callback only closes the dialog and ends the refresh
     * animation.
     */
    private void initData() {
        HashMap<String, String> params = new HashMap<>();
        ResponsStringData listener = new ResponsStringData() {
            @Override
            public void success(String response) {
                try {
                    JSONObject json = new JSONObject(response);

                    String status = json.getString("status");
                    JSONArray data = json.optJSONArray("data");
                    if ("200".equals(status)) {
                        CacheManager.getInstance().saveNewByPageFlag("tellist"+6,response);
                        // Cleared only once the status is "200", so a failed or rejected request
                        // leaves onResume fetching again on the next resume.
                        isFirst = false;
                        persons.clear();
                        if (data.length() > 0) {
                            Set<String> set = new HashSet<String>();
                            for (int i = 0 ; i < data .length(); i++) {
                                JSONObject item= (JSONObject) data.get(i);
                                Person bean = new Person();
                                bean.setName(item.getString("master"));
                                bean.setMobile(item.getString("mobile"));
                                bean.setTotalNum(item.getInt("totalNum"));
                                bean.setId(item.getString("id"));
                                bean.setUrl(item.getString("icon"));
                                bean.setCheck(false);
                                String name = bean.getName();
                                String pinyin = PinYinUtils.getPinYin(name.substring(0, 1));
                                bean.setPinyin(pinyin);
                                persons.add(bean);
                                set.add(PinYinUtils.getPinYin(name.substring(0, 1)).substring(0, 1));
                            }
                            Collections.sort(persons, new Comparator<Person>() {
                                @Override
                                public int compare(Person p1, Person p2) {
                                    if (p1.getPinyin().equals("#") && !p2.getPinyin().equals("#")) {
                                        return 1;
                                    } else if (!p1.getPinyin().equals("#") && p2.getPinyin().equals("#")) {
                                        return -1;
                                    }
                                    return p1.getPinyin().compareTo(p2.getPinyin());
                                }
                            });
                            List<String> list = new ArrayList<String>(set);
                            Collections.sort(list, new Comparator<String>() {
                                @Override
                                public int compare(String o1, String o2) {
                                    if (o1.equals("#")) {
                                        return 1;
                                    } else if (o2.equals("#")) {
                                        return -1;
                                    }
                                    return o1.compareTo(o2);
                                }
                            });
                            iwMain.initpaint(list);
                            ViewGroup.LayoutParams layoutParams = iwMain.getLayoutParams();
                            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) layoutParams;
                            // Uses the width the index bar has at this moment. Like jsonData, it
                            // gives one bar width of height for each 1.8 letters.
                            param.height = (int) (list.size() * iwMain.getWidth() / 1.8);
                            iwMain.setLayoutParams(param);
                            iwMain.invalidate();
                            setTvWord();
                            rvMain.onRefreshComplete();
                            telListAdapter.clearDatas();
                            telListAdapter.addDatas(persons);
                            telListAdapter.notifyDataSetChanged();
                        } else {
                            telListAdapter.clearDatas();
                            telListAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Both calls run on every success path, including a non-"200" status or a parse
                // error, so the spinner and the dialog never stay up after a reply.
                cancleDialog();
                rvMain.onRefreshComplete();

            }

            @Override
            public void failure(String info) {
                cancleDialog();
                rvMain.onRefreshComplete();

            }
        };
        httpProxy.getPhoneList(params, listener);

    }
    /**
     * True until the first fetch that returns a "200" status. onResume reads it to decide whether
     * to fetch again.
     */
    private boolean isFirst = true;

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // With no network the refresh ends at once, so the pull header does not keep spinning. The
        // list already shown is left as it is.
        if (NetWorkUtil.getNetStatus(this) == NetWorkUtil.NetworkType.NONE) {
            ToastUtil.show("暂无网络访问，请检查网络");
            rvMain.onRefreshComplete();
            return;
        }
        initData();
    }
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    protected void onDestroy() {
        // Drops any pending hide of the overlay so it cannot run after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
