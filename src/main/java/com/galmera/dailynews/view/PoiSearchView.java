/*
 * The search box or button starts search, which runs the geocoder on a new thread and keeps the
 * first address line of each result. The list is then handed back to the main thread to replace
 * positions. Tapping a row returns that line to the caller and closes the page.
 */
package com.galmera.dailynews.view;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galmera.dailynews.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 地点搜索页：按输入的名称用系统地理编码查地点，点一个地点后把它的地址放在 "position" 里返回
 */
public class PoiSearchView extends AppCompatActivity {

    /**
     * Upper bound on how many addresses one lookup asks for.
     */
    private static final int MAX_RESULTS = 20;

    private EditText edit_search;
    private ArrayAdapter<String> adapter;
    /**
     * Backing list of the adapter, shared by reference, so changing it and calling
     * notifyDataSetChanged updates the rows.
     */
    private final List<String> positions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi_search);
        edit_search = (EditText) findViewById(R.id.edit_search);
        ListView list_poi = (ListView) findViewById(R.id.list_poi);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, positions);
        list_poi.setAdapter(adapter);
        list_poi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // The row position indexes positions directly, since the adapter shows that list
                // in order.
                data.putExtra("position", positions.get(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action runs a query. Other editor actions fall through to
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    private void search() {
        final String keyword = edit_search.getText().toString().trim();
        // An empty or whitespace-only box does nothing and shows no message.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // Without a geocoder backend the lookup cannot return results, so the user is told and no
        // thread starts.
        if (!Geocoder.isPresent()) {
            Toast.makeText(this, "本机不能搜索地点", Toast.LENGTH_SHORT).show();
            return;
        }
        // 地理编码要联网，放到后台线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> found = new ArrayList<>();
                try {
                    List<Address> addresses = new Geocoder(PoiSearchView.this, Locale.getDefault()).getFromLocationName(keyword, MAX_RESULTS);
                    if (addresses != null) {
                        for (Address address : addresses) {
                            if (address.getMaxAddressLineIndex() >= 0) {
                                found.add(address.getAddressLine(0));
                            }
                        }
                    }
                } catch (IOException e) {
                    // 查询失败时按没有结果处理
                }
                // The adapter and list must be changed on the main thread, so the results cross
                // back here.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each search replaces the previous results rather than adding to them.
                        positions.clear();
                        positions.addAll(found);
                        adapter.notifyDataSetChanged();
                        if (found.isEmpty()) {
                            Toast.makeText(PoiSearchView.this, "没有找到地点", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }
}
