/*
 * Shows the user's tip-off statistics and links to two lists: both buttons open KnockActivity,
 * told apart only by the title string passed in. loadCount runs once from onCreate and writes the
 * whole statistics block into baoliao_count as plain text.
 */
package com.galmera.dailynews.baoliao;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的爆料：本人（按手机号）的爆料统计，及进入“我的爆料”“我的问政”列表
 */
public class MyBaoliaoActivity extends BasicActivity {

    private TextView baoliao_count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_baoliao);
        setBackClick();
        setBizTitle("我的爆料");
        baoliao_count = (TextView) findViewById(R.id.baoliao_count);
        findViewById(R.id.my_baoliao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KnockActivity.getInstance(MyBaoliaoActivity.this, "我的爆料");
            }
        });
        findViewById(R.id.my_wenzheng).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KnockActivity.getInstance(MyBaoliaoActivity.this, "我的问政");
            }
        });
        loadCount();
    }

    /**
     * 统计的各项按服务端给出的名称与数目逐行列出
     */
    private void loadCount() {
        httpProxy.getBaoLiaoCount(new ResponsStringData() {
            @Override
            public void success(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    JSONObject data = object.optJSONObject("data");
                    // A non-200 status or a missing data object shows the server's message and
                    // leaves the text view as it was.
                    if (object.optInt("status") != 200 || data == null) {
                        ToastUtil.show(object.optString("message"));
                        return;
                    }
                    StringBuilder text = new StringBuilder();
                    Iterator<String> keys = data.keys();
                    // Each key of data becomes one line "key：value", in the order data.keys()
                    // yields them; for example {"total":5,"adopted":2} gives "total：5" then
                    // "adopted：2".
                    while (keys.hasNext()) {
                        String key = keys.next();
                        text.append(key).append("：").append(data.optString(key)).append("\n");
                    }
                    // trim drops the newline appended after the last line.
                    baoliao_count.setText(text.toString().trim());
                } catch (JSONException e) {
                    // Thrown only when the body itself is not a JSON object, since everything
                    // after that uses opt readers that return defaults instead of throwing.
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
