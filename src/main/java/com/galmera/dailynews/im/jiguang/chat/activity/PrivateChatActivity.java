/*
 * Shows a one-to-one private message thread with the user given by chatId, where the signed-in
 * user can read and send text. initData fetches the full history through httpProxy and rebuilds
 * chatItems, which PrivateChatAdapter renders. sendMessage posts a message and, on a 200 status,
 * calls initData again; the registered broadcast receiver also calls initData. The list therefore
 * always mirrors the server and is never appended to locally. initView must run before initData
 * because the response callback uses adapter and lvChat, and a handler message with what 100
 * refreshes the list and scrolls to the newest entry after a tap on the input field.
 */
package com.galmera.dailynews.im.jiguang.chat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ellalin.BaseUtils.DateUtil;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.ellalin.widget.pulltorefresh.PullToRefreshBase;
import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.im.jiguang.chat.database.PrivateChatListBean;
import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;
import com.galmera.dailynews.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 私信的聊天的列表
 */

public class PrivateChatActivity extends BasicActivity {
    private PullToRefreshRecyclerView lvChat;
    private LinearLayout back_can;
    private TextView title;
    private EditText editText;
    private Button btn_send;

    private String chatName;
    private String chatId;

    /**
     * Starts this screen rather than returning an instance. chatName becomes the title, and a
     * blank value falls back to a placeholder; chatId is sent as receiveUserId in both the history
     * and the send requests.
     */
    public static void getInstance(Context context, String chatName, String chatId) {
        Intent intent = new Intent(context, PrivateChatActivity.class);

        intent.putExtra("chatName", chatName);
        intent.putExtra("chatId", chatId);

        context.startActivity(intent);
    }

    /**
     * Backing list shared with the adapter: the adapter is built on this exact list, so it is
     * cleared and refilled in place and never reassigned.
     */
    private List<HomeMultiItemEntity> chatItems;
    private PrivateChatAdapter adapter;

