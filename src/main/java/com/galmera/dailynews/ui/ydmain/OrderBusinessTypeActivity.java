/*
 * Lists the business types returned by the findAllBusiness service and opens UserInfoSubActivity
 * for the one tapped, passing along the URL received through getInstance. One response drives two
 * things: entries without a URL fill the list, while an entry with a URL sets the top-right
 * button's text and the web address that button opens. Tapping that button appends the current
 * user id to the address and opens it in SimpleWebActivity.
 */
package com.galmera.dailynews.ui.ydmain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.ellalin.ui.SimpleWebActivity;
import com.galmera.dailynews.R;
import com.galmera.dailynews.ui.ydmain.BizEntity.BusinessBean;
import com.galmera.dailynews.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderBusinessTypeActivity extends BasicActivity {
    private LinearLayout back_can;
    private TextView tv_right;
    /**
     * Holds only the entries without a URL and is indexed by the tapped position, so it must stay
     * in the same order as the adapter's data.
     */
    private ArrayList<BusinessBean> list;
    private RecyclerView recycler_view;
    private OrderBusinessTypeAdapter adapter;
    /**
     * url is the caller's address forwarded to UserInfoSubActivity; myUrl stays null until a
     * response contains an entry with a URL.
     */
    private String url,myUrl; //预约的url

    public static void getInstance(Context context, String valueUrl) {
        Intent intent = new Intent(context, OrderBusinessTypeActivity.class);
        intent.putExtra("url", valueUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_business_type);
        list = new ArrayList<>();
        url = getIntent().getStringExtra("url");
        back_can = (LinearLayout) findViewById(R.id.back_can);
        tv_right = (TextView) findViewById(R.id.tv_right);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrderBusinessTypeAdapter();
        recycler_view.setAdapter(adapter);
        findAllBusiness();

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, Object data) {
                UserInfoSubActivity.getInstance(OrderBusinessTypeActivity.this,url,list.get(pos).getId(),list.get(pos).getB_name());
            }
        });
        back_can.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks "&" or "?" depending on whether the URL already has a query string. Does
                // nothing until myUrl has been set by a response containing a URL entry.
                if (StringUtils.isEmpty(myUrl)) {
                    return;
                }
                String target;
                // For example, page?a=1 becomes page?a=1&userId=… and a plain page becomes
                // page?userId=…
                if (myUrl.contains("?")){
                    target = myUrl+"&userId="+LoginKeyUtil.getBizUserId();
                }else {
                    target = myUrl+"?userId="+LoginKeyUtil.getBizUserId();
                }
                Intent intent = new Intent(OrderBusinessTypeActivity.this, SimpleWebActivity.class);
                intent.putExtra("title", tv_right.getText().toString());
                intent.putExtra("url", target);
                intent.putExtra("url", target);
                intent.putExtra("isShareClose", 0);
                startActivity(intent);
            }
        });
    }

    /**
     * 调用接口
     *
     */
    private void findAllBusiness() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("serviceName", "findAllBusiness");
        ResponsStringData callBack = new ResponsStringData() {
            @Override
            public void success(String info) {
                try {
                    // An empty response leaves the list and the button untouched, and a parse
                    // error falls into the empty catch, so the screen keeps what it showed before.
                    if (!StringUtils.isEmpty(info)) {
                        ArrayList<BusinessBean> beans = new Gson().fromJson(info,new TypeToken<ArrayList<BusinessBean>>(){}.getType());
                        list.clear();
                        // If several entries carry a URL, the last one sets both the button text
                        // and myUrl. Entries A (no URL), B (URL) and C (no URL) give a list of A
                        // and C and a button labelled B.
                        for (int i = 0;i<beans.size();i++){
                            BusinessBean bean = beans.get(i);
                            if (StringUtils.isEmpty(bean.getB_url())){
                                list.add(bean);
                            }else {
                                tv_right.setText(bean.getB_name());
                                myUrl = bean.getB_url();
                            }
                        }
                        // The adapter is cleared and refilled from list, so its positions match
                        // list for the click handler.
                        adapter.clearDatas();
                        adapter.addDatas(list);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {

                }
            }
            @Override
            public void failure(String errertInfo) {

            }
        };
        httpProxy.findAllBusiness(map, callBack);
    }

}
