/*
 * Collects an identity number, name and phone for one business booking, validates them, uploads
 * any required document images, and submits the booking. On success it opens a web page carrying
 * the returned IDs. The business ID, title and follow-up page arrive as intent extras, and the
 * list of required documents is fetched on start and shown through OrderTypeAdapter. That adapter
 * reports which row is picking a file through fileCallBack, and onActivityResult hands that saved
 * state back when a picker returns. Submission goes submitInfo, then an optional upload, then
 * commitInfo, and each step runs only from the previous step's success callback.
 */
package com.galmera.dailynews.ui.ydmain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;
import com.galmera.dailynews.adapter.TuwenAdapter;
import com.galmera.dailynews.dialog.LadingDialog;
import com.galmera.dailynews.publish.TuwenEntity;
import com.galmera.dailynews.ui.ydmain.BizEntity.BusinessBean;
import com.galmera.dailynews.ui.ydmain.BizEntity.OrderFileBean;
import com.galmera.dailynews.ui.ydmain.BizEntity.OrderTypeBean;
import com.galmera.dailynews.util.StringUtils;
import com.galmera.dailynews.util.UploadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户信息填写页
 */
public class UserInfoSubActivity extends BasicActivity implements OrderTypeAdapter.FileCallBack,
        OrderTypeAdapter.NotifyCallBack {

    public static final int REQUEST_CODE_CHOOSE = 125;

    private Spinner spinner;
    private EditText edit_ID, edit_name, edit_phone;
    private RecyclerView recycler_view;
    private LinearLayout back_can;
    private TextView tv_submit;
    private static String TAG = "UserInfoQueryActivity";
    private String type_name, type_id;
    private int MAX_PICTURE_COUNT = 1;
    private OrderTypeAdapter typeAdapter;
    private SpinnerAdapter sAdapter;
    private ArrayList<BusinessBean> list;
    private BusinessBean businessBean;
    /**
     * posit, adapter, tuwens and bean hold the row last reported by fileCallBack. onActivityResult
     * passes them back to OrderTypeAdapter, so they must be set before a picker result arrives.
     */
    private int posit;
    private TuwenAdapter adapter;
    private ArrayList<MultiItemEntity> tuwens;
    private OrderTypeBean bean;
    private TuwenEntity tuwenEntity;
    /**
     * Page opened after a successful booking; when it is empty, commitInfo replaces it with a
     * fixed default before building the query.
     */
    private String url;

    /**
     *
     * @param context 上下文
     * @param url 提交成功后跳转的页面Url
     * @param id 本业务ID
     * @param name 本业务标题
     */
    public static void getInstance(Context context, String url, String id, String name) {
        // The extras "url", "id" and "name" are read back in onCreate into url, type_id and
        // type_name.
        Intent intent = new Intent(context, UserInfoSubActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_sub);
        // The extras are read before initView because initView immediately calls
        // findOrderType(type_id).
        url = getIntent().getStringExtra("url");
        type_id = getIntent().getStringExtra("id");
        type_name = getIntent().getStringExtra("name");
        setSwipeBackEnable(false);
        initView();
        initAccessToken();
        // Initialises the camera's local quality control with the OCR licence. Errors are only
        // logged, with a few known codes turned into messages, so the page still opens.
        CameraNativeHelper.init(this, OCR.getInstance(this).getLicense(),
                new CameraNativeHelper.CameraNativeInitCallback() {
                    @Override
                    public void onError(int errorCode, Throwable e) {
                        String msg;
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
    }

    /**
     * Becomes true only after the OCR access token request succeeds.
     */
    private boolean hasGotToken = false;
    /**
     * 初始化OCR的AccessToken
     */
    private void initAccessToken() {
        // The token request is asynchronous; a failure shows a toast and leaves hasGotToken false.
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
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
     * Loads all businesses into the spinner from a JSON array reply. An empty reply, or one that
     * fails to parse, leaves the current list as it was.
     */
    private void findAllBusiness() {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceName", "findAllBusiness");
        ResponsStringData callback = new ResponsStringData() {
            @Override
            public void success(String response) {
                try {
                    if (StringUtils.isEmpty(response)) {
                        return;
                    }
                    ArrayList<BusinessBean> lists = new Gson().fromJson(response, new TypeToken<ArrayList<BusinessBean>>() {
                    }.getType());
                    list.clear();
                    list.addAll(lists);
                    // The spinner gets its adapter and data only once a reply has been parsed.
                    spinner.setAdapter(sAdapter);
                    sAdapter.setDataList(list);
                    sAdapter.notifyDataSetChanged();
                } catch (Exception e) {

                }
            }

            @Override
            public void failure(String result) {

            }
        };
        httpProxy.findAllBusiness(map, callback);
    }

    /**
     * 获取本业务具体预约列表
     */
    private void findOrderType(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceName", "findbusiness_dataByBusiId");
        map.put("business_id", id);
        ResponsStringData callback = new ResponsStringData() {
            @Override
            public void success(String response) {
                try {
                    if (StringUtils.isEmpty(response)) {
                        return;
                    }
                    // Each reply builds a fresh OrderTypeAdapter instead of filling the one made
                    // in initView. Both callbacks must therefore be registered again, or file
                    // picks and refresh requests would not reach this activity.
                    ArrayList<OrderTypeBean> lists = new Gson().fromJson(response, new TypeToken<ArrayList<OrderTypeBean>>() {
                    }.getType());
                    typeAdapter = null;
                    typeAdapter = new OrderTypeAdapter(UserInfoSubActivity.this);
                    recycler_view.setAdapter(typeAdapter);
                    typeAdapter.setCallBack(UserInfoSubActivity.this);
                    typeAdapter.setNotifyCallBack(UserInfoSubActivity.this);
                    typeAdapter.clearDatas();
                    typeAdapter.addDatas(lists);
                    typeAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    // A parse failure shows a toast and closes the page. An empty reply or a
                    // network failure leaves the current list in place.
                    ToastUtil.show("获取预约资料列表失败，请稍后重试");
                    finish();
                }
            }

            @Override
            public void failure(String result) {

            }
        };
        httpProxy.findOrderType(map, callback);
    }

    private void initView() {
        list = new ArrayList<>();
        back_can = findViewById(R.id.back_can);
        tv_submit = findViewById(R.id.tv_submit);
        back_can.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        spinner = findViewById(R.id.spinner2);
        edit_ID = findViewById(R.id.edit_ID);
        edit_name = findViewById(R.id.edit_name);
        edit_phone = findViewById(R.id.edit_phone);
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        // An empty adapter is attached at once so the list has one before the server replies;
        // findOrderType later replaces it.
        typeAdapter = new OrderTypeAdapter(this);
        recycler_view.setAdapter(typeAdapter);
        typeAdapter.setCallBack(this);
        typeAdapter.setNotifyCallBack(this);
        sAdapter = new SpinnerAdapter(this);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitInfo();
            }
        });
        // Loads the required-document rows for the business passed in the intent.
        findOrderType(type_id);

    }

    private void submitInfo() {
        // Checks stop at the first failure, in this order: login, ID present, ID valid, name,
        // phone. A missing login also opens the user centre.
        if (!LoginKeyUtil.isLogin()) {
            ToastUtil.show("亲，请先登录哟~");
            UiNavigateUtil.startUserCenterActivity(this);
            return;
        }
        String id = edit_ID.getText().toString();
        if (StringUtils.isEmpty(id)) {
            ToastUtil.show("请输入身份证号");
            return;
        }
        if (!isIDNumber(id)) {
            ToastUtil.show("请输入正确的身份证号");
            return;
        }
        String name = edit_name.getText().toString();
        if (StringUtils.isEmpty(name)) {
            ToastUtil.show("请输入真实姓名");
            return;
        }
        String phone = edit_phone.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            ToastUtil.show("请输入电话号码");
            return;
        }
        //上传图片
        Map<String, File> map = new TreeMap<String, File>(new Comparator<String>() {
            @Override
            public int compare(String obj1, String obj2) {
                // Keys are ordered by length and then by text, so "file9" sorts before "file10".
                // The map therefore iterates in the numeric order in which the keys were created,
                // which keeps files in the order of their rows.
                return obj1.length() != obj2.length() ? obj1.length() - obj2.length() : obj1.compareTo(obj2);
            }
        });
        List<OrderFileBean> lists = typeAdapter.getListBean();
        //记录需要上传的文件数量
        int file_num = 0;
        int index = 0;
        for (int i = 0; i < lists.size(); i++) {
            int num = lists.get(i).getNum();
            ArrayList<MultiItemEntity> lists_f = lists.get(i).getTuwens();
            for (int j = 0; j < lists_f.size(); j++) {
                TuwenEntity entity = (TuwenEntity) lists_f.get(j);
                if (entity.getItemType() == 3) {
                    // index increases for every type-3 item even when its file is missing, so keys
                    // may skip numbers but stay unique across rows.
                    index ++;
                    String file_path = entity.getFilePath();
                    Log.e("UserInfoSubActivity", file_path);
                    File file = new File(file_path);
                    if (file.exists()) {
                        map.put("file"+index, file);
                    }
                }
            }
            file_num += num;
        }
        if (map.size() < file_num) {
            ToastUtil.show("请上传相关资料信息");
            return;
        }
        for(Map.Entry<String,File> entry : map.entrySet()){
            File value = entry.getValue();
            Log.e("UserInfoSubActivity", "key = " + entry.getKey() + " value = " + value.getAbsolutePath());
        }
        final HashMap<String, String> params = new HashMap<>();
        params.put("app_name", LoginKeyUtil.getUserName());
        params.put("app_id", LoginKeyUtil.getBizUserId());
        params.put("name", name);
        params.put("idcard", id);
        params.put("phone", phone);
        params.put("b_name", type_name);
        params.put("b_id", type_id);
        //无需上传资料的业务直接提交
        if (map.isEmpty()) {
            params.put("f_urls", new JSONArray().toString());
            commitInfo(params);
            return;
        }
        UploadUtil uploadUtil = new UploadUtil(this);
        // The uploaded paths come back as one comma-separated string, and commitInfo runs only
        // from this success callback.
        uploadUtil.getPicPath(map, new UploadUtil.PathCallBack() {
            @Override
            public void success(String path) {
                try {
                    Log.e("UserInfoSubActivity", path);
                    String[] pathArr = path.split(",");
                    JSONArray jsonArray = new JSONArray();
                    List<OrderFileBean> lists = typeAdapter.getListBean();
                    int index = 0;
                    // Rows take consecutive slices of the path list by their required count. For
                    // example, "a,b,c" with counts 2 and 1 gives {id0:"a,b"} and {id1:"c"}. A row
                    // whose slice would run past the end, or whose count is 0, gets no entry, but
                    // index still advances.
                    for (int i = 0; i < lists.size(); i++) {
                        OrderFileBean orderFileBean = lists.get(i);
                        JSONObject jsonObject = new JSONObject();
                        StringBuilder buff = new StringBuilder();
                        int num = orderFileBean.getNum();
                        for (int j = index; j < index + num; j++) {
                            if (pathArr.length >= index + num) {
                                buff.append(pathArr[j]).append(",");
                            }
                        }
                        if (buff.length() > 0) {
                            // The comma appended after each path is dropped from the end before
                            // the slice is stored under the row's id.
                            jsonObject.put(orderFileBean.getId(), buff.toString().substring(0, buff.toString().length() - 1));
                            jsonArray.put(jsonObject);
                        }
                        index += num;
                    }
                    params.put("f_urls", jsonArray.toString());
                    Log.e("UserInfoSubActivity", params.toString());
                    commitInfo(params);
                } catch (Exception e) {

                }
            }

            @Override
            public void failure(String msg) {

            }
        });

    }

    /**
     * Posts the booking. The reply is a JSON object whose "success" string must be "1"; its "id"
     * and "b_id" are then carried into the follow-up page's query.
     */
    private void commitInfo(HashMap<String, String> params) {
        ResponsStringData callback = new ResponsStringData() {
            @Override
            public void success(String response) {
                try {
                    Log.e("UserInfoSubActivity", response);
                    JSONObject o = new JSONObject(response);
                    if ("1".equals(o.getString("success"))) {
                        String id = o.getString("id");
                        String b_id = o.getString("b_id");
                        StringBuilder buff = new StringBuilder();
                        if (StringUtils.isEmpty(url)) {
                            url = "http://app.example/saas/bdec/yuyue.html";
                        }
                        if (!StringUtils.isEmpty(url)) {
                            buff.append(url);
                            // Joins the query with & when the URL already has one, and otherwise
                            // starts it with ?; e.g. "page?x=1" becomes "page?x=1&id=…".
                            if (url.contains("?")) {
                                buff.append("&");
                            } else {
                                buff.append("?");
                            }
                        }
                        buff.append("id=" + id);
                        buff.append("&b_id=" + b_id);
                        buff.append("&userId=" + LoginKeyUtil.getBizUserId());
                        buff.append("&idcard=" + edit_ID.getText().toString());
                        Log.e("UserInfoSubActivity", buff.toString());
                        UiNavigateUtil.startSimpleWebActivity(UserInfoSubActivity.this, "", buff.toString());
                        finish();
                    } else {
                        // On a rejected or unparsable reply, the form stays open with its inputs
                        // intact.
                        ToastUtil.show("预约失败，请核查信息是否正确");
                    }
                } catch (Exception e) {
                    ToastUtil.show("预约结果异常，请稍后重试");
                }
            }

            @Override
            public void failure(String result) {
                ToastUtil.show("预约失败，请检查网络后重试");
            }
        };
        httpProxy.commitOrderInfo(params, callback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The adapter handles picker results itself, using the row state last saved by
        // fileCallBack. If no row has been reported yet, those fields are still null and 0.
        if (typeAdapter != null) {
            typeAdapter.onActivityResult(requestCode, resultCode, data, adapter, posit, tuwens, bean);
            typeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 验证是否为有效的身份证号码
     * @param str_id
     * @return boolean
     */
    public  static boolean isIDNumber(String str_id) {
        // Null and empty input are rejected before the pattern is applied.
        if (str_id == null || "".equals(str_id)) {
            return false;
        }
        // 定义判别用户身份证号的正则表达式，要么是15位，要么是18位，最后一位可以为字母
        String regularExpression = "(^[1-9]\\d{5}(18|19|20)\\d{2}((0[1-9])|(10|11|12))" + "(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|" + "(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))" + "(([0-2][1-9])|10|20|30|31)\\d{3}$)";
        // 测试出生日期的合法性，这里暂时未作判断
        boolean matches = str_id.matches(regularExpression);
        if (matches) {
            // Only 18-character matches get the checksum test; 15-digit matches return the pattern
            // result directly.
            if (str_id.length() == 18) {
                try {
                    char[] charArray = str_id.toCharArray();
                    // 前十七位加权因子
                    int[] idCardWi = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
                    // 这是除以 11 后 可能产生的 11 位余数对应的验证码
                    String[] idCardY = {"1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2"};
                    int sum = 0;
                    // The first seventeen digits are multiplied by their weights and summed, and
                    // the remainder mod 11 indexes idCardY. A remainder of 2, for example,
                    // requires a final X, which is compared case-insensitively.
                    for (int i = 0; i < idCardWi.length; i++) {
                        int current = Integer.parseInt(String.valueOf(charArray[i]));
                        int count = current * idCardWi[i];
                        sum += count;
                    }
                    char idCardLast = charArray[17];
                    int idCardMod = sum % 11;
                    if (idCardY[idCardMod].toUpperCase().equals(String.valueOf(idCardLast).toUpperCase())) {
                        return true;
                    } else {
                        System.out.println("身份证最后一位:" + String.valueOf(idCardLast).toUpperCase() + "错误,正确的应该是:" + idCardY[idCardMod].toUpperCase());
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("异常:" + str_id);
                    return false;
                }
            }
        }
        return matches; }

    @Override
    protected void onDestroy() {
        // The OCR instance used in onCreate and initAccessToken is released when the page is
        // destroyed.
        super.onDestroy();
        // 释放内存资源
        OCR.getInstance(this).release();
    }

    @Override
    protected void initPopDialog(String message) {
        // Each call creates a new dialog in the shared ladingDialog field, which taps outside it
        // cannot dismiss.
        ladingDialog = new LadingDialog(this, R.style.progress_dialog, message);
        ladingDialog.setCanceledOnTouchOutside(false);
        ladingDialog.show();
    }

    @Override
    protected void cancleDialog() {
        // Dismisses only a dialog that exists and is showing, so it can be called when no dialog
        // was ever opened.
        if (null != ladingDialog && ladingDialog.isShowing()) {
            ladingDialog.dismiss();
        }
    }

    @Override
    public void fileCallBack(int position, TuwenAdapter adapter, ArrayList<MultiItemEntity> tuwens, OrderTypeBean bean) {
        // Saves which row, image adapter, image list and type bean started a file pick, so
        // onActivityResult can hand them back.
        this.posit = position;
        this.adapter = adapter;
        this.tuwens = tuwens;
        this.bean = bean;
    }

    @Override
    public void notifyCallBack() {
        // Lets the adapter ask for a redraw, which refreshes whichever adapter is attached at that
        // moment.
        if (typeAdapter != null) {
            typeAdapter.notifyDataSetChanged();
        }
    }
}
