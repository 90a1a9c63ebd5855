/*
 * Village home page that loads the village name and intro once, then a paged list for whichever of
 * four tabs is selected, and offers a publish menu when the viewer is the village's own logged-in
 * account. The tab index decides the request in load: tab 1 uses a typed RootNew call, while tabs
 * 0, 2 and 3 share a string callback that parses JSON by hand. Every response goes through show,
 * which keeps ids and texts aligned by position so a clicked row maps back to its id. The tab
 * captured when a request starts is compared with the current tab, so a late response for another
 * tab is dropped.
 */
package com.galmera.dailynews.author;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.http.ResponsJsonObjectData;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.RootNew;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.Rows;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 乡村主页（"userId" 为乡村账号）：村情简介，及村有喜事、好人好事、乡村产品、村志四个列表；
 * 本人的乡村可发布这四类内容。
 */
public class CountryHomeActivity extends BasicActivity {

    /**
     * Tab titles in index order; the index is the type code used in load, open and choosePublish,
     * and entries 1 and 3 double as the newType passed to the detail page.
     */
    private static final String[] TABS = {"村有喜事", CountryNewDetailActivity.TYPE_GOOD, "乡村产品", CountryNewDetailActivity.TYPE_CUNZHI};
    /**
     * Rows requested per page; a response with at least this many rows is taken to have a next
     * page.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * ids and texts are parallel lists where position i in both is the same row; texts backs the
     * adapter, so it changes only together with notifyDataSetChanged.
     */
    private final List<String> ids = new ArrayList<>();
    private final List<String> texts = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private View country_empty;
    private View country_more;
    private String userId;
    /**
     * Selected tab index, 0 to 3; it starts at 0, matching the first tab added.
     */
    private int tab;
    /**
     * Last page number shown; the more button asks for page + 1.
     */
    private int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_home);
        setBackClick();
        setBizTitle("乡村主页");
        userId = getIntent().getStringExtra("userId");
        country_empty = findViewById(R.id.country_empty);
        country_more = findViewById(R.id.country_more);
        ListView country_list = (ListView) findViewById(R.id.country_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, texts);
        country_list.setAdapter(adapter);
        // The position indexes ids directly because the list has no header rows.
        country_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(ids.get(position));
            }
        });
        country_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for the page after the last one shown; page itself only moves when that
                // response reaches show.
                load(page + 1);
            }
        });

        TabLayout country_tabs = (TabLayout) findViewById(R.id.country_tabs);
        for (String name : TABS) {
            country_tabs.addTab(country_tabs.newTab().setText(name));
        }
        // The listener is added after the tabs, so the first tab's initial selection does not fire
        // it; the load(1) at the end of onCreate covers tab 0.
        country_tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab t) {
                tab = t.getPosition();
                // Clears the list at once so the old tab's rows are not shown, or opened with the
                // new tab's rules, while the new page loads.
                show(1, new ArrayList<String[]>());
                load(1);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab t) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab t) {
                load(1);
            }
        });

        View country_publish = findViewById(R.id.country_publish);
        // Publishing is shown only when the logged-in user's id equals the village id from the
        // intent.
        if (LoginKeyUtil.isLogin() && LoginKeyUtil.getBizUserId().equals(userId)) {
            country_publish.setVisibility(View.VISIBLE);
        }
        country_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePublish();
            }
        });
        // Info and the first page are requested independently; neither waits for the other.
        loadInfo();
        load(1);
    }

    /**
     * 村情村貌：村名与简介
     */
    private void loadInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        httpProxy.getCountryCQCMInfor(params, new ResponsStringData() {
            @Override
            public void success(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    JSONObject data = object.optJSONObject("data");
                    // Title and intro change only when status is 200 and data exists; otherwise
                    // the fixed title set in onCreate stays.
                    if (object.optInt("status") == 200 && data != null) {
                        setBizTitle(data.optString("name"));
                        ((TextView) findViewById(R.id.country_intro)).setText(data.optString("remarks"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String error) {
                ToastUtil.show(error);
            }
        });
    }

    private void load(final int pageIndex) {
        // The tab at request time, checked again in each callback.
        final int loading = tab;
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("pageNo", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        if (loading == 1) {
            httpProxy.getCountryGoodList(params, new ResponsJsonObjectData<RootNew>() {
                @Override
                public void success(RootNew rootNew) {
                    // E.g. a request starts on tab 1, the user switches to tab 2, and the tab 1
                    // response then arrives: loading is 1, tab is 2, so it is dropped.
                    if (loading != tab || rootNew.getData() == null) {
                        return;
                    }
                    List<String[]> rows = new ArrayList<>();
                    for (Rows row : rootNew.getData().getRows()) {
                        // Row text is title and creation date on two lines.
                        rows.add(new String[]{row.getId(), row.getTitle() + "\n" + row.getCreateDate()});
                    }
                    show(pageIndex, rows);
                }

                @Override
                public void failure(String error) {
                    ToastUtil.show(error);
                }
            });
            return;
        }
        // Shared by tabs 0, 2 and 3; only the text format and the endpoint differ.
        ResponsStringData callback = new ResponsStringData() {
            @Override
            public void success(String s) {
                if (loading != tab) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(s);
                    JSONObject data = object.optJSONObject("data");
                    if (object.optInt("status") != 200 || data == null) {
                        ToastUtil.show(object.optString("message"));
                        return;
                    }
                    JSONArray array = data.optJSONArray("rows");
                    List<String[]> rows = new ArrayList<>();
                    // A missing rows array gives an empty list, which on page 1 shows the empty
                    // view.
                    for (int i = 0; array != null && i < array.length(); i++) {
                        JSONObject row = array.getJSONObject(i);
                        String text;
                        // Tab 2 shows title and price on one line, tab 3 content and date, tab 0
                        // title and date.
                        if (loading == 2) {
                            text = row.optString("title") + "  ￥" + row.optString("price");
                        } else if (loading == 3) {
                            text = row.optString("content") + "\n" + row.optString("createDate");
                        } else {
                            text = row.optString("title") + "\n" + row.optString("createDate");
                        }
                        rows.add(new String[]{row.optString("id"), text});
                    }
                    show(pageIndex, rows);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String error) {
                ToastUtil.show(error);
            }
        };
        // Tab 1 returned above, so any index other than 0 and 2 here is tab 3.
        if (loading == 0) {
            httpProxy.getCountryCunYouXiShi(params, callback);
        } else if (loading == 2) {
            httpProxy.getCountryZCZXList(params, callback);
        } else {
            httpProxy.getCountryCunZhiList(params, callback);
        }
    }

    /**
     * 每行是 {id, 文字}；第 1 页替换列表，之后的页接在后面
     */
    private void show(int pageIndex, List<String[]> rows) {
        // Page 1 replaces the list; any later page is appended.
        if (pageIndex == 1) {
            ids.clear();
            texts.clear();
        }
        page = pageIndex;
        for (String[] row : rows) {
            ids.add(row[0]);
            texts.add(row[1]);
        }
        adapter.notifyDataSetChanged();
        country_empty.setVisibility(ids.isEmpty() ? View.VISIBLE : View.GONE);
        // E.g. 20 rows shows the more button, 7 rows hides it; if a page had exactly 20 and
        // nothing follows, the next request returns 0 rows and hides it then.
        country_more.setVisibility(rows.size() >= PAGE_SIZE ? View.VISIBLE : View.GONE);
    }

    /**
     * 产品没有详情页，其余打开各自的详情
     */
    private void open(String id) {
        // Uses the current tab, which matches the rows shown because switching tabs clears the
        // list; tab 2 has no action.
        if (tab == 0) {
            UiNavigateUtil.startCountryActDetailActivity(this, id);
        } else if (tab == 1 || tab == 3) {
            // TABS[tab] is TYPE_GOOD or TYPE_CUNZHI, which the detail page uses to choose its
            // endpoint.
            UiNavigateUtil.startCountryNewDetailActivity(this, id, TABS[tab]);
        }
    }

    private void choosePublish() {
        new AlertDialog.Builder(this)
                .setTitle("发布")
                .setItems(TABS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index into TABS, so the cases follow the tab order.
                        switch (which) {
                            case 0:
                                // Only the tab 0 form receives a type, here the tab's title.
                                UiNavigateUtil.startAddCountryActActivity(CountryHomeActivity.this, userId, TABS[0]);
                                break;
                            case 1:
                                UiNavigateUtil.startAddGoodActivity(CountryHomeActivity.this, userId);
                                break;
                            case 2:
                                UiNavigateUtil.startAddProductActivity(CountryHomeActivity.this, userId);
                                break;
                            default:
                                UiNavigateUtil.startAddCunZhiActivity(CountryHomeActivity.this, userId);
                                break;
                        }
                    }
                }).show();
    }

    /**
     * Runs on every return to this activity, including from a detail page, and resets the current
     * tab to page 1; loadInfo is not repeated.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // 从发布页回来，刷新当前列表
        load(1);
    }
}
