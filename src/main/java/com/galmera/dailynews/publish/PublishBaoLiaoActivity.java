/*
 * Extends the shared picture-publish form with a type spinner and a phone field. The intent's name
 * sets the title and also selects which type list getPublishBaoliaoColums returns. When the user
 * publishes, the parent's title and content params are renamed to the ko* keys and sent together
 * with the chosen type id, the phone and the user name.
 */
package com.galmera.dailynews.publish;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.http.ResponsStringData;
import com.galmera.dailynews.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我要爆料 / 我要问政（extra name）：选事件类型（getPublishBaoliaoColums），填标题、内容、电话，附图片，
 * HttpProxy.publishBaoliao
 */
public class PublishBaoLiaoActivity extends PublishPicActivity {

    private Spinner sp_type;
    private EditText edit_phone;
    /**
     * typeIds and typeNames are filled in step, so a spinner position indexes both lists; position
     * 2, for example, picks typeNames[2] for display and typeIds[2] for the request.
     */
    private final List<String> typeIds = new ArrayList<>();
    private final List<String> typeNames = new ArrayList<>();
    private ArrayAdapter<String> typeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If super.onCreate has already finished the activity, the extra views are not set up and
        // no type request is sent.
        if (isFinishing()) {
            return;
        }
        String name = getIntent().getStringExtra("name");
        setBizTitle(name);
        sp_type = (Spinner) findViewById(R.id.sp_type);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        sp_type.setVisibility(View.VISIBLE);
        edit_phone.setVisibility(View.VISIBLE);
        edit_phone.setText(LoginKeyUtil.getUserMobile());
        // The adapter is backed by typeNames itself, so names added later appear once
        // notifyDataSetChanged is called.
        typeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, typeNames);
        sp_type.setAdapter(typeAdapter);
        loadTypes(name);
    }

    /**
     * data: [{id, name}]
     */
    private void loadTypes(String name) {
        HashMap<String, String> params = new HashMap<>();
        params.put("name", name);
        httpProxy.getPublishBaoliaoColums(params, new ResponsStringData() {
            @Override
            public void success(String data) {
                try {
                    JSONArray array = new JSONObject(data).optJSONArray("data");
                    // A missing data array adds nothing. A bad entry stops the loop with a toast,
                    // and entries added before it stay in the list.
                    for (int i = 0; array != null && i < array.length(); i++) {
                        JSONObject type = array.getJSONObject(i);
                        typeIds.add(type.optString("id"));
                        typeNames.add(type.optString("name"));
                    }
                    typeAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    ToastUtil.show("数据解析失败");
                }
            }

            @Override
            public void failure(String error) {
                ToastUtil.show(error);
            }
        });
    }

    @Override
    protected void publish(HashMap<String, String> params, HashMap<String, File> files, ResponsStringData callback) {
        int position = sp_type.getSelectedItemPosition();
        // The position is negative when nothing is selected, as when the type list is still empty.
        // The progress indicator is closed here because no request will end it.
        if (position < 0) {
            dismissProgress();
            ToastUtil.show("请选择类型");
            return;
        }
        // remove returns the parent's value and drops the old key, so only the ko-prefixed names
        // reach publishBaoliao.
        params.put("koTitle", params.remove("title"));
        params.put("koContent", params.remove("content"));
        params.put("koType", typeIds.get(position));
        params.put("koPhone", edit_phone.getText().toString().trim());
        params.put("koPerson", LoginKeyUtil.getUserName());
        httpProxy.publishBaoliao(params, files, callback);
    }
}
