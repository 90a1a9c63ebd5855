/*
 * Lists visitors of the home page for the intent's userId, one page per request, appending each
 * page to records. Each row is kept as the raw JSONObject, so the adapter and the click handler
 * read the same fields (visitUser, nickName, photo, createDate) from it. The loading flag blocks
 * the more button while a request is in flight, and page moves forward only after a successful
 * response.
 */
package com.galmera.dailynews.author;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellalin.BaseUtils.GlideUtil;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页访问记录：谁访问了 "userId" 的主页，分页列出；点访客打开其作者页
 */
public class VisitRecordActivity extends BasicActivity {

    /**
     * Rows in display order; nothing clears it, since load(1) runs only once, at creation.
     */
    private final List<JSONObject> records = new ArrayList<>();
    private VisitAdapter adapter;
    private View visit_empty;
    private View visit_more;
    private String userId;
    private int page;
    /**
     * True from the start of a request until either callback runs.
     */
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_record);
        setBackClick();
        setBizTitle("访问记录");
        userId = getIntent().getStringExtra("userId");
        visit_empty = findViewById(R.id.visit_empty);
        visit_more = findViewById(R.id.visit_more);
        ListView visit_list = (ListView) findViewById(R.id.visit_list);
        adapter = new VisitAdapter();
        visit_list.setAdapter(adapter);
        visit_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position maps straight to records because the list has no header rows.
                JSONObject record = records.get(position);
                UiNavigateUtil.startAuthorActivity(VisitRecordActivity.this, record.optString("visitUser"),
                        record.optString("nickName"));
            }
        });
        visit_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps while a page is still loading, so the same page is not requested
                // twice.
                if (loading) {
                    return;
                }
                load(page + 1);
            }
        });
        load(1);
    }

    /**
     * 与作者主页的访客条相同的请求，逐页取
     */
    private void load(final int pageIndex) {
        HashMap<String, String> map = new HashMap<>();
        // homeUser is the page owner and userId is the logged-in viewer.
        map.put("homeUser", userId);
        map.put("userId", LoginKeyUtil.getBizUserId());
        map.put("page", String.valueOf(pageIndex));
        // Set before the call so a tap during the request is ignored.
        loading = true;
        httpProxy.loadVisitRecord(map, new ResponsStringData() {
            @Override
            public void success(String s) {
                // Cleared first, so a parse error or non-200 status still lets the more button be
                // used again.
                loading = false;
                try {
                    JSONObject obj = new JSONObject(s);
                    JSONObject data = obj.optJSONObject("data");
                    // Compared as a string, so a status sent as the number 200 or as the text
                    // "200" both pass.
                    if (!"200".equals(obj.optString("status")) || data == null) {
                        ToastUtil.show(obj.optString("message"));
                        return;
                    }
                    // page moves only on success, so a failed page is requested again with the
                    // same number.
                    page = pageIndex;
                    JSONArray rows = data.optJSONArray("rows");
                    for (int i = 0; rows != null && i < rows.length(); i++) {
                        records.add(rows.getJSONObject(i));
                    }
                    adapter.notifyDataSetChanged();
                    visit_empty.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
                    // 本页有记录且不是末页时，可再取下一页
                    visit_more.setVisibility(rows != null && rows.length() > 0 && !data.optBoolean("lastPage")
                            ? View.VISIBLE : View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String error) {
                loading = false;
                ToastUtil.show(error);
            }
        });
    }

    private class VisitAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public Object getItem(int position) {
            return records.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row view when there is one and inflates a new one only when
            // there is not.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_visit_record, parent, false);
            }
            JSONObject record = records.get(position);
            // The photo is requested again each time a row is bound, including recycled rows.
            GlideUtil.with(record.optString("photo"), (ImageView) convertView.findViewById(R.id.visit_photo));
            ((TextView) convertView.findViewById(R.id.visit_name)).setText(record.optString("nickName"));
            ((TextView) convertView.findViewById(R.id.visit_time)).setText(record.optString("createDate"));
            return convertView;
        }
    }
}
