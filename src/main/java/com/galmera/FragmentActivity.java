/*
 * Shows a two-tab screen that swaps a group fragment and an address fragment inside one container,
 * and on creation asks the server for a name that it caches under "direct_edition". onCreate binds
 * views, creates the proxy, sets up the fragment array in initFragment, then starts the request in
 * initData. A tab click restyles the two title views and calls replaceFragment, while
 * lastSelectPosition records which fragment is visible. The tags "tab0" and "tab1" are what let
 * initFragment find the fragments again after the activity is recreated.
 */
package com.galmera;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.http.HttpProxy;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;
import com.galmera.dailynews.group.CreateGroupActivity;
import com.galmera.dailynews.group.fragment.AddressFragment;
import com.galmera.dailynews.group.fragment.GroupFragment;
import com.galmera.dailynews.util.StringUtils;

import org.json.JSONObject;

public class FragmentActivity extends BasicActivity {

    @BindView(R.id.mFragment)
    FrameLayout mFragment;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    /**
     * Index (0 or 1) of the visible fragment; click compares against it so a tap on the already
     * selected tab runs no transaction.
     */
    private int lastSelectPosition=0;
    /**
     * Slot 0 holds the group fragment and slot 1 the address fragment; initFragment fills both
     * slots before any click can index them.
     */
    private Fragment[] fragments=new Fragment[2];


    /**
     * Launches this activity with an explicit intent and returns nothing.
     */
    public static void getInstance(Context context){
        Intent intent=new Intent(context,FragmentActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        ButterKnife.bind(this);
        // Must be assigned before initData, which sends its request through this proxy.
        httpProxy=new HttpProxy();
        initFragment();
        initData();
    }

    /**
     * Every outcome except status "200" with non-empty data stores the fallback "littleAuthor", so
     * the key is written once the request completes either way.
     */
    private void initData() {
        ResponsStringData callback = new ResponsStringData() {
            @Override
            public void success(String s) {
                Log.e("success", s);
                // A body that is not JSON, or lacks "status" or "data", makes the parser throw,
                // and the catch below stores the fallback.
                try {
                    JSONObject object=new JSONObject(s);
                    String status=object.getString("status");
                    if("200".equals(status)){
                       String data=object.getString("data");
                        // An empty data string is treated like a failed request.
                        if(StringUtils.isEmpty(data)){
                            CacheManager.getInstance().saveNewByPageFlag("direct_edition","littleAuthor");
                        }else{
                            CacheManager.getInstance().saveNewByPageFlag("direct_edition",data);
                        }
                    }else{
                        CacheManager.getInstance().saveNewByPageFlag("direct_edition","littleAuthor");
                    }
                } catch (Exception e) {
                    CacheManager.getInstance().saveNewByPageFlag("direct_edition","littleAuthor");
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String msg) {
                CacheManager.getInstance().saveNewByPageFlag("direct_edition","littleAuthor");
                Log.e("failure", msg);
            }
        };
        httpProxy.getEditName(callback);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @OnClick({R.id.rl_back,R.id.rl_right,R.id.tv_title,R.id.tv_address})
    void click(View view){
        switch (view.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                // Group creation needs a logged-in user; otherwise a toast is shown and nothing
                // opens.
                if(!LoginKeyUtil.isLogin()){
                    ToastUtil.show("亲，请先登录哟~");
                    return;
                }
                CreateGroupActivity.getInstance(this);
                break;
            case R.id.tv_title:
                tvTitle.setTextAppearance(this,R.style.msg_tab_selected_left);
                tvTitle.setBackgroundResource(R.drawable.shape_btn_eage_white_msg_tab_left);
                tvAddress.setTextAppearance(this,R.style.msg_tab_unselect_right);
                tvAddress.setBackgroundResource(R.drawable.shape_btn_eage_white_msg_tab_right_theme);
                // Example: with fragment 1 visible, this runs replaceFragment(1, 0), hiding 1 and
                // showing 0; a second tap finds position 0 and skips it.
                if(lastSelectPosition!=0){
                    replaceFragment(lastSelectPosition,0);
                    lastSelectPosition=0;
                }
                break;
            case R.id.tv_address:
                tvTitle.setTextAppearance(this,R.style.msg_tab_unselect_left);
                tvTitle.setBackgroundResource(R.drawable.shape_btn_eage_white_msg_tab_left_theme);
                tvAddress.setTextAppearance(this,R.style.msg_tab_selected_right);
                tvAddress.setBackgroundResource(R.drawable.shape_btn_eage_white_msg_tab_right);
                // Example: the first tap here runs replaceFragment(0, 1); fragment 1 was never
                // added, so it is added under tag "tab1" and shown.
                if(lastSelectPosition!=1){
                    replaceFragment(lastSelectPosition,1);
                    lastSelectPosition=1;
                }
                break;
        }
    }

    /**
     * Only fragment 0 is attached at a fresh start. Fragment 1 is added the first time its tab is
     * chosen. Fragments restored by the system are reused, with fragment 0 shown.
     */
    private void initFragment(){
        // Looking up by tag returns fragments the manager restored after recreation, so fresh
        // instances are not added on top of them.
        fragments[0]=getSupportFragmentManager().findFragmentByTag("tab0");
        fragments[1]=getSupportFragmentManager().findFragmentByTag("tab1");
        FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
        if(fragments[0]==null){
            fragments[0]=GroupFragment.getInstance();
            transaction.add(R.id.mFragment,fragments[0],"tab0");
        }else{
            transaction.show(fragments[0]);
        }
        if(fragments[1]==null){
            fragments[1]=AddressFragment.getInstance();
        }else{
            // Hiding a restored fragment 1 keeps the screen in line with lastSelectPosition, which
            // starts at 0.
            transaction.hide(fragments[1]);
        }
        transaction.commit();
    }

    /**
     * Hides the old fragment and shows the new one in a single committed transaction, so the
     * container never shows both.
     */
    private void replaceFragment(int lastPosition,int currentPosition){
        FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
        // A fragment that was never added cannot be hidden, so the guard skips it.
        if(fragments[lastPosition].isAdded()){
            transaction.hide(fragments[lastPosition]);
        }
        if(fragments[currentPosition].isAdded()){
            transaction.show(fragments[currentPosition]);
        }else{
            // The tag "tab" plus the index matches what initFragment searches for, so this
            // fragment is found again after recreation.
            transaction.add(R.id.mFragment,fragments[currentPosition],"tab"+currentPosition);
            transaction.show(fragments[currentPosition]);
        }
        transaction.commit();
    }

}
