/*
 * Looks up personal or enterprise records from a number that is typed or scanned into the search
 * box. Every text change calls findInfo, which sends the text as idcard through
 * httpProxy.findInfo. The response, a JSON array, is split into update-notice text shown in
 * tv_info and groups of UserInfoQueryBean handed to the adapter. The scan button opens the OCR
 * camera: ID card front in personal mode, general text in enterprise mode. onActivityResult
 * recognizes the saved image and writes the result into the search box, which starts a query
 * through the text watcher. The OCR token is requested in onCreate and must arrive before scanning
 * is allowed, and the OCR instance is released in onDestroy.
 */
package com.galmera.dailynews.ui.ydmain;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ellalin.BaseUtils.FileUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;
import com.galmera.dailynews.service.RecognizeService;
import com.galmera.dailynews.ui.ydmain.BizEntity.UserInfoQueryBean;
import com.galmera.dailynews.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe: 个人信息查询界面
 */
public class UserInfoQueryActivity extends BasicActivity {
    private static String TAG = "UserInfoQueryActivity";
    private LinearLayout back_can;
    private EditText edit_search;
    private RadioGroup radioGroup;
    private RadioButton rb_personal, rb_enterprise;
    private RecyclerView recycler;
    
    private TextView tv_info;
    private String info;
    
    private RelativeLayout rl_nodata;
    private UserInfoQueryAdapter adapter;
    /**
     * Each inner list is one group parsed from one element of the response array. It is cleared
     * and rebuilt for each response that is accepted, then handed to the adapter.
     */
    private ArrayList<ArrayList<UserInfoQueryBean>> list = new ArrayList<ArrayList<UserInfoQueryBean>>();
    private LinearLayout ll_sao;
    /**
     * Set by the radio group. It only chooses how the scan button works; findInfo sends the text
     * under the idcard key in both modes.
     */
    private boolean isEnterprise = false;
    /**
     * The two request codes let onActivityResult tell an ID-card capture from a business-licence
     * capture.
     */
    private static final int REQUEST_CODE_BUSINESS_LICENSE = 123;
    private static final int REQUEST_CODE_CAMERA = 102;
    /**
     * Set to true only by the token success callback. If the token request fails, it stays false
     * and checkTokenStatus blocks scanning for the life of this activity.
     */
    private boolean hasGotToken = false;
    
    /**
     * Starts the screen with a bare intent; the activity reads no extras.
     */
    public static void getInstance(Context ctx){
        Intent intent = new Intent(ctx, UserInfoQueryActivity.class);
        ctx.startActivity(intent);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_query);
        
        // The token request and the native camera model are started independently. The model is
        // set up here by hand, which is why the ID-card intent sets nativeEnableManual. An init
        // error is only logged, and scanning is not blocked by it.
        initAccessToken();
        CameraNativeHelper.init(this, OCR.getInstance(this).getLicense(),
                new CameraNativeHelper.CameraNativeInitCallback() {
                    @Override
                    public void onError(int errorCode, Throwable e) {
                        String msg;
                        // Codes 10, 11 and 12 get the messages shown; any other code is logged as
                        // its plain number.
                        switch (errorCode) {
                            case 10:
                                msg = "加载so失败，请确保apk中存在ui部分的so";
                                break;
                            case 11:
                                msg = "授权本地质量控制token获取失败";
                                break;
                            case 12:
                                msg = "本地质量控制";
                                break;
                            default:
                                msg = String.valueOf(errorCode);
                        }
                        Log.e(TAG, "本地质量控制初始化错误，错误原因： " + msg);
                    }
                });
        
