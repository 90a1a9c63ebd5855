/*
 * Identity-verification screen: it asks the server whether the user has already submitted, then
 * collects a name, an ID number and two ID-card photos and uploads them. onCreate wires the views
 * and starts the status query. The two image views each open the picker with their own request
 * code. onActivityResult uses that code to store the chosen path in frontPath or backPath, and
 * submit needs both paths before it sends anything.
 */
package com.galmera.dailynews.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellalin.BaseUtils.Glide4Engine;
import com.ellalin.BaseUtils.GlideUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证：先查是否已提交（getIsRealName），再提交姓名、身份证号和身份证正反面照片（setRealName）
 */
public class RealNameActivity extends BasicActivity implements View.OnClickListener {

    /**
     * Distinct request codes let onActivityResult tell which side of the card a picked image
     * belongs to.
     */
    private static final int REQUEST_FRONT = 0x31;
    private static final int REQUEST_BACK = 0x32;

    private EditText et_real_name;
    private EditText et_id_no;
    private ImageView iv_front;
    private ImageView iv_back;
    private TextView tv_state;
    /**
     * The local file paths of the chosen front and back photos. They stay null until a pick
     * succeeds, and submit refuses to send while either one is null.
     */
    private String frontPath;
    private String backPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When setLoginContentView returns false, no view is looked up and no listener is set, so
        // the rest of onCreate is skipped entirely.
        if (!setLoginContentView(R.layout.activity_real_name, "实名认证")) {
            return;
        }
        et_real_name = (EditText) findViewById(R.id.et_real_name);
        et_id_no = (EditText) findViewById(R.id.et_id_no);
        iv_front = (ImageView) findViewById(R.id.iv_front);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_state = (TextView) findViewById(R.id.tv_state);
        iv_front.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        // The status query runs once per creation, so the label does not refresh after a submit on
        // this same screen.
        loadState();
    }

    private void loadState() {
        // The label is shown only when the response has status 200 and a non-empty data array. It
        // uses the realName of the first element. Any other response leaves the label hidden.
        httpProxy.getIsRealName(new ResponsStringData() {
            @Override
            public void success(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONArray data = jsonObject.optJSONArray("data");
                    if (jsonObject.optInt("status") == 200 && data != null && data.length() > 0) {
                        JSONObject real = data.getJSONObject(0);
                        tv_state.setText("已提交实名认证：" + real.optString("realName"));
                        tv_state.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON is only logged, and the label stays hidden.
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String error) {
                ToastUtil.show("认证状态查询失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_front:
                pickImage(REQUEST_FRONT);
                break;
            case R.id.iv_back:
                pickImage(REQUEST_BACK);
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    private void pickImage(int requestCode) {
        // maxSelectable(1) means at most one path comes back, which is why onActivityResult reads
        // only index 0.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .maxSelectable(1)
                .imageEngine(new Glide4Engine())
                .forResult(requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a missing result intent leaves the earlier choice and its preview
        // unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        List<String> paths = Matisse.obtainPathResult(data);
        if (paths == null || paths.isEmpty()) {
            return;
        }
        // A request code other than the two defined here is ignored, even when paths came back.
        if (requestCode == REQUEST_FRONT) {
            frontPath = paths.get(0);
            GlideUtil.with(frontPath, iv_front);
        } else if (requestCode == REQUEST_BACK) {
            backPath = paths.get(0);
            GlideUtil.with(backPath, iv_back);
        }
    }

    private void submit() {
        // Checks run in a fixed order: name, then ID number, then photos. Only the first problem
        // is shown as a toast.
        String realName = et_real_name.getText().toString().trim();
        String idNo = et_id_no.getText().toString().trim();
        if (realName.isEmpty()) {
            ToastUtil.show("请输入真实姓名");
            return;
        }
        // The ID number passes on length alone: exactly 18 characters after trimming.
        if (idNo.length() != 18) {
            ToastUtil.show("请输入18位身份证号");
            return;
        }
        if (frontPath == null || backPath == null) {
            ToastUtil.show("请选择身份证正反面照片");
            return;
        }
        // Text fields and files go in separate maps. The keys realName, idNo, idCardFront and
        // idCardBack are the names the request sends.
        HashMap<String, String> params = new HashMap<>();
        params.put("realName", realName);
        params.put("idNo", idNo);
        HashMap<String, File> files = new HashMap<>();
        files.put("idCardFront", new File(frontPath));
        files.put("idCardBack", new File(backPath));
        // The progress dialog opens before the request. The callback from closeWhenDone is given
        // the success and failure messages.
        initPopDialog("提交中...");
        httpProxy.setRealName(params, files, closeWhenDone("提交成功，等待审核", "提交失败", null));
    }
}
