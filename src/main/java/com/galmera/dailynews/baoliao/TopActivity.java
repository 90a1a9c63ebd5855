/*
 * Shows the tip-off points ranking: rankEntities is the single list KnockRankAdapter reads, and
 * loadRank refills it from getIntegrationRank and then notifies the adapter. loadRank runs from
 * onCreate and again whenever the adapter calls lazyRefresh.
 */
package com.galmera.dailynews.baoliao;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 爆料积分榜的榜单（不含本人名次，本人名次见 KnockRankActivity）
 */
public class TopActivity extends BasicActivity {

    /**
     * Final and shared with the adapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    private final List<RankEntity> rankEntities = new ArrayList<>();
    private KnockRankAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top);
        setBackClick();
        setBizTitle("爆料榜");
        RecyclerView top_list = (RecyclerView) findViewById(R.id.top_list);
        top_list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new KnockRankAdapter(this, rankEntities) {
            @Override
            public void lazyRefresh() {
                loadRank();
            }
        };
        top_list.setAdapter(adapter);
        loadRank();
    }

    private void loadRank() {
        httpProxy.getIntegrationRank(new ResponsStringData() {
            @Override
            public void success(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    JSONObject data = object.optJSONObject("data");
                    // On a non-200 status or missing data the message is shown and the current
                    // rows stay on screen, because clearing happens only after this check.
                    if (object.optInt("status") != 200 || data == null) {
                        ToastUtil.show(object.optString("message"));
                        return;
                    }
                    JSONArray list = data.optJSONArray("list");
                    // With no list array in data the board ends up empty: cleared here and nothing
                    // added below.
                    rankEntities.clear();
                    if (list != null) {
                        // Gson maps each object of the list array onto RankEntity by field name.
                        List<RankEntity> rows = new Gson().fromJson(list.toString(),
                                new TypeToken<List<RankEntity>>() { }.getType());
                        rankEntities.addAll(rows);
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    ToastUtil.show("抱歉，查询失败");
                }
            }

            @Override
            public void failure(String error) {
                ToastUtil.show(error);
            }
        });
    }
}