    /**
     * Bound to the main thread, so the message posted from the input field's background thread can
     * touch views here.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 100 is the only code posted, from the input field click. It refreshes the list and
            // jumps to the last entry, for example position 5 when there are six items.
            if (msg.what == 100) {
                adapter.notifyDataSetChanged();
                lvChat.getRefreshableView().scrollToPosition(chatItems.size() - 1);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_chat);
        chatName = getIntent().getStringExtra("chatName");
        chatId = getIntent().getStringExtra("chatId");
        chatItems = new ArrayList<>();

        initView();
        initData();
        // Any "com.ellalin.refersh.msg" broadcast reloads the whole history. This is registered after
        // initView so the adapter exists when the receiver fires, and it is unregistered in
        // onDestroy.
        IntentFilter intentFilter = new IntentFilter("com.ellalin.refersh.msg");
        registerReceiver(receiver, intentFilter);
    }

    /**
     * Loads the full history and rebuilds chatItems from scratch. It runs on open, after each
     * successful send and on each broadcast, so entries are never appended locally.
     */
    private void initData() {
        ResponsStringData responsStringData = new ResponsStringData() {
            @Override
            public void success(String jsonData) {
                Log.e("jsonData", jsonData);
                try {
                    JSONObject jsonObject = new JSONObject(jsonData);
                    String status = jsonObject.getString("status");
                    String data = jsonObject.getString("data");

                    // The status is compared as a string, so the JSON value must read exactly
                    // "200". Anything else shows the server message and leaves chatItems
                    // unchanged.
                    if (status.equals("200")) {
                        List<HomeMultiItemEntity> rebuilt = new ArrayList<>();
                        List<PrivateChatListBean> chatBeans = (List<PrivateChatListBean>)
                                new Gson().fromJson(data, new TypeToken<List<PrivateChatListBean>>() {
                                }.getType());

                        // A local hint entry always comes first, stamped with the current time; it
                        // is never sent to the server.
                        PrivateChatListBean jpushBean = new PrivateChatListBean();
                        jpushBean.setItemType(PrivateChatAdapter.TYPE_NOTIFICATION);
                        jpushBean.setCreateDate(System.currentTimeMillis() + "");
                        jpushBean.setRemarks("你们可以一起聊天啦");// 提示语
                        rebuilt.add(jpushBean);

                        // Only entries whose type is PRIVATE are kept. For each one, startTime is
                        // the previous server entry's date, whatever that entry's type, and 0 for
                        // the first entry, so the first entry shows its time whenever its parsed
                        // date exceeds five minutes in milliseconds.
                        for (int i = 0; i < chatBeans.size(); i++) {
                            PrivateChatListBean chatBean = chatBeans.get(i);
                            if (chatBean.getType().equals("PRIVATE")) {
                                long startTime = 0;
                                if (i != 0) {
                                    startTime = DateUtil.stringToLong(chatBeans.get(i - 1).getCreateDate());
                                }
                                long endTime = DateUtil.stringToLong(chatBean.getCreateDate());
                                Log.e("startTime", startTime + "");
                                Log.e("startTime", endTime + "");
                                Log.e("startTime", (endTime - startTime) + "");

                                // A time label is shown when the gap exceeds 300000 ms. For
                                // entries at 10:00 and 10:06 the gap is 360000 ms, so the second
                                // entry shows its time; at 10:04 the gap is 240000 ms and it does
                                // not.
                                if ((endTime - startTime) > 1000 * 60 * 5) {
                                    chatBean.setTime(true);
                                } else {
                                    chatBean.setTime(false);
                                }

                                // 自己发的消息与对方的消息使用不同的布局
                                if (chatBean.getUserName().equals(LoginKeyUtil.getBizUserName())) {
                                    chatBean.setItemType(PrivateChatAdapter.TYPE_SEND);
                                } else {
                                    chatBean.setItemType(PrivateChatAdapter.TYPE_RECEIVE);
                                }
                                rebuilt.add(chatBean);
                            }
                        }
                        // The list is swapped only after the whole response parses, so a failure
                        // part way through leaves the previous messages on screen.
                        chatItems.clear();
                        chatItems.addAll(rebuilt);
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.show(jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs whatever the outcome, including parse errors, so every success callback
                // refreshes the view, scrolls to the last entry and dismisses the loading dialog.
                adapter.notifyDataSetChanged();
                lvChat.getRefreshableView().scrollToPosition(chatItems.size() - 1);
                cancleDialog();
            }

            @Override
            public void failure(String errorData) {
                cancleDialog();
            }
        };


        // The history request always asks for PRIVATE messages between the signed-in user and
        // chatId.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", LoginKeyUtil.getBizUserId());
        map.put("receiveUserId", chatId);
        map.put("type", "PRIVATE");

        httpProxy.find_Users_history_Msg(map, responsStringData);
    }

    private void initView() {
        back_can = findViewById(R.id.back_can);
        title = findViewById(R.id.title);
        lvChat = findViewById(R.id.lv_chat);
        editText = findViewById(R.id.et_chat);
        btn_send = findViewById(R.id.btn_send);

        back_can.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        if (StringUtils.isEmpty(chatName)) {
            title.setText("匿名用户");
        } else {
            title.setText(chatName);
        }

        // Empty input is rejected before any request. Otherwise the field is cleared at once and
        // the text goes to sendMessage, which reloads the list only after the server confirms.
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String chatMessage = editText.getText().toString();
                if (StringUtils.isEmpty(chatMessage)) {
                    ToastUtil.show("发送内容不能为空，请重新输入。");
                    return;
                }
                editText.setText("");
                sendMessage(chatMessage);
            }
        });

        adapter = new PrivateChatAdapter(chatItems);
        lvChat.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        lvChat.getRefreshableView().setAdapter(adapter);
        lvChat.setScrollingWhileRefreshingEnabled(true);
        // Pull-to-refresh is disabled, so new data arrives only from the first load, from sends
        // and from broadcasts.
        lvChat.setMode(PullToRefreshBase.Mode.DISABLED);
        lvChat.setBackground(CreateBackGroundDrawble());

        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 延时后刷新列表并滚动到最后一条消息
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(500);
                            Message message = Message.obtain();
                            message.what = 100;
                            handler.sendMessage(message);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        });
    }

    /**
     * Posts one text message to chatId. The title sent with it is the signed-in user's display
     * name followed by a fixed phrase.
     */
    private void sendMessage(String chatMessage) {
        ResponsStringData responsStringData = new ResponsStringData() {
            @Override
            public void success(String jsonData) {
                Log.e("jsonData", jsonData);
                try {
                    JSONObject jsonObject = new JSONObject(jsonData);
                    String status = jsonObject.getString("status");
                    // Success triggers a full reload through initData instead of adding the sent
                    // text locally.
                    if (status.equals("200")) {
                        initData();
                    } else {
                        ToastUtil.show(jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cancleDialog();
            }

            @Override
            public void failure(String errorData) {
                cancleDialog();
            }
        };

        // "userId": 自己的
        // "receiveUserId": 对方的
        // "title": 标题
        // "remarks": 消息内容
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", LoginKeyUtil.getBizUserId());
        map.put("receiveUserId", chatId);
        map.put("remarks", chatMessage);
        map.put("title", LoginKeyUtil.getUserName() + "向你发送了一条消息");

        httpProxy.push_Users_Msg(map, responsStringData);
    }

    /**
     * Builds a screen-sized bitmap filled with a light blue-grey, then draws the user's nickname
     * and the app name across it as faint gray text rotated by -30 degrees. The result is wrapped
     * as a repeating drawable for the chat list background.
     */
    private BitmapDrawable CreateBackGroundDrawble() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0xFFFFFFFF);
        Paint paint = new Paint();
        paint.setColor(Color.GRAY);
        paint.setAlpha(50);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(40);
        canvas.drawColor(Color.parseColor("#E8EDF3"));
        canvas.save();
        String nick;
        if (StringUtils.isEmpty(LoginKeyUtil.getUserName())) {
            nick = "匿名用户";
        } else {
            nick = LoginKeyUtil.getUserName();
        }
        // Rotating the whole canvas before drawing slants every text row. The save before and the
        // restore after bracket the rotation.
        canvas.rotate(-30);
        float txtLength;
        String app_name = getResources().getText(R.string.app_name).toString();
        // Column spacing uses the wider string: the nickname width when it is wider, otherwise the
        // app name width divided by 1.2. Columns then step by twice this value.
        if (paint.measureText(nick) > paint.measureText(app_name)) {
            txtLength = paint.measureText(nick);
        } else {
            txtLength = (float) (paint.measureText(app_name) / 1.2);
        }
        // Rows start at one tenth of the height and advance by that amount plus 80 px. On a 1920
        // px tall screen they are drawn at 192, 464, 736, 1008, 1280, 1552 and 1824.
        int rowStep = height / 10;
        int i = rowStep;
        int j = 0;
        while (i <= height) {
            float k = 0;
            // Every second row is shifted right by one text length, which staggers the pattern.
            // The x position runs from minus the screen width up to the width.
            float offset = txtLength * (j % 2);
            j++;
            for (k = -width + offset; k < width; k += txtLength * 2) {
                // Each column draws the nickname and, 50 px lower, the app name.
                canvas.drawText(nick, k, i + 10, paint);
                canvas.drawText(getResources().getText(R.string.app_name).toString(), k, i + 60, paint);
            }
            i += rowStep + 80;
        }
        canvas.restore();
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        drawable.setDither(true);
        return drawable;
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 刷新数据
            initData();
        }
    };

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate; Android throws if a receiver that is
        // not registered is unregistered.
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
