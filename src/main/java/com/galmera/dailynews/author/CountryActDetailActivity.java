/*
 * Reuses the rural-content detail screen. In the loadDetail hook it shows the signup and
 * signup-list buttons, then requests the event detail using the inherited id and httpProxy. signUp
 * sends the id as eventId and shows the answer in a toast.
 */
package com.galmera.dailynews.author;

import android.view.View;

import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.http.ResponsJsonObjectData;
import com.ellalin.http.ResponsStringData;
import com.galmera.dailynews.R;
import com.galmera.dailynews.author.entity.CountryNewsDetail;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 乡村的一场活动（村游戏事）：详情、点赞、评论同其他乡村内容，另可报名、看报名名单
 */
public class CountryActDetailActivity extends CountryNewDetailActivity {

    @Override
    protected void loadDetail(ResponsJsonObjectData<CountryNewsDetail> callback) {
        setBizTitle("活动详情");
        View detail_signup = findViewById(R.id.detail_signup);
        View detail_signup_list = findViewById(R.id.detail_signup_list);
        detail_signup.setVisibility(View.VISIBLE);
        detail_signup_list.setVisibility(View.VISIBLE);
        detail_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signUp();
            }
        });
        detail_signup_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the signup list screen for this event's id.
                UiNavigateUtil.startBaoMingActivity(CountryActDetailActivity.this, id);
            }
        });
        // Only the request differs from plain content: the event-detail call is used, and its
        // answer goes to the callback passed in.
        httpProxy.getCountryXishiDetail(id, callback);
    }

    private void signUp() {
        // When checkLogin returns false, no request is sent.
        if (!checkLogin()) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("eventId", id);
        httpProxy.countryEventBaoming(params, new ResponsStringData() {
            @Override
            public void success(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    // Status 200 shows success; any other status shows the answer's message field,
                    // e.g. {status: 500, message: "full"} shows "full", and an empty string if the
                    // field is missing.
                    ToastUtil.show(object.optInt("status") == 200 ? "报名成功" : object.optString("message"));
                } catch (JSONException e) {
                    // An answer that is not valid JSON counts as a failed signup.
                    ToastUtil.show("报名失败");
                }
            }

            @Override
            public void failure(String error) {
                // A request failure shows its error text as given.
                ToastUtil.show(error);
            }
        });
    }
}