        initView();
        
    }
    
    private void initView(){
        rl_nodata = findViewById(R.id.rl_nodata);
        back_can = findViewById(R.id.back_can);
        tv_info = findViewById(R.id.tv_info);
        back_can.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recycler = findViewById(R.id.recycler);
        edit_search = findViewById(R.id.edit_search);
        radioGroup = findViewById(R.id.radioGroup);
        rb_personal = findViewById(R.id.rb_personal);
        rb_enterprise = findViewById(R.id.rb_enterprise);
        ll_sao = findViewById(R.id.ll_sao);
        
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UserInfoQueryAdapter();
        recycler.setAdapter(adapter);
        
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == rb_personal.getId()) {
                    isEnterprise = false;
                    // Clearing the text fires afterTextChanged with an empty string, which
                    // findInfo ignores, so the previous results stay in the adapter; only the
                    // no-data view is hidden.
                    edit_search.setText("");
                    
                } else if (checkedId == rb_enterprise.getId()) {
                    isEnterprise = true;
                    edit_search.setText("");
                }
                rl_nodata.setVisibility(View.GONE);
            }
        });
        
        ll_sao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkTokenStatus()) {
                    return;
                }
                if (!isEnterprise) {     //扫个人身份证
                    // The ID-card camera runs with native quality control and saves to the
                    // FileUtil.getSaveFile path, the same path onActivityResult reads back.
                    Intent intent = new Intent(UserInfoQueryActivity.this, CameraActivity.class);
                    intent.putExtra("outputFilePath",
                            FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                    intent.putExtra("nativeEnable",
                            true);
                    // 模型由CameraNativeHelper手动初始化
                    intent.putExtra("nativeEnableManual", true);
                    intent.putExtra("contentType", "IDCardFront");
                    startActivityForResult(intent, REQUEST_CODE_CAMERA);
                } else {         //扫描营业执照
                    // Enterprise mode uses the general capture type without native control, and
                    // the result comes back under REQUEST_CODE_BUSINESS_LICENSE.
                    Intent intent = new Intent(UserInfoQueryActivity.this, CameraActivity.class);
                    intent.putExtra("outputFilePath",
                            FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                    intent.putExtra("contentType",
                            "general");
                    startActivityForResult(intent, REQUEST_CODE_BUSINESS_LICENSE);
                }
            }
        });
        
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                // Every edit sends a request, so typing an 18-character number sends up to 18
                // queries; the success handler drops any reply whose query no longer matches the
                // box.
                findInfo(s.toString());
            }
        });
    }
    
    /**
     * Empty text sends nothing and leaves the current results on screen.
     */
    private void findInfo(final String str){
        if (!StringUtils.isEmpty(str)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("idcard", str);
            ResponsStringData responsStringData = new ResponsStringData() {
                @Override
                public void success(String entity) {
                    // A response for text that is no longer in the search box is dropped.
                    if (!str.equals(edit_search.getText().toString())) {
                        return;
                    }
                    try {
                        // An empty body returns without touching the list, the adapter or the
                        // no-data view.
                        if(!StringUtils.isEmpty(entity)){
                            list.clear();
                            JSONArray dataList = new JSONArray(entity);
                            // An empty array shows the no-data view. The size check below also
                            // catches arrays made only of update notices; for example, a single
                            // notice element sets tv_info, leaves list empty and shows no-data.
                            if (dataList.length()>0){
                                for (int i = 0; i < dataList.length(); i++) {
                                    // An element containing the update marker goes to tv_info, and
                                    // later ones overwrite earlier ones. Any other element must be
                                    // a JSON array of beans; if Gson cannot parse it, the
                                    // exception falls to the catch below.
                                    if (dataList.get(i).toString().contains("信息更新")){  //如果不为个人信息则为更新信息
                                        info = dataList.get(i).toString();
                                        tv_info.setText(info);
                                    }
                                    else {
                                        ArrayList<UserInfoQueryBean> infoGroup = new Gson().fromJson(dataList.get(i).toString(), new TypeToken<ArrayList<UserInfoQueryBean>>() {}.getType());
                                        list.add(infoGroup);
                                    }
                                }
                            }
                            
                            else{
                                rl_nodata.setVisibility(View.VISIBLE);
                            }
                            if (list.size() == 0) {
                                rl_nodata.setVisibility(View.VISIBLE);
                            }
                            else{
                                rl_nodata.setVisibility(View.GONE);
                            }
                            // The adapter's data is replaced, not appended to, so each accepted
                            // reply fully replaces the results on screen.
                            adapter.clearDatas();
                            adapter.addDatas(list);
                            adapter.notifyDataSetChanged();
                        }
                    }catch (Exception e){
                        Log.e(TAG, "findInfo parse error", e);
                        list.clear();
                        adapter.clearDatas();
                        adapter.notifyDataSetChanged();
                        rl_nodata.setVisibility(View.VISIBLE);
                    }
                }
                
                // A failed request changes nothing on screen; the previous results and the no-data
                // state remain.
                @Override
                public void failure(String err) {
                    
                }
            };
            httpProxy.findInfo(map,responsStringData);
        }
    }
    
    /**
     * Returns the flag and shows a long toast when the token has not arrived yet, so the scan tap
     * does nothing.
     */
    private boolean checkTokenStatus() {
        if (!hasGotToken) {
            Toast.makeText(getApplicationContext(), "token还未成功获取", Toast.LENGTH_LONG).show();
        }
        return hasGotToken;
    }
    
    private void initAccessToken() {
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                // The token value itself is not kept here; only the flag changes.
                accessToken.getAccessToken();
                hasGotToken = true;
            }
            
            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                ToastUtil.show("获取token失败");
            }
        }, getApplicationContext());
    }
    
    /**
     * Recognizes the given ID-card side from the saved image, with direction detection and image
     * quality 20. The recognized ID number is written into the search box, and the text watcher
     * then runs findInfo with it.
     */
    private void recIDCard(String idCardSide, String filePath) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量
        param.setImageQuality(20);
        
        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                if (result != null){
                    edit_search.setText(result.getIdNumber().toString());
                }else {
                    ToastUtil.show("识别错误，请重新扫描");
                }
            }
            
            @Override
            public void onError(OCRError error) {
                Log.e(TAG,error.getMessage());
                ToastUtil.show("识别错误，请重新扫描");
            }
        });
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The image path is rebuilt from FileUtil.getSaveFile, the path passed as outputFilePath.
        // The returned contentType selects the card side, and any other type is ignored.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK && data != null) {
            // 获取类型
            String contentType = data.getStringExtra("contentType");
            String filePath = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();
            if (!TextUtils.isEmpty(contentType)) {
                if ("IDCardFront".equals(contentType)) {
                    recIDCard("front", filePath);
                } else if ("IDCardBack".equals(contentType)) {
                    recIDCard("back", filePath);
                }
            }
        }
        // The business-licence branch does not read data, because the image path is rebuilt the
        // same way. From a result such as {"words_result":[{"words":"A"},{"words":"B"}]}, only the
        // first line "A" is written into the search box.
        if (requestCode == REQUEST_CODE_BUSINESS_LICENSE && resultCode == Activity.RESULT_OK) {
            RecognizeService.recAccurateBasic(UserInfoQueryActivity.this,
                    FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath(), new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            try {
                                if (!StringUtils.isEmpty(result)){
                                    JSONObject jsonObject = new JSONObject(result);
                                    String words_result = jsonObject.getString("words_result");
                                    JSONArray jsonArray = new JSONArray(words_result);
                                    if (jsonArray.length()>0){
                                        JSONObject o = (JSONObject) jsonArray.get(0);
                                        edit_search.setText(o.getString("words"));
                                    }
                                }else {
                                    ToastUtil.show("识别错误，请重新扫描");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtil.show("识别错误，请重新扫描");
                            }
                        }
                    });
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the OCR instance that the token request and recognition calls used.
        OCR.getInstance(this).release();
    }
}
