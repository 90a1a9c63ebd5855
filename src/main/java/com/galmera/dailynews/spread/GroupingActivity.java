/*
 * A two-pane directory. Groups load once into parallel id and name lists. Tapping a group fetches
 * its numbers into the phones list, replacing the previous group's entries. Tapping a number opens
 * the dialler with that number filled in. Group replies are read by hand with org.json, and number
 * replies are parsed with Gson into TelBean.
 */
package com.galmera.dailynews.spread;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;
import com.galmera.dailynews.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 黄页分组：左边是分类（getPhoneGroups），点一个分类在右边列出它的号码（getPhoneByGroup），点号码拨号
 */
public class GroupingActivity extends BasicActivity {

    /**
     * groupIds and groupNames are parallel: list position i shows groupNames[i] and loads
     * groupIds[i]. Both grow together, and only in loadGroups.
     */
    private final List<String> groupIds = new ArrayList<>();
    private final List<String> groupNames = new ArrayList<>();
    /**
     * Each row map holds "name" and "number", the two keys SimpleAdapter binds to text1 and text2.
     */
    private final List<Map<String, String>> phones = new ArrayList<>();
    private ArrayAdapter<String> groupAdapter;
    private SimpleAdapter phoneAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grouping);
        setBackClick();
        setBizTitle("分组");
        ListView lv_group = (ListView) findViewById(R.id.lv_group);
        ListView lv_phone = (ListView) findViewById(R.id.lv_phone);
        // The activated row layout, combined with single choice mode, keeps the tapped group
        // highlighted.
        groupAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_activated_1, groupNames);
        lv_group.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv_group.setAdapter(groupAdapter);
        phoneAdapter = new SimpleAdapter(this, phones, android.R.layout.simple_list_item_2,
                new String[]{"name", "number"}, new int[]{android.R.id.text1, android.R.id.text2});
        lv_phone.setAdapter(phoneAdapter);
        lv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes groupIds directly because the adapter shows groupNames in
                // the same order.
                loadPhones(groupIds.get(position));
            }
        });
        lv_phone.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The number is empty when the entry has neither a mobile nor a landline; the tap
                // then does nothing. ACTION_DIAL only fills in the dialler, and the user still
                // places the call.
                String number = phones.get(position).get("number");
                if (!StringUtils.isEmpty(number)) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
                }
            }
        });
        loadGroups();
    }

    private void loadGroups() {
        // The dialog is dismissed on both success and failure.
        initPopDialog("加载中...");
        httpProxy.getPhoneGroups(new HashMap<String, String>(), new ResponsStringData() {
            @Override
            public void success(String json) {
                cancleDialog();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONArray data = jsonObject.optJSONArray("data");
                    // optInt gives 0 when status is missing, so that case is rejected like any
                    // non-200 status. It also returns early if "data" is absent or not an array.
                    // In all these cases the lists stay empty and no toast is shown.
                    if (jsonObject.optInt("status") != 200 || data == null) {
                        return;
                    }
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject group = data.getJSONObject(i);
                        // optString yields "" for a missing key. A group without an id still gets
                        // a row, and tapping it sends an empty phoneGroupId.
                        groupIds.add(group.optString("id"));
                        groupNames.add(group.optString("name"));
                    }
                    groupAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    // A reply that is not valid JSON is only logged; the user sees no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String error) {
                cancleDialog();
                ToastUtil.show("加载失败");
            }
        });
    }

    /**
     * Shows no loading dialog. Replies from quick successive taps each clear and refill the same
     * list, so whichever arrives last is shown.
     */
    private void loadPhones(String phoneGroupId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phoneGroupId", phoneGroupId);
        httpProxy.getPhoneByGroup(params, new ResponsStringData() {
            @Override
            public void success(String json) {
                // The list is cleared before parsing, so a parse error or empty data shows an
                // empty list rather than the previous group's numbers.
                phones.clear();
                try {
                    TelBean bean = new Gson().fromJson(json, TelBean.class);
                    if (bean != null && bean.getData() != null) {
                        for (Person person : bean.getData()) {
                            Map<String, String> row = new HashMap<>();
                            row.put("name", person.getName());
                            // The mobile number is preferred, and the landline is used when the
                            // mobile is empty, e.g. mobile "" with a telNum shows the telNum.
                            row.put("number", StringUtils.isEmpty(person.getMobile()) ? person.getTelNum() : person.getMobile());
                            phones.add(row);
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // This runs after the try, so the cleared list is shown even when parsing throws.
                phoneAdapter.notifyDataSetChanged();
            }

            @Override
            public void failure(String error) {
                // phones is not cleared here, so the previous group's numbers stay on screen.
                ToastUtil.show("加载失败");
            }
        });
    }
}
