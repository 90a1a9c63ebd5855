/*
 * Lets the user pick device contacts and send them to the server as promotion targets. Contacts
 * load through PhoneUtil only after READ_CONTACTS is granted, either at once in onCreate or in the
 * permission callback. The views are built after the data because the adapter is created with the
 * persons list. A letter sidebar scrolls to the first contact whose pinyin starts with the pressed
 * letter and briefly shows that letter in an overlay. Selection state lives in the adapter's
 * position-to-boolean map, which the select-all, clear and send buttons all read.
 */
package com.galmera.dailynews.spread;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;
import com.galmera.dailynews.util.PhoneUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneListActivity extends BasicActivity {
    private RecyclerView rvMain;
    private List<Person> persons;
    private IndexWord iwMain;
    private TextView tvMain;
    /**
     * Main-thread handler used only to hide the letter overlay after a delay.
     */
    private Handler handler = new Handler();
    private TextView tv_all_check;
    private TextView tv_cancel;
    private LinkAdapter linkadapter;
    private LinearLayout ll_send;
    /**
     * Kept so MoveToPosition can ask which rows are currently visible.
     */
    private LinearLayoutManager linearmanger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_list);
        setBackClick();
        // Only READ_CONTACTS is checked, but the request also asks to write contacts and place
        // calls. Code 202 is matched in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.CALL_PHONE}, 202);
        } else {
            initData();
            initview();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 202:
                // Needs more than one result and checks only the first, READ_CONTACTS. If that is
                // denied, neither data nor views are set up.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initData();
                    initview();
                }
                break;
            default:
                break;
        }
    }

    private void initview() {
        rvMain = (RecyclerView) findViewById(R.id.rv_main);
        rvMain.setLayoutManager(linearmanger=new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter is given the persons list itself, so initData must already have run.
        rvMain.setAdapter(linkadapter=new LinkAdapter(this, persons));
        iwMain = (IndexWord) findViewById(R.id.iw_main);
        // 27 sidebar entries: A to Z followed by #.
        iwMain.initpaint(Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"));
        tvMain = (TextView) findViewById(R.id.tv_main);
         tv_all_check = findViewById(R.id.tv_all_check);
         tv_cancel = findViewById(R.id.tv_cancel);
         ll_send = findViewById(R.id.ll_send);
        setTvWord();
        tv_all_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loop walks keys 0 to size-1, so it covers every entry only when the map's
                // keys are exactly those positions.
                Map<Integer,Boolean> selected=linkadapter.getMap();
                for(int i=0;i<selected.size();i++){
                    selected.put(i,true);
                    linkadapter.notifyDataSetChanged();
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<Integer,Boolean> selected=linkadapter.getMap();
                for(int i=0;i<selected.size();i++){
                    selected.put(i,false);
                    linkadapter.notifyDataSetChanged();
                }
            }
        });
        ll_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<Integer,Boolean> selected=linkadapter.getMap();
                // Selected positions index straight into persons, so the map and the list must
                // share the same order.
                List<Person> sendPersons=new ArrayList<Person>();
                for(int i=0;i<selected.size();i++){
                    if(selected.get(i)){
                        Person person=persons.get(i);
                        if(person!=null){
                            sendPersons.add(person);
                        }
                    }
                }
                // Nothing is sent when no one is selected; a toast asks the user to choose
                // instead.
                if(sendPersons.size()==0){
                    ToastUtil.show("请选择推广人!");
                }else{
                    sendSpread(sendPersons);
                }
            }
        });
    }

    private void sendSpread(List<Person> sendPersons) {
        // The array of phone and name pairs is only logged, and the request carries the phones
        // through phoneList.
        JSONArray jsonArray=new JSONArray();
        List<String >phoneList=new ArrayList<>();
        try {
            for(int i=0;i<sendPersons.size();i++){
                JSONObject object=new JSONObject();
                object.put("shareUserPhone",sendPersons.get(i).getMobile());
                object.put("shareUserName",sendPersons.get(i).getName());
                jsonArray.put(object);
                phoneList.add(sendPersons.get(i).getMobile());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("TAG","你选了:"+jsonArray.toString());
        // On status "200" a success toast shows and the screen closes. Any other status,
        // unparsable JSON or a transport failure only shows a failure toast and keeps the
        // selection.
        ResponsStringData stringData=new ResponsStringData() {
            @Override
            public void success(String s) {
                try {
                    JSONObject object=new JSONObject(s);
                    String status=object.getString("status");
                    if(status.equals("200")){
                        ToastUtil.show("推广成功");
                        finish();
                    }else{
                        ToastUtil.show("推广失败");
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    ToastUtil.show("推广失败");
                }
            }

            @Override
            public void failure(String s) {
                ToastUtil.show("推广失败");
            }
        };
        String shareUserId="";
        String shareUserUniqueId="";
        String shareUserName="";
        String shareUserPhone="";
        // A logged-in user sends id, phone and name with an empty guest id. A guest sends only the
        // guest id and leaves the other three empty.
        if(LoginKeyUtil.isLogin()){
            shareUserId= LoginKeyUtil.getUserID();
            shareUserPhone=LoginKeyUtil.getUserMobile();
            shareUserName=LoginKeyUtil.getUserName();
        }else{
            shareUserUniqueId=LoginKeyUtil.getAsYouke();
        }
        HashMap<String,String>map=new HashMap<>();
        // The request type is fixed at "2" for this send.
        map.put("type","2");
        map.put("shareUserId",shareUserId);
        map.put("shareUserUniqueId",shareUserUniqueId);
        map.put("shareUserPhone",shareUserPhone);
        map.put("shareUserName",shareUserName);
        map.put("sharedUserUniqueId","");
        // ArrayList.toString gives bracketed, comma-separated text, so two numbers go out as [a,
        // b] and not as a quoted JSON array.
        map.put("sharedUserPhoneList",phoneList.toString());
        httpProxy.getSendPerson(map,stringData);
    }

    private void setTvWord() {
        iwMain.setIndexPressWord(new IndexWord.IndexPressWord() {
            @Override
            public void setIndexPressWord(String s) {
                // Scrolls first, then shows the pressed letter in the overlay.
                scrollToLetter(s);
                tvMain.setVisibility(View.VISIBLE);
                tvMain.setText(s);
                // Each press cancels any pending hide and schedules a new one after 2000 ms.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvMain.setVisibility(View.GONE);
                    }
                }, 2000);
            }
        });
    }

    private void scrollToLetter(String letter) {
        // Linear search from the top, so the first contact in list order whose pinyin starts with
        // the letter is the one jumped to. A letter with no match leaves the list where it is.
        for (int i = 0; i < persons.size(); i++) {
            if (persons.get(i).getPinyin().substring(0, 1).equals(letter) && persons.size() >= i) {
                rvMain.getChildAt(i);
                MoveToPosition(linearmanger,rvMain, i);
                break;
            }
        }
    }

    /**
     * Handles three cases against the visible window. Example with first 10 and last 18: n = 4
     * uses scrollToPosition; n = 14 scrolls by that row's top so it lands at the top; n = 30 uses
     * scrollToPosition again.
     */
    public  void MoveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {

        int firstItem = manager.findFirstVisibleItemPosition();

        int lastItem = manager.findLastVisibleItemPosition();

        if (n <= firstItem){

            mRecyclerView.scrollToPosition(n);

        }else if ( n <= lastItem ){

            // getChildAt counts from the first visible child, so the position is shifted by
            // firstItem; first 10 and n = 14 give child 4.
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();

            mRecyclerView.scrollBy(0, top);
        }else{

            mRecyclerView.scrollToPosition(n);
        }
    }





    /**
     * getPhone returns the list directly, so loading finishes before initview hands persons to the
     * adapter.
     */
    private void initData() {
        PhoneUtil phoneUtil = new PhoneUtil(this);
        persons = phoneUtil.getPhone();
    }
}
