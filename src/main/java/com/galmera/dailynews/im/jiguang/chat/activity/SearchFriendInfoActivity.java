/*
 * Shows one group member's photo and nickname and lets a viewer mute that member or make them a
 * group admin. Callers start it through one of the two static launchers: the longer one passes the
 * member's details in the intent, and the shorter one passes only the group, the member and the
 * viewer's role. onCreate reads the extras. When no name came with them, it fetches the member's
 * record and the viewer's own record from the server before filling the form; otherwise it fills
 * the form from the extras at once. initData sets the checkboxes while filling is true, so their
 * listeners forward only the user's taps to GroupPresenter.
 */
package com.galmera.dailynews.im.jiguang.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ellalin.BaseUtils.GlideUtil;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.http.HttpProxy;
import com.ellalin.http.ResponsStringData;
import com.galmera.dailynews.R;
import com.galmera.dailynews.im.jiguang.chat.controller.GroupPresenter;
import com.galmera.dailynews.im.jiguang.chat.controller.IGroupView;
import com.galmera.dailynews.im.jiguang.chat.model.Member;
import com.galmera.dailynews.im.jiguang.chat.pickerimage.utils.StringUtil;
import com.galmera.dailynews.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchFriendInfoActivity extends BaseActivity implements View.OnClickListener,IGroupView{

    private String userid;
    private String name;
    private String photo;
    private int isSilence;
    private String role;
    /**
     * Only the shorter launcher sets this; after the longer one it is null, so the admin row stays
     * hidden.
     */
    private String operRole;
    private String mGroupId;
    private RelativeLayout rl_manage;
    private TextView mTv_nickName;
    private ImageView mIv_photo;
    private CheckBox ck_box_say;
    private CheckBox ck_box_manage;
    private GroupPresenter presenter;
    protected HttpProxy httpProxy;
    private View progress_view;
    /**
     * True only while initData calls setChecked; both checkbox listeners return early while it is
     * set.
     */
    private boolean filling;


    /**
     * With a non-empty name, onCreate fills the form straight from these extras and makes no
     * request. operRole is not passed, so the admin row will be hidden.
     */
    public static void getInstance(Context context,String groupId,String userid,String name,String photo,int isSilence,String role){
        Intent intent = new Intent(context,SearchFriendInfoActivity.class);
        intent.putExtra("groupId",groupId);
        intent.putExtra("userid",userid);
        intent.putExtra("name",name);
        intent.putExtra("photo",photo);
        intent.putExtra("isSilence",isSilence);
        intent.putExtra("role",role);
        context.startActivity(intent);;
    }

    /**
     * No name is passed, so onCreate loads the member's details and the viewer's role over the
     * network.
     */
    public static void getInstance(Context context,  String groupId, String userid,String operRole){
        Intent intent = new Intent(context,SearchFriendInfoActivity.class);
        intent.putExtra("groupId",groupId);
        intent.putExtra("userid",userid);
        intent.putExtra("operRole",operRole);
        context.startActivity(intent);;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_friend_info);
        userid = getIntent().getStringExtra("userid");
        name = getIntent().getStringExtra("name");
        photo = getIntent().getStringExtra("photo");
        mGroupId = getIntent().getStringExtra("groupId");
        isSilence = getIntent().getIntExtra("isSilence",0);//是否禁言0 不禁言 1禁言
        role = getIntent().getStringExtra("role");//成员的角色
        operRole = getIntent().getStringExtra("operRole");//当前操作人的角色
        presenter = new GroupPresenter(this);
        httpProxy = new HttpProxy();
        initView();
        // An empty name means the member's details are unknown. Both requests start here, and the
        // form is filled only when the member request succeeds.
        if(StringUtil.isEmpty(name)){
            loadMember();
            loadCurrent();
        }else {
            initData();
        }
    }

    private void initView() {
        initTitle(true,true,"详细资料","",false,"保存");
        mIv_photo = (ImageView) findViewById(R.id.iv_photo);
        mTv_nickName = (TextView) findViewById(R.id.tv_nickName);
        ck_box_say = (CheckBox) findViewById(R.id.ck_box_say);
        ck_box_manage = (CheckBox) findViewById(R.id.ck_box_manage);
        progress_view = findViewById(R.id.progress_view);
        rl_manage = (RelativeLayout) findViewById(R.id.rl_manage);
        findViewById(R.id.btn_addFriend).setOnClickListener(this);

        // Only a viewer whose role is creater sees the admin row; INVISIBLE hides it but keeps its
        // space in the layout.
        if("creater".equals(operRole)){
            rl_manage.setVisibility(View.VISIBLE);
        }else {
            rl_manage.setVisibility(View.INVISIBLE);
        }

        // This listener ignores the setChecked calls made while initData fills the form, so only
        // a change by the user reaches the presenter.
        ck_box_say.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (filling) return;
                // Sends 1 to mute and 0 to lift the mute, the same values isSilence holds.
                if (isChecked){//禁言
                    presenter.setUserSilence(mGroupId,userid,1);
                }else {
                    presenter.setUserSilence(mGroupId,userid,0);
                }
            }
        });

        // Checking adds the member as admin and unchecking removes them. It ignores the check
        // that initData sets for an admin.
        ck_box_manage.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (filling) return;
                if (isChecked){//群管理员
                    presenter.addManager(mGroupId,userid);
                }else {
                    presenter.delManager(mGroupId,userid);
                }
            }
        });
    }


    /**
     * Fetches the viewer's own membership in this group. If the viewer is creater or admin, both
     * checkboxes are made clickable. This method never makes them unclickable, and a failure or
     * non-200 reply leaves them as the layout set them.
     */
    private void loadCurrent() {

        ResponsStringData responsStringData = new ResponsStringData(){
            @Override
            public void success(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    String status = obj.getString("status");
                    JSONObject data= obj.optJSONObject("data");
                    // status is compared as a string, and a missing data object is skipped just
                    // like a non-200 reply.
                    if ("200".equals(status) && data!=null){
                        Gson gson=new Gson();
                        Member member = gson.fromJson(data.toString(), new TypeToken<Member>(){}.getType());
                        String currentRole = member.getRole();
                        if(currentRole.equals("creater")||currentRole.equals("admin")){
                            ck_box_say.setClickable(true);
                            ck_box_manage.setClickable(true);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String response) {

            }
        };

        httpProxy.memberInfo(mGroupId, LoginKeyUtil.getUserID(), responsStringData);
    }


    /**
     * Fetches the viewed member's record, copies photo, nickname, mute flag and role into the
     * fields, then calls initData. The progress view is hidden on both success and failure; a
     * non-200 status or a JSON error leaves the form unfilled.
     */
    private void loadMember() {
        ResponsStringData responsStringData = new ResponsStringData(){
            @Override
            public void success(String response) {
                progress_view.setVisibility(View.GONE);
                try {
                    JSONObject obj = new JSONObject(response);
                    String status = obj.getString("status");
                    JSONObject data= obj.optJSONObject("data");
                    if ("200".equals(status) && data!=null){
                        Gson gson=new Gson();
                        Member member = gson.fromJson(data.toString(), new TypeToken<Member>(){}.getType());
                        photo = member.getPhoto();
                        name = member.getNickName();
                        isSilence = member.getIsSilence();
                        role = member.getRole();
                        initData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void failure(String response) {
                progress_view.setVisibility(View.GONE);
            }
        };

        httpProxy.memberInfo(mGroupId, userid,responsStringData);

    }

    /**
     * Writes the fields to the views. The fields come either from the intent or from loadMember,
     * so this runs only after one of those has set them.
     */
    private  void initData(){
        if (StringUtil.isEmpty(photo)){
            mIv_photo.setImageResource(R.drawable.rc_default_portrait);
        }else {
            GlideUtil.with(photo,mIv_photo);
        }

        // The text "null" is treated like an empty name, so the label reads unknown rather than
        // showing that word.
        if (StringUtils.isEmpty(name) || name.equals("null")){
            mTv_nickName.setText("昵称:未知");
        }else {
            mTv_nickName.setText("昵称:"+name);
        }
        // setChecked fires OnCheckedChangeListener, so without this flag, showing a muted member
        // would send a fresh mute request. The boxes are only ever checked here, never cleared, so
        // for an unmuted member or a non-admin they keep whatever state they already had.
        filling = true;
        if(isSilence==1){
            ck_box_say.setChecked(true);
        }
        if(role.equals("admin")){
            ck_box_manage.setChecked(true);
        }
        filling = false;
    }


    /**
     * Only the add-friend button is registered with this listener, so a single case covers every
     * click it receives.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens VerificationActivity for the member shown.
            case R.id.btn_addFriend:
                Intent intent = new Intent(this,VerificationActivity.class);
                intent.putExtra("userid", userid);
                startActivity(intent);
                break;
        }
    }



}
