/*
 * Sends a friend request, with a short note, to the user whose id arrives in the "userid" extra.
 * onCreate fills the note with a greeting built from the signed-in user's name. The send button
 * posts the friend id, the user's own id and the trimmed note, and shows a progress dialog until
 * the reply. The screen closes only when the server answers status 200.
 */
package com.galmera.dailynews.im.jiguang.chat.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加好友：填写验证信息，向 "userid" 这位用户发出好友请求
 */
public class VerificationActivity extends BasicActivity {

    private EditText verification_edit;
    /**
     * Null when the extra is absent; sendRequest checks it before any request.
     */
    private String friendId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);
        setBackClick();
        setBizTitle("验证信息");
        friendId = getIntent().getStringExtra("userid");
        verification_edit = (EditText) findViewById(R.id.verification_edit);
        // A prefilled greeting the user can edit before sending.
        verification_edit.setText("我是" + LoginKeyUtil.getUserName());
        findViewById(R.id.verification_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendRequest();
            }
        });
    }

    private void sendRequest() {
        if (friendId == null) {
            ToastUtil.show("未找到该用户");
            return;
        }
        // Every path in the callback below calls cancleDialog, so the dialog closes on success, on
        // a non-200 status, on bad JSON and on failure.
        initPopDialog("处理中");
        HashMap<String, String> map = new HashMap<>();
        map.put("friendId", friendId);
        map.put("userId", LoginKeyUtil.getUserID());
        map.put("reason", verification_edit.getText().toString().trim());
        httpProxy.addFriend(map, new ResponsStringData() {
            @Override
            public void success(String json) {
                cancleDialog();
                try {
                    // optInt accepts a numeric status or a numeric string. Any other value, or no
                    // status, counts as failure.
                    if (new JSONObject(json).optInt("status") == 200) {
                        ToastUtil.show("已发送添加请求");
                        // Closes only on success, so after a failure the note stays for another
                        // try.
                        finish();
                    } else {
                        ToastUtil.show("添加好友请求失败");
                    }
                } catch (JSONException e) {
                    ToastUtil.show("添加好友请求失败");
                }
            }

            @Override
            public void failure(String error) {
                cancleDialog();
                ToastUtil.show("添加好友请求失败");
            }
        });
    }
}
