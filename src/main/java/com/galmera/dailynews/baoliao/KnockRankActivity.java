/*
 * Shows a ranking screen. The signed-in user's photo and name come from LoginKeyUtil at once; then
 * one request through httpProxy.getIntegrationRank fills a list of RankEntity rows and the user's
 * own rank, amount and total count. The rows live in rankEntities, which is shared by reference
 * with KnockRankAdapter, so the callback only appends to it and notifies the adapter. onCreate
 * must bind views, build the adapter and only then request data, because the success callback uses
 * both the views and the adapter.
 */
package com.galmera.dailynews.baoliao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.umeng.socialize.utils.ContextUtil;
import com.galmera.dailynews.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KnockRankActivity extends BasicActivity {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.civ_head_image)
    CircleImageView civ_head_image;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_rank)
    TextView tv_rank;

    @BindView(R.id.tv_allnum)
    TextView tv_allnum;
    @BindView(R.id.tv_title)
    TextView tv_title;
    private KnockRankAdapter knockRankAdapter;
    /**
     * Owned here but handed to the adapter by reference. It is only ever appended to, so each
     * successful load adds rows after any already present.
     */
    private List<RankEntity> rankEntities = new ArrayList<>();

    /**
     * Starts this screen from any Context; no extras are passed.
     */
    public static void getInstance(Context context){
        context.startActivity(new Intent(context, KnockRankActivity.class));
    }

    @OnClick(R.id.rl_back)
    void back(View view){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knock_rank);
        ButterKnife.bind(this);
        tv_title.setText("榜单");
        initUserInfo();
        // The adapter must exist before the request is made, since the success callback calls
        // knockRankAdapter.notifyDataSetChanged().
        initRecycleView();
        initDataInfo();
    }

    private void initUserInfo() {
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.ahg) // 占位符
                .error(R.mipmap.ahg); // 错误占位符
        // If the photo is absent or fails to load, the ahg drawable is shown in its place.
        Glide.with(ContextUtil.getContext()).load(LoginKeyUtil.getUserPhoto())
                .apply(requestOptions)
                .into(civ_head_image);
        tv_name.setText(LoginKeyUtil.getUserName());
    }

    private void initDataInfo() {

        ResponsStringData responsStringData = new ResponsStringData() {
            @Override
            public void success(String returnData) {
                try {
                    JSONObject jsonObject = new JSONObject(returnData);
                    // Any status other than 200 shows the server's own message and changes nothing
                    // else on screen.
                    if (200 == jsonObject.optInt("status")) {
                        // getJSONObject and getJSONArray throw JSONException when the key is
                        // absent, so a response without data, list or personal ends in the catch
                        // and its generic toast. Because personal is read after list, the rows may
                        // already be shown when that happens.
                        JSONObject dataJsonObject = jsonObject.getJSONObject("data");
                        if (dataJsonObject != null) {
                            if (dataJsonObject.getJSONArray("list") != null) {
                                List<RankEntity> list = new Gson().fromJson(dataJsonObject.getJSONArray("list").toString(),
                                        new TypeToken<List<RankEntity>>() {
                                        }.getType());
                                rankEntities.addAll(list);
                                knockRankAdapter.notifyDataSetChanged();
                            }
                            JSONObject personJsonObject = dataJsonObject.getJSONObject("personal");
                            if (personJsonObject != null) {
                                tv_rank.setText(personJsonObject.getString("rowNo"));
                                tv_money.setText(personJsonObject.getString("koMoney"));
                                // Shows the count inside 共…名; for example, num 35 becomes 共35名.
                                tv_allnum.setText("共"+personJsonObject.getString("num")+"名");
                            }
                        }

                    } else {
                        ToastUtil.show(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    ToastUtil.show("抱歉，查询失败");
                }
            }
            @Override
            public void failure(String data) {
                ToastUtil.show(data);
            }
        };
        httpProxy.getIntegrationRank(responsStringData);

    }

    private void initRecycleView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        knockRankAdapter = new KnockRankAdapter(this, rankEntities) {
            @Override
            public void lazyRefresh() {

            }
        };
        mRecyclerView.setAdapter(knockRankAdapter);
    }
}
