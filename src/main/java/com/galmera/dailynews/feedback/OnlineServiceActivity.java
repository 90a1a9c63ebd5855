/*
 * Runs a customer-service chat screen. Until the user switches to human mode, a keyword-search bot
 * answers; after that, messages go to a human agent and the screen polls for that agent's replies.
 * Every message is appended as a JSON string to a list kept in PreferenceHelper under "feedback"
 * plus the business user id, and is also added to mDataArrays, which the adapter renders. A send
 * runs feedback(), which calls askQuestion() to store the question, makes an HTTP call and then
 * calls saveData(); saveData either fetches a bot answer one second later or starts the
 * replyback() poller in human mode. On open, loadData() restores the stored history, sorts it by
 * date and, if it is empty, asks the server for a greeting with suggested questions.
 */
package com.galmera.dailynews.feedback;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ellalin.BaseUtils.DateUtil;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.PreferenceHelper;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.App;
import com.galmera.dailynews.R;
import com.galmera.dailynews.message.ChatMsgEntity;
import com.galmera.dailynews.message.OnlineServiceAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every server call goes through httpProxy, inherited from BasicActivity, and each success path
 * writes to both the stored history and mDataArrays.
 */
public class OnlineServiceActivity extends BasicActivity {

    private ListView mListView;
    /**
     * The adapter is given this same list, so each add here followed by notifyDataSetChanged
     * appears on screen, and its last index is the row scrollMyListViewToBottom selects.
     */
    private List<ChatMsgEntity> mDataArrays = new ArrayList<>();
    private OnlineServiceAdapter mAdapter;
    private EditText info;
    protected MaterialDialog pdialog;
    /**
     * Polling switch for replyback: it starts true, saveReply clears it once replies arrive,
     * onDestroy clears it, and the send button sets it back to true in human mode.
     */
    private boolean isLive = true;
    /**
     * Set by the right header button and never cleared in this class, so once it is true every
     * later send goes to humanChat instead of the bot.
     */
    private boolean manFlag = false;       //判断是否已转接人工客服
    /**
     * Holds the current poller so replyback can refuse to start a second one while it is alive.
     */
    private Thread replyThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_list);
        info = findViewById(R.id.info);
        mListView = findViewById(R.id.listview);
        // Indeterminate progress dialog, used only through showProgress1 and dismissProgress1; it
        // is cancelable, so back dismisses it.
        pdialog = new MaterialDialog.Builder(OnlineServiceActivity.this).content("请稍后").progress(true, 100).cancelable(true).build();
        findViewById(R.id.image_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.image_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manFlag = true;
                ToastUtil.show("人工服务中...");
            }
        });
        findViewById(R.id.btn_release).setOnClickListener(new View.OnClickListener() {   //点击发送按钮
            @Override
            public void onClick(View v) {
                // Re-arms polling before the send: after saveReply has cleared isLive, a new poll
                // thread started by this send would exit at once unless isLive is set again here.
                if(manFlag)
                    isLive = true;
                feedback();
            }
        });
        loadData();
    }

    private void loadData() {
        // Each stored item is one JSON string; an entry that fails to parse is skipped, so one bad
        // record does not hide the rest of the history.
        List<String> arrays = PreferenceHelper.getList("feedback" + LoginKeyUtil.getBizUserId());
        ArrayList<ChatMsgEntity> datas = new ArrayList<>();
        for (String str : arrays) {
            try {
                JSONObject object = new JSONObject(str);
                datas.add(new ChatMsgEntity(object.optString("name"), object.optString("date"), object.optString("text"), object.optJSONArray("dataList"), object.optInt("type"), object.optBoolean("feed")));
            } catch (JSONException e) {
            }
        }
        // Sorting happens before the copy into mDataArrays so the adapter sees messages in date
        // order; entries with equal or unparseable dates keep their stored order because
        // Collections.sort is stable.
        ListSort(datas);
        mDataArrays.clear();
        mDataArrays.addAll(datas);
        // The adapter is built only here, after the list is filled; its two overrides handle a
        // chosen suggestion and a feedback tap.
        mAdapter = new OnlineServiceAdapter(OnlineServiceActivity.this, mDataArrays) {
            @Override
            public void onUserChat(ChatMsgEntity.DataListBean obj) {
                if (obj != null) {
                    // askQuestion with type 1 both stores and displays the chosen title as the
                    // user's message, then saveData with type 1 shows the item's content as the
                    // answer one second later.
                    askQuestion(1,obj.getTitle());
                    saveData(obj.getTitle(), obj.getContent(), 1);
                }
            }

            @Override
            public void onFeedBack(ChatMsgEntity obj,boolean flag) {
                // Marks the in-memory item first so the row redraws at once, then addFeedBack
                // rewrites the stored copy.
                obj.setFeed(true);
                mAdapter.notifyDataSetChanged();
                addFeedBack(obj);
            }
        };
        mListView.setAdapter(mAdapter);
        scrollMyListViewToBottom();
        // Only an empty history triggers the greeting request, so a user key gets the greeting
        // once unless its history is cleared.
        if (datas.size() < 1) {
            addFirst();
        }
    }

    /**
     * 添加反馈
     *
     * @param entry
     */
    private void addFeedBack(ChatMsgEntity entry) {
        PreferenceHelper.init(App.getInstance());
        final List<String> historyList = PreferenceHelper.getList("feedback" + LoginKeyUtil.getBizUserId());
        try {
            int index = -1;
            // Finds the stored entry with the same text and date; the loop does not stop at a
            // match, so the last one wins. Example: with matches at indexes 0 and 2, index ends as
            // 2.
            for (int i = 0; i < historyList.size(); i++) {
                ChatMsgEntity item = new Gson().fromJson(historyList.get(i), new TypeToken<ChatMsgEntity>() {
                }.getType());
                if (TextUtils.equals(entry.getText(), item.getText()) && TextUtils.equals(entry.getDate(), item.getDate())) {
                    index = i;
                }
            }
            // The match is removed and a new record is appended with type 3, feed true and the
            // current date, so it moves to the end of the stored list with a new timestamp and
            // without any dataList it had.
            if (index != -1) {
                historyList.remove(index);
                JSONObject object = new JSONObject();
                object.put("name", "客服");
                object.put("date", DateUtil.getCurrent2());
                object.put("text", entry.getText());
                object.put("type", 3);
                object.put("feed", true);
                historyList.add(object.toString());
            }
            // The list is written back even when nothing matched, which leaves it unchanged.
            PreferenceHelper.setList("feedback" + LoginKeyUtil.getBizUserId(), historyList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 第一次加载数据
     */
    public void addFirst() {
        ResponsStringData callback = new ResponsStringData() {
            @Override
            public void success(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    // A response without a data object makes optJSONObject return null; the
                    // resulting exception is caught below, so no greeting is stored or shown.
                    JSONArray arrays = object.optJSONObject("data").optJSONArray("dataList");
                    PreferenceHelper.init(App.getInstance());
                    List<String> historyList = PreferenceHelper.getList("feedback" + LoginKeyUtil.getBizUserId());
                    JSONObject objectMe = new JSONObject();
                    objectMe.put("name", "客服");
                    objectMe.put("date", DateUtil.getCurrent2());
                    // The wording depends only on whether the array is null, so a present but
                    // empty array still gets the text that offers a list.
                    objectMe.put("text", arrays == null ? "您好，我是客服机器人小易。请直接输入您的问题：" : "您好，我是客服机器人小易。您是否要咨询以下问题呢？如果不是，请直接输入您的问题：");
                    // org.json drops a key whose value is null, so a greeting without questions is
                    // stored with no dataList.
                    objectMe.put("dataList", arrays);
                    objectMe.put("type", 0);
                    objectMe.put("feed", false);
                    historyList.add(objectMe.toString());
                    PreferenceHelper.setList("feedback" + LoginKeyUtil.getBizUserId(), historyList);
                    ChatMsgEntity reply = new ChatMsgEntity("客服", DateUtil.format2.format(new Date()), arrays == null ? "您好，我是客服机器人小易。请直接输入您的问题：" : "您好，我是客服机器人小易。您是否要咨询以下问题呢？如果不是，请直接输入您的问题：", arrays, 0, false);
                    mDataArrays.add(reply);
                    mAdapter.notifyDataSetChanged();
                    scrollMyListViewToBottom();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failure is ignored; history then stays empty, so the next open of the screen asks
            // for the greeting again.
            @Override
            public void failure(String errMsg) {
            }
        };
        httpProxy.commentQuestion(callback);
    }


    /**
     * 发送提问
     */
    private void feedback() {
        // Trimmed, so input made only of spaces counts as empty and is rejected with a toast.
        final String text = info.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.show("写点吧！");
            return;
        }


        // params is used only by the bot path below.
        HashMap<String, String> params = new HashMap<>();
        params.put("remarks", text);

        // Type 0 stores the question without displaying it; the bubble is added here instead so it
        // can carry the loading flag.
        askQuestion(0,text);
        final ChatMsgEntity chatMsgEntity = new ChatMsgEntity("我", DateUtil.getCurrent2(), text, null, 1, false);
        chatMsgEntity.setLoading(true);
        mDataArrays.add(chatMsgEntity);
        //更新数据到ListView上
        mAdapter.notifyDataSetChanged();
        //定位到ListView最后一行
        scrollMyListViewToBottom();
        // manFlag picks the endpoint: humanChat in human mode, feedback otherwise. Both treat only
        // status 200 as sent; on any other status, bad JSON or failure, the input text stays and
        // the bubble keeps loading, while the question is already in stored history.
        if(manFlag){
            ResponsStringData callback = new ResponsStringData() {
                @Override
                public void success(String data) {
                    try {
                        JSONObject object = new JSONObject(data);
                        if (object.optInt("status") == 200) {
                            info.setText("");
                            chatMsgEntity.setLoading(false);
                            mAdapter.notifyDataSetChanged();
                            // Type 2 starts the reply poller instead of a bot search.
                            saveData(text,null,2);
                        } else {
                            ToastUtil.show("发送失败");
                        }
                    } catch (JSONException e) {
                        ToastUtil.show("发送失败");
                    }

                }

                @Override
                public void failure(String errMsg) {
                    ToastUtil.show(errMsg);
                }
            };
            httpProxy.humanChat(text,callback);
        }else {
            ResponsStringData callback = new ResponsStringData() {
                @Override
                public void success(String data) {
                    try {
                        JSONObject object = new JSONObject(data);
                        if (object.optInt("status") == 200) {
                            info.setText("");
                            chatMsgEntity.setLoading(false);
                            mAdapter.notifyDataSetChanged();
                            // Type 0 schedules a bot search on the same text one second later.
                            saveData(text,null,0);
                        } else {
                            ToastUtil.show("发送失败");
                        }
                    } catch (JSONException e) {
                        ToastUtil.show("发送失败");
                    }

                }

                @Override
                public void failure(String errMsg) {
                    ToastUtil.show(errMsg);
                }
            };
            httpProxy.feedback(params, callback);
        }
    }

    /**
     * 保存数据
     *
     * @param text
     */
    public void saveData(final String text, final String content,int type) {
        // The type picks the follow-up: 0 searches for bot answers by text, 1 shows content as the
        // answer, and 2 starts polling. Any other type, or an empty value in the field that type
        // reads, does nothing.
        if (type==0 && !TextUtils.isEmpty(text)) {
            // The no-argument Handler posts to the calling thread's Looper, and the reply follows
            // the question after 1000 ms.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    answerList(text);
                }
            }, 1000);
        }
        if (type==1 && !TextUtils.isEmpty(content)) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        customAnswer(content);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, 1000);
        }
        // Polling starts at once, with no delay.
        if(type==2 && !TextUtils.isEmpty(text)){
            replyback();
        }
    }

    /**
     * 保存自己的提问
     * @param type
     * @param text
     */
    private void askQuestion(int type,String text){
        try{
            PreferenceHelper.init(App.getInstance());
            List<String> historyList = PreferenceHelper.getList("feedback" + LoginKeyUtil.getBizUserId());
            JSONObject objectMe = new JSONObject();
            objectMe.put("name", "我");
            objectMe.put("date", DateUtil.getCurrent2());
            objectMe.put("text", text);
            // The stored type is 1 whatever the type parameter is; the parameter only controls
            // display.
            objectMe.put("type", 1);
            objectMe.put("feed",false);
            historyList.add(objectMe.toString());
            PreferenceHelper.setList("feedback" + LoginKeyUtil.getBizUserId(), historyList);

            // Only type 1 adds to mDataArrays, because feedback() adds its own loading entity for
            // type 0 and adding here would show the question twice.
            if(type==1) {
                mDataArrays.add(new ChatMsgEntity("我", DateUtil.getCurrent2(), text, null, 1, false));
                mAdapter.notifyDataSetChanged();
                scrollMyListViewToBottom();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 自定义问题回复
     * @param text
     */
    private void customAnswer(String text)throws JSONException{
        // Declared to throw JSONException, but every exception is caught here, so the catch around
        // the call in saveData never runs.
        try{
            PreferenceHelper.init(App.getInstance());
            List<String> historyList = PreferenceHelper.getList("feedback" + LoginKeyUtil.getBizUserId());
            JSONObject objectMe = new JSONObject();
            objectMe.put("name", "客服");
            objectMe.put("date", DateUtil.getCurrent2());
            objectMe.put("text", text);
            objectMe.put("type", 3);
            objectMe.put("feed", false);
            historyList.add(objectMe.toString());

            // The displayed copy uses type 3 with feed false, matching the stored record built
            // above.
            mDataArrays.add(new ChatMsgEntity("客服", DateUtil.getCurrent2(), text, null, 3, false));
            PreferenceHelper.setList("feedback" + LoginKeyUtil.getBizUserId(), historyList);

            mAdapter.notifyDataSetChanged();
            scrollMyListViewToBottom();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 回答列表
     *
     * @param keyword
     */
    public void answerList(String keyword) {
        ResponsStringData callback = new ResponsStringData() {
            @Override
            public void success(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    // A missing data object throws here and falls to the catch, which stores and
                    // shows the apology with no list.
                    JSONArray arrays = object.optJSONObject("data").optJSONArray("dataList");
                    PreferenceHelper.init(App.getInstance());
                    List<String> historyList = PreferenceHelper.getList("feedback" + LoginKeyUtil.getBizUserId());
                    JSONObject objectMe = new JSONObject();
                    objectMe.put("name", "客服");
                    objectMe.put("date", DateUtil.getCurrent2());
                    // A missing or empty result counts as no answer and shows the apology text, but the
                    // array is still stored and shown with the entry.
                    objectMe.put("text", arrays == null || arrays.length() < 1 ? "对不起，暂时没有相关问题答案。" : "若您想了解的是以下的问题，请点击：");
                    objectMe.put("dataList", arrays);
                    objectMe.put("type", 0);
                    objectMe.put("feed", false);
                    historyList.add(objectMe.toString());
                    PreferenceHelper.setList("feedback" + LoginKeyUtil.getBizUserId(), historyList);
                    ChatMsgEntity reply = new ChatMsgEntity("客服", DateUtil.format2.format(new Date()), arrays == null || arrays.length() < 1 ? "对不起，暂时没有相关问题答案。" : "若您想了解的是以下的问题，请点击：", arrays, 0, false);
                    mDataArrays.add(reply);
                    mAdapter.notifyDataSetChanged();
                    scrollMyListViewToBottom();
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        PreferenceHelper.init(App.getInstance());
                        List<String> historyList = PreferenceHelper.getList("feedback" + LoginKeyUtil.getBizUserId());
                        JSONObject objectMe = new JSONObject();
                        objectMe.put("name", "客服");
                        objectMe.put("date", DateUtil.getCurrent2());
                        objectMe.put("text", "对不起，暂时没有相关问题答案。");
                        // Putting null removes the key in org.json, so this record has no dataList
                        // and loadData reads it back as null.
                        objectMe.put("dataList", null);
                        objectMe.put("type", 0);
                        objectMe.put("feed", false);
                        historyList.add(objectMe.toString());
                        PreferenceHelper.setList("feedback" + LoginKeyUtil.getBizUserId(), historyList);
                        ChatMsgEntity reply = new ChatMsgEntity("客服", DateUtil.format2.format(new Date()), "对不起，暂时没有相关问题答案。", null, 0, false);
                        mDataArrays.add(reply);
                        mAdapter.notifyDataSetChanged();
                        scrollMyListViewToBottom();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }

            @Override
            public void failure(String errMsg) {
                // On failure only a toast appears; nothing is stored or added to the list.
                ToastUtil.show(errMsg);
            }
        };
        httpProxy.searchQuestion(keyword, callback);
    }

    /**
     * 轮询人工客服的回复
     */
    private void replyback() {
        if (replyThread != null && replyThread.isAlive()) {
            return;
        }
        replyThread = new Thread() {
            public void run() {
                // Runs until saveReply or onDestroy clears isLive, or manFlag is false. The server
                // is polled every 10 seconds. Each successful human-mode send calls this, which
                // starts a thread unless one is already running.
                while (isLive && manFlag) {
                    ResponsStringData callback = new ResponsStringData() {
                        @Override
                        public void success(String data) {
                            try {
                                JSONObject object = new JSONObject(data);
                                JSONArray array = object.optJSONArray("data");
                                // A response with no data array is ignored and polling continues;
                                // an empty array reaches saveReply, adds nothing, and polling also
                                // continues.
                                if (array != null) {
                                    ArrayList<FeedBackEntity> datas = new Gson().fromJson(array.toString(), new TypeToken<List<FeedBackEntity>>() {
                                    }.getType());
                                    saveReply(datas);
                                }
                            } catch (JSONException e) {
                            }
                        }

                        @Override
                        public void failure(String errMsg) {
                        }
                    };
                    // The request is not awaited; the loop sleeps regardless of whether the
                    // callback has run. Flags are checked only after the sleep, so after isLive
                    // clears the thread can live up to 10 more seconds. Example: a send at 0 s
                    // polls at 0, 10 and 20 s, and a reply arriving after the 20 s poll ends the
                    // loop at the 30 s check.
                    httpProxy.chatLogNew(callback);
                    try {
                        Thread.sleep(10000);
                    } catch (InterruptedException e) {
                        // An interrupt is only logged and the loop carries on, so interrupting the
                        // thread does not stop polling; only the flags do.
                        e.printStackTrace();
                    }
                }
            }
        };
        replyThread.start();
    }


    /**
     * Stops polling by clearing isLive after a successful response that carries at least one
     * reply. Replies are stored as type 2 with feed already true and keep the server's
     * createDate.
     */
    public void saveReply(ArrayList<FeedBackEntity> datas) {
        PreferenceHelper.init(App.getInstance());
        List<String> historyList = PreferenceHelper.getList("feedback" + LoginKeyUtil.getBizUserId());
        try {
            // Each reply is added to both the stored list and mDataArrays in server order, and the
            // stored list is written once after the loop.
            for (int i = 0; i < datas.size(); i++) {
                JSONObject objectMe = new JSONObject();
                objectMe.put("name", "客服");
                objectMe.put("date", datas.get(i).getCreateDate());
                objectMe.put("text", datas.get(i).getContent());
                objectMe.put("type", 2);
                objectMe.put("feed", true);
                historyList.add(objectMe.toString());
                mDataArrays.add(new ChatMsgEntity("客服", datas.get(i).getCreateDate(), datas.get(i).getContent(), null, 2, true));
            }
            PreferenceHelper.setList("feedback" + LoginKeyUtil.getBizUserId(), historyList);
            mAdapter.notifyDataSetChanged();
            scrollMyListViewToBottom();
            if (!datas.isEmpty())
                isLive = false;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 滚动到ListView底部一行
     */
    private void scrollMyListViewToBottom() {
        // Posted to the ListView, so the selection happens after the adapter change is laid out;
        // the size is read when the post runs, so several quick adds end on the newest row.
        mListView.post(new Runnable() {
            @Override
            public void run() {
                // Select the last row so it will scroll into view...
                mListView.setSelection(mDataArrays.size() - 1);
            }
        });
    }







    /**
     * 排序
     *
     * @param list
     */
    private void ListSort(ArrayList<ChatMsgEntity> list) {
        // Dates are parsed with the pattern yyyy-MM-dd HH:mm:ss; if either one fails to parse, the
        // pair compares as 0. Example: if o1 is one minute after o2, compare returns 1 and o1
        // sorts later.
        Collections.sort(list, new Comparator<ChatMsgEntity>() {
            public int compare(ChatMsgEntity o1, ChatMsgEntity o2) {
                //按照时间升序
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Date dt1 = formatter.parse(o1.getDate());
                    Date dt2 = formatter.parse(o2.getDate());
                    if (dt1.getTime() > dt2.getTime()) {
                        return 1;
                    } else if (dt1.getTime() < dt2.getTime()) {
                        return -1;
                    } else {
                        return 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });
    }


    /**
     * Shows the dialog only when it exists and is hidden, so repeat calls do nothing.
     */
    protected void showProgress1() {
        if (pdialog != null && !pdialog.isShowing()) {
            pdialog.show();
        }
    }

    /**
     * Dismisses the dialog only when it exists and is showing.
     */
    protected void dismissProgress1() {
        if (pdialog != null && pdialog.isShowing()) {
            pdialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing isLive ends the poll loop at its next check, at most one sleep later; the
        // thread is not interrupted.
        this.isLive = false;
    }
}
