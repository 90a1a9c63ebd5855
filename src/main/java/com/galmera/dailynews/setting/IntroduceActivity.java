/*
 * On create, it requests the basic-info entries for getCode() and shows the first entry's remarks
 * as HTML. A subclass can override getPageTitle and getCode to reuse the same page for another
 * text.
 */
package com.galmera.dailynews.setting;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关于我们：应用介绍，取自服务端的基础信息（loadSearch，按 code 取，正文在 remarks）
 */
public class IntroduceActivity extends BasicActivity {

    private TextView tv_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_page);
        setBackClick();
        // Called during onCreate, so an override runs before any code that a subclass puts after
        // its own super.onCreate call.
        setBizTitle(getPageTitle());
        tv_content = (TextView) findViewById(R.id.tv_content);
        loadContent();
    }

    protected String getPageTitle() {
        return "关于我们";
    }

    /**
     * 基础信息的 code
     */
    protected String getCode() {
        return "introduce";
    }

    private void loadContent() {
        HashMap<String, String> params = new HashMap<>();
        params.put("code", getCode());
        // httpProxy is not declared here; it is inherited from BasicActivity.
        httpProxy.loadSearch(params, new ResponsStringData() {
            @Override
            public void success(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONArray data = jsonObject.optJSONArray("data");
                    // Only status 200 with a non-empty data array shows text, and only the first
                    // element is used; anything else shows the placeholder.
                    if (jsonObject.optInt("status") == 200 && data != null && data.length() > 0) {
                        tv_content.setText(Html.fromHtml(data.getJSONObject(0).optString("remarks")));
                    } else {
                        tv_content.setText("暂无内容");
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON gets the same placeholder as an empty result.
                    tv_content.setText("暂无内容");
                }
            }

            @Override
            public void failure(String error) {
                // A failed request leaves the text view empty and only shows a toast.
                ToastUtil.show("加载失败");
            }
        });
    }
}
