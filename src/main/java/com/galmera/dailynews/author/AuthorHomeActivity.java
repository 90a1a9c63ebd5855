/*
 * Shows a user's author profile: a header with name, avatar, counts, verification and follow
 * state, a tab pager of the author's columns, a strip of recent visitors, an optional bottom menu
 * and a text box for messaging the author over JMessage. onCreate takes userId and userName from
 * saved state or the intent, picks own-profile or other-profile mode by comparing userId with
 * LoginKeyUtil.getBizUserId, then starts separate httpProxy requests whose callbacks fill the
 * views. loadCreater runs on every onResume and every onReceive; it refreshes counts, follow
 * state, yidahaoId and photoUrl, and calls loadColumn, which rebuilds the tab fragments. Callbacks
 * write shared fields such as userId, yidahaoId, photoUrl, identifyInfo, isFollow and isFriend,
 * and click handlers read them. The conversation mConv is keyed on userId with hyphens removed,
 * the same key PrivateChatActivity is opened with.
 */
package com.galmera.dailynews.author;

import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.ListPopupWindow;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.BaseUtils.CountUtil;
import com.ellalin.BaseUtils.DateUtil;
import com.ellalin.BaseUtils.GlideUtil;
import com.ellalin.BaseUtils.Logger;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.PreferenceHelper;
import com.ellalin.BaseUtils.TDevice;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.http.ResponsStringData;
import com.ellalin.ui.BasicActivity;
import com.hedan.textdrawablelibrary.TextViewDrawable;
import com.galmera.dailynews.App;
import com.galmera.dailynews.R;
import com.galmera.dailynews.adapter.BizPagerAdapter;
import com.galmera.dailynews.author.entity.MenuEntity;
import com.galmera.dailynews.author.entity.VisitRecordBean;
import com.galmera.dailynews.content.PhotoBrowserActivity;
import com.galmera.dailynews.dialog.ShareDialog;
import com.galmera.dailynews.follow.Common;
import com.galmera.dailynews.follow.FollowAndFansActivity;
import com.galmera.dailynews.im.jiguang.chat.activity.PrivateChatActivity;
import com.galmera.dailynews.interfaces.MessageInterface;
import com.galmera.dailynews.listener.CustomShareListener;
import com.galmera.dailynews.message.DirectMessageBean;
import com.galmera.dailynews.poplist.PopListAdapter;
import com.galmera.dailynews.presenter.CommonPresenter;
import com.galmera.dailynews.ui.ydmain.BizListFragment;
import com.galmera.dailynews.util.AnimationUtil;
import com.galmera.dailynews.util.QRCodeUtil;
import com.galmera.dailynews.util.StringUtils;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;
import com.yzq.zxinglibrary.encode.CodeCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import derson.com.multipletheme.colorUi.util.ColorUiUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Profile screen for one author, identified by userId. MessageInterface supplies onReceive and
 * updateUserData, which reload the profile and the columns.
 * CountryAllFragment.OnFragmentInteractionListener is required by the column fragments this screen
 * creates.
 */
public class AuthorHomeActivity extends BasicActivity implements MessageInterface, View.OnClickListener, CountryAllFragment.OnFragmentInteractionListener {

    /**
     * Pager pages, one per entry in colums, rebuilt by initColoumFragment. The same list object is
     * handed to BizPagerAdapter, so the list must be changed in place and never replaced.
     */
    private ArrayList<BizListFragment> fragments;
    /**
     * Tab columns shared with the adapter. loadColumn clears and refills this list and puts a
     * synthetic "全部" column at index 0 when the server returns any columns.
     */
    private ArrayList<com.galmera.dailynews.ui.ydmain.BizEntity.Colum> colums;

    private ViewPager view_pager;
    private TabLayout tab_layout;
    private TextView txt_userName, btn_follow, btn_renzheng, btn_edit, txt_ttnum, txt_gznum, txt_fsnum, txt_hznum, txt_jianjie;
    private TextView gz_bottom, txt_empty;
    private CircleImageView icon_head, icon_head1;
    private LinearLayout ll_personl, ll_other, ll_followme, ll_fans;
    private BizPagerAdapter adapter;
    private TextView btn_msg;
    private ImageView img_v;
    private TextViewDrawable txt_renzheng;
    /**
     * Reused by the tab listeners and initColoumFragment to reach the custom tab view's text; it
     * is reassigned for each tab it touches.
     */
    ViewHolder holder;
    private View line1;
    /**
     * Verification text from the profile's appUser.identifyInfo. It stays "" until loadCreater
     * fills it, and it is passed to each column fragment.
     */
    private String identifyInfo = "";
    private LinearLayout ll_bottom_menu, ll_menu, rl_visit;
    /**
     * Progress dialog checked by showProgress1 and dismissProgress1. Both methods do nothing while
     * it is null.
     */
    protected MaterialDialog pdialog;

    /**
     * ButterKnife binds this handler to the rl_zxing view in onCreate through ButterKnife.bind, so
     * the QR dialog opens from that view.
     */
    @OnClick(R.id.rl_zxing)
    void click(View view) {
        getZxing();
    }

    private void getZxing(){
        initDialog();
    }

    //二维码显示名片
    private void initDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(AuthorHomeActivity.this, R.style.BaseDialog);
        View dialog_view = LayoutInflater.from(AuthorHomeActivity.this).inflate(R.layout.base_dialog_zxing,null);

        builder.setView(dialog_view);
        final AlertDialog dialog_add = builder.create();
        dialog_add.setCancelable(true);
        final ImageView iv_image_zxing = (ImageView)dialog_view.findViewById(R.id.iv_image_zxing);
        TextView tv_zxing = (TextView)dialog_view.findViewById(R.id.tv_zxing);
        tv_zxing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the ZXing CaptureActivity for a result under REQUEST_CODE_SCAN. The
                // ZxingConfig travels as the "zxingConfig" extra and limits decoding to the scan
                // frame.
                Intent intent = new Intent(AuthorHomeActivity.this, CaptureActivity.class);
                /*ZxingConfig是配置类
                 */
                ZxingConfig config = new ZxingConfig();
                config.setPlayBeep(true);//是否播放扫描声
                config.setShake(true);//是否震动
                config.setDecodeBarCode(true);//是否扫描条形码
                config.setReactColor(R.color.colorAccent);//设置扫描框四个角的颜色
                config.setFrameLineColor(R.color.colorAccent);//设置扫描框边框颜色
                config.setScanLineColor(R.color.colorAccent);//设置扫描线颜色
                config.setFullScreenScan(false);//设为false则只会在扫描框中扫描
                intent.putExtra("zxingConfig", config);
                AuthorHomeActivity.this.startActivityForResult(intent, REQUEST_CODE_SCAN);
            }
        });

        // Glide loads the avatar asynchronously, so the dialog appears first and the QR image
        // fills in when the bitmap arrives. photoUrl is "" until loadCreater has run once.
        Glide.with(AuthorHomeActivity.this)
                .load(photoUrl)
                .into(new SimpleTarget<Drawable>(){
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // The cast requires the loaded avatar to be a BitmapDrawable. Its bitmap
                        // is used twice: as the logo argument of CodeCreator.createQRCode (a 400
                        // by 400 code of userId) and again in QRCodeUtil.addLogo.
                        BitmapDrawable bd = (BitmapDrawable) resource;
                        Bitmap bitmap = CodeCreator.createQRCode(userId, 400, 400, bd.getBitmap());
                        Bitmap mBitmap = QRCodeUtil.addLogo(bitmap, bd.getBitmap());
                        iv_image_zxing.setImageBitmap(mBitmap);
                    }
                });

        dialog_add.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Set before super.onCreate so that the base class sees the value while it runs its own
        // onCreate.
        isSwipe = false;
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // The theme must be applied before setContentView, because setTheme only affects views
        // inflated after it. updateTheme also sets currThemeColor, which the tab styling reads
        // later.
        updateTheme();
        setContentView(R.layout.activity_author_home);
        ButterKnife.bind(this);
        commonPresenter = new CommonPresenter(this);

        initView();

        Intent intent = getIntent();
        // Saved state wins over the intent, so after recreation the same author comes back from
        // onSaveInstanceState even if the intent no longer matches.
        if(savedInstanceState != null) {
            userId = savedInstanceState.getString("userId");
            userName = savedInstanceState.getString("userName");
        }else{
            userId = intent.getStringExtra("userId");
            userName = intent.getStringExtra("userName");
        }

        // The mere presence of a "follow" extra arms a one-shot auto-follow. loadCreater sends
        // followMe(..., "1") when the profile reports the author as not yet followed, then clears
        // the flag.
        if(intent.hasExtra("follow")){
            isFollow = true;
        }

        if(StringUtils.isEmpty(userName)){
            txt_userName.setText("未知");
        }else {
            txt_userName.setText(userName);
        }

        // Own profile shows the ll_personl controls (edit, verification). Any other userId,
        // including null, shows ll_other and records a visit through visitSave.
        if (userId != null && userId.equals(LoginKeyUtil.getBizUserId())) {
            ll_personl.setVisibility(View.VISIBLE);
            ll_other.setVisibility(View.GONE);
        } else {
            ll_personl.setVisibility(View.GONE);
            ll_other.setVisibility(View.VISIBLE);
            visitSave();
        }

        colums = new ArrayList<>();
        menuEntity = new ArrayList<>();

        tab_layout = (TabLayout) findViewById(R.id.tab_layout);
        view_pager = (ViewPager) findViewById(R.id.view_pager);

        fragments = new ArrayList<>();
        // The adapter starts on the empty fragments and colums lists. loadColumn and
        // initColoumFragment fill those same instances later and notify the adapter.
        adapter = new BizPagerAdapter(getSupportFragmentManager(),fragments,colums);
        // setupWithViewPager with autoRefresh true makes the TabLayout rebuild its tabs when the
        // adapter's data changes, which initColoumFragment depends on to find one tab per column.
        tab_layout.setupWithViewPager(view_pager,true);
        view_pager.setAdapter(adapter);
        // Must come after tab_layout is assigned above, because it registers the tab selection
        // listener on it.
        initViewEvent();
        // These requests run independently and their callbacks update separate parts of the
        // screen, so their order among themselves does not matter.
        checkRMH();
        loadIsRealName(); //查询是否认证
        loadVisitRecord();
        loadMessage();

        if(LoginKeyUtil.isLogin()){
            http_judgeIsFriend();//判断是否为好友
        }
    }

    /**
     * Reports that the logged-in user (visitUser) viewed this author (homeUser). The response is
     * only logged, and a failure is ignored.
     */
    private void visitSave() {
        ResponsStringData responsStringData = new ResponsStringData() {
            @Override
            public void success(String json) {
                Log.e("loadVisitRecord", json);
            }

            @Override
            public void failure(String error) {

            }
        };
        HashMap<String, String> map = new HashMap<>();
        map.put("homeUser", userId);
        map.put("visitUser", LoginKeyUtil.getBizUserId());
        httpProxy.visitSave(map, responsStringData);
    }

    /**
     * Requests page 1 of this author's visitor list and passes its rows to addVisitView. Nothing
     * is shown unless status is the string "200", and any parse error is caught and printed.
     */
    private void loadVisitRecord() {
        ResponsStringData responsStringData = new ResponsStringData() {
            @Override
            public void success(String json) {
                Log.e("loadVisitRecord", json);
                try {
                    JSONObject obj = new JSONObject(json);

                    if (obj.getString("status").equals("200")) {
                        String data = obj.getString("data");
                        VisitRecordBean visitRecordBean = new Gson().fromJson(data, VisitRecordBean.class);
                        addVisitView(visitRecordBean.getRows());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String error) {

            }
        };
        HashMap<String, String> map = new HashMap<>();
        map.put("homeUser", userId);
        map.put("userId", LoginKeyUtil.getBizUserId());
        map.put("page", "1");
        httpProxy.loadVisitRecord(map, responsStringData);
    }

    /**
     * 访问记录
     * @param rows
     */
    public void addVisitView(List<VisitRecordBean.VisitRecord> rows) {
        if (rows.size() == 0) {
            rl_visit.setVisibility(View.GONE);
            return;
        } else {
            rl_visit.setVisibility(View.VISIBLE);
        }
        rl_visit.removeAllViews();

        int avatarWidth = getResources().getDimensionPixelSize(R.dimen.margin_30dp);
        int margin = getResources().getDimensionPixelSize(R.dimen._margin_6dp);

        TextView textView = new TextView(this);
        if (rows.size() < 11) {
            for (int i = 0; i < rows.size(); i++) {
                VisitRecordBean.VisitRecord record = rows.get(i);
                CircleImageView civ_icon = (CircleImageView) View.inflate(this, R.layout.itme_visit_image, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(avatarWidth, avatarWidth);
                if (i != 0) {
                    params.leftMargin = margin;
                }
                GlideUtil.with(record.getPhoto(), civ_icon);
                civ_icon.setLayoutParams(params);
                rl_visit.addView(civ_icon);
            }
            textView.setText(" 访问了你");
        } else {
            for (int i = 0; i < 10; i++) {
                VisitRecordBean.VisitRecord record = rows.get(i);
                CircleImageView civ_icon = (CircleImageView) View.inflate(this, R.layout.itme_visit_image, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(avatarWidth, avatarWidth);
                if (i != 0) {
                    params.leftMargin = margin;
                }
                GlideUtil.with(record.getPhoto(), civ_icon);
                civ_icon.setLayoutParams(params);
                rl_visit.addView(civ_icon);
            }
            textView.setText(" 等访问了你");
        }
        textView.setTextColor(getResources().getColor(R.color.black));
        textView.setTextSize(App.getInstance().getApplicationContext().getResources().getDimensionPixelSize(R.dimen.textsiz_14px));
        rl_visit.addView(textView);

        // A tap anywhere on the strip opens the full visitor list for this userId.
        rl_visit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AuthorHomeActivity.this, VisitRecordActivity.class);
                intent.putExtra("userId", userId);
                startActivity(intent);
            }
        });
    }

    @Override
    public void updateTheme() {
        int theme = PreferenceHelper.getInt("theme", 0);
        if (theme == 0) {
            getApplication().setTheme(R.style.AppTheme);
            this.setTheme(R.style.AppTheme);
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    currThemeColor = R.color.colorPrimary_text;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (theme == 1) {
            getApplication().setTheme(R.style.AppTheme_blue);
            this.setTheme(R.style.AppTheme_blue);
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    currThemeColor = R.color.color_theme_blue_text;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (theme == 2) {
            getApplication().setTheme(R.style.AppTheme_green);
            this.setTheme(R.style.AppTheme_green);
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    currThemeColor = R.color.color_theme_green_text;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (theme == 3) {
            getApplication().setTheme(R.style.AppTheme_orange);
            this.setTheme(R.style.AppTheme_orange);
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    currThemeColor = R.color.color_theme_orange_text;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Re-tints the already inflated views under the decor view so that they match the theme
        // just set.
        ColorUiUtil.changeTheme(getWindow().getDecorView(), getTheme());
    }

    /**
     * JMessage single conversation with this author, used by sendMessage. It stays null while
     * userId is null, and onResume retries loadMessage in that case.
     */
    private Conversation mConv;

    /**
     * The IM user name is userId with every "-" removed, for example "a1-b2-c3" becomes "a1b2c3".
     * An existing conversation under App.mTargetAppKey is reused and only otherwise created.
     */
    private void loadMessage() {
        if (userId != null) {
            Log.e("userId----", userId.replace("-", ""));
            mConv = JMessageClient.getSingleConversation(userId.replace("-", ""), App.mTargetAppKey);
            if (mConv == null) {
                mConv = Conversation.createSingleConversation(userId.replace("-", ""), App.mTargetAppKey);
            }
        }
    }

    /**
     * Sets the verification button from the server's answer. Status "200" shows "已认证" and disables
     * clicks. Any other status, a JSON error or a network failure show "申请认证" and keep the button
     * clickable. The request carries no parameters from this screen.
     */
    private void loadIsRealName() {
        ResponsStringData responsStringData = new ResponsStringData() {
            @Override
            public void success(String json) {
                Log.i("realname===", json);
                try {
                    JSONObject obj = new JSONObject(json);
                    String status = obj.getString("status");
                    if ("200".equals(status)) {
                        btn_renzheng.setBackgroundResource(R.drawable.shape_renzheng_bg);
                        btn_renzheng.setText("已认证");
                        btn_renzheng.setClickable(false);
                    } else {
                        btn_renzheng.setText("申请认证");
                        btn_renzheng.setBackgroundResource(R.drawable.shape_4_radius_red);
                        btn_renzheng.setClickable(true);
                    }

                } catch (JSONException e) {
                    btn_renzheng.setText("申请认证");
                    btn_renzheng.setBackgroundResource(R.drawable.shape_4_radius_red);
                    btn_renzheng.setClickable(true);
                }
            }

            @Override
            public void failure(String error) {
                btn_renzheng.setText("申请认证");
                btn_renzheng.setBackgroundResource(R.drawable.shape_4_radius_red);
                btn_renzheng.setClickable(true);
            }
        };
        httpProxy.getVerifyRealName(responsStringData);
    }

    /**
     * 判断是否有头条号
     */
    public void checkRMH() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        ResponsStringData callback = new ResponsStringData() {
            @Override
            public void success(String json) {
                try {
                    JSONObject obj = new JSONObject(json);
                    JSONObject items = obj.getJSONObject("data");
                    if (items != null) {
                        String yidahaoId = items.getString("yidahaoId");
                        CacheManager.getInstance().saveNewByPageFlag("yidahaoId", yidahaoId);
                        if (!StringUtils.isEmpty(yidahaoId)) {
                            getBottomMenu(yidahaoId);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void failure(String error) {

            }
        };
        httpProxy.rmhCheck(callback, map);
    }

    /**
     * Created empty in onCreate. The bottom menu itself is built from a local list inside
     * getBottomMenu.
     */
    private ArrayList<MenuEntity> menuEntity;

    //获取底部目录
    private void getBottomMenu(String yidahaoId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("fromUserName", yidahaoId);

        ResponsStringData callback = new ResponsStringData() {
            @Override
            public void success(String json) {
                try {
                    JSONObject obj = new JSONObject(json);
                    String status = obj.getString("status");
                    JSONArray menuArray = obj.optJSONArray("data");
                    if ("200".equals(status)) {
                        Gson gson = new Gson();
                        // Gson needs the TypeToken to keep the element type of the generic
                        // ArrayList at runtime.
                        ArrayList<MenuEntity.OneMenu> list = gson.fromJson(menuArray.toString(), new TypeToken<ArrayList<MenuEntity.OneMenu>>() {
                        }.getType());

                        if (list.size() > 0) {
                            ll_bottom_menu.setVisibility(View.VISIBLE);


                            int imgWidth = getResources().getDimensionPixelSize(R.dimen.margin_14dp);
                            int imgWidth2 = getResources().getDimensionPixelSize(R.dimen.margin_46dp);
                            int width = getResources().getDimensionPixelSize(R.dimen.margin_8dp);
                            int linewidth = getResources().getDimensionPixelSize(R.dimen.height_1dp);
                            int paddingWidth = getResources().getDimensionPixelSize(R.dimen.margin_10dp);

                            final ImageView imageView = new ImageView(AuthorHomeActivity.this);
                            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(imgWidth2,imgWidth2);
                            imageView.setLayoutParams(params1);
                            imageView.setImageResource(R.mipmap.liaotian);
                            imageView.setPadding(width,width,width,width);
                            ll_menu.addView(imageView);

                            // Menu marker drawn left of labels that have submenus. setBounds is
                            // needed because setCompoundDrawables, unlike the WithIntrinsicBounds
                            // variant, uses the bounds as given, here 14dp square.
                            Drawable drawable = getResources().getDrawable(R.mipmap.caidan);
                            drawable.setBounds(0, 0, imgWidth, imgWidth);//前两个0是距左、上边距离，后两个分别是宽高
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // The chat icon swaps the menu for the message input bar only
                                    // on someone else's profile. On the user's own profile it does
                                    // nothing.
                                    if(userId == null || (!userId.equals(LoginKeyUtil.getBizUserId()))){
                                        ll_bottom_menu.setVisibility(View.GONE);
                                        ll_bottom_menu.setAnimation(AnimationUtil.moveToViewBottom());
                                        ll_bottom_input.setVisibility(View.VISIBLE);
                                        ll_bottom_input.setAnimation(AnimationUtil.moveToViewLocation());
                                    }
                                }
                            });

                            for (int i = 0; i < list.size(); i++) {
                                final TextView textView = new TextView(AuthorHomeActivity.this);
                                View view = new View(AuthorHomeActivity.this);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(linewidth, ViewGroup.LayoutParams.MATCH_PARENT);
                                textView.setLayoutParams(params);
                                textView.setGravity(Gravity.CENTER);
                                textView.setText(list.get(i).getName());

                                if (list.get(i).getSubMenuList().size() > 0) {
                                    textView.setCompoundDrawables(drawable,null,null,null);
                                    textView.setCompoundDrawablePadding(width);
                                    textView.setPadding(paddingWidth,0, 0, 0);
                                }

                                textView.setTextSize(App.getInstance().getApplicationContext().getResources().getDimensionPixelSize(R.dimen.textsiz_14px));
                                textView.setTextColor(getResources().getColor(R.color.black));

                                view.setLayoutParams(params2);
                                // The same params2 object was already attached to the divider, so
                                // these 8dp top and bottom margins still take effect at the next
                                // layout pass.
                                params2.setMargins(0, width, 0, width);
                                view.setBackgroundColor(getResources().getColor(R.color.color_r_line));

                                ll_menu.addView(view);
                                ll_menu.addView(textView);
                                // Copied into finals so that each anonymous listener keeps its own
                                // item's values rather than reading the loop variable.
                                final String id = list.get(i).getId();
                                final String url = list.get(i).getUrl();
                                final String name = list.get(i).getName();
                                final List<MenuEntity.OneMenu> subMenu = list.get(i).getSubMenuList();
                                textView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        getBottomTwoMenu(textView,id, name, url, subMenu);
                                        // Click statistics use the yidahaoId field that
                                        // loadCreater fills, not the id this menu was loaded with,
                                        // and are skipped while that field is empty.
                                        if (!StringUtils.isEmpty(AuthorHomeActivity.this.yidahaoId)) {
                                            commonPresenter.rmhClickMenu(AuthorHomeActivity.this.yidahaoId, LoginKeyUtil.getBizUserId());
                                        }
                                    }
                                });
                            }
                        } else {
                            ll_bottom_menu.setVisibility(View.GONE);
                        }


                    } else {
                        ll_bottom_menu.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String error) {

            }

        };
        httpProxy.getBottomMenu(map, callback);
    }

    /**
     * Acts on a top-level menu tap. Items with submenus open a popup. Other items first try
     * UiNavigateUtil.getServiceNameIntent, and a web page for bizUrl opens only when that returns
     * false. The click is then reported with menuId and a centerId from the cache, falling back to
     * "6" when the cache is empty; the response is ignored.
     */
    private void getBottomTwoMenu(TextView textView, String id, String bizName, String bizUrl, List<MenuEntity.OneMenu> subMenuList) {
        if(StringUtils.isEmpty(userId)){
            return ;
        }
        if (subMenuList.size() > 0) {
            showPopupWindow(textView, subMenuList);
        } else {
            if (!UiNavigateUtil.getServiceNameIntent(AuthorHomeActivity.this, bizName, id, bizName, "")) {
                UiNavigateUtil.startAboutWebActivity(AuthorHomeActivity.this, bizName, bizUrl);
            }
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        if(StringUtils.isEmpty(CacheManager.getInstance().readNewByPageFlag("localityCenterId"))){
            map.put("centerId", "6");
        }else{
            map.put("centerId", CacheManager.getInstance().readNewByPageFlag("localityCenterId"));
        }
        map.put("menuId", id);

        ResponsStringData callback = new ResponsStringData() {
            @Override
            public void success(String data) {

            }

            @Override
            public void failure(String error) {

            }
        };
        httpProxy.clickMenu(map, callback);
    }

    private void showInputPop(String yidahaoName) {

        TDevice.showSoftKeyboard(findViewById(R.id.layout_comment));

        final View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_input, null);
        final PopupWindow mPopupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,true);
        mPopupWindow.setContentView(view);

        View update_view = view.findViewById(R.id.update_view);
        update_view.setVisibility(View.GONE);

        EditText edit_text = (EditText)view.findViewById(R.id.edit_text);
        edit_text.setHint(yidahaoName);

        TextView btn_release = (TextView)view.findViewById(R.id.btn_release);
        btn_release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TDevice.showSoftKeyboard(findViewById(R.id.layout_comment));
            }
        });

        btn_release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });

        //展示PopupWindow
        mPopupWindow.showAtLocation(ll_bottom_menu, Gravity.BOTTOM,0,0);
    }

    /**
     * Shows the submenu as a 100dp wide modal list below the tapped label. The horizontal offset
     * is half the label width minus half the popup width, which centres the popup. Example: a
     * 200px label with a 300px popup gives 100 - 150 = -50.
     */
    private void showPopupWindow(final TextView textView, final List<MenuEntity.OneMenu> list) {

        final int viewWidth=textView.getWidth() / 2;

        final ListPopupWindow popupWindow = new ListPopupWindow(this);
        popupWindow.setAdapter(new PopListAdapter(list, this));
        popupWindow.setWidth((int) TDevice.dp2px(100));
        popupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        popupWindow.setAnchorView(textView);//以哪个控件为基准
        popupWindow.setHorizontalOffset(viewWidth-popupWindow.getWidth()/2); //设置居中
        popupWindow.setDropDownGravity(Gravity.CENTER);
        popupWindow.setModal(true);
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same navigation rule as getBottomTwoMenu, except that the fallback opens the web
                // page with "1" and the item id as extra arguments.
                if (!UiNavigateUtil.getServiceNameIntent(AuthorHomeActivity.this, list.get(position).getName(), list.get(position).getId(), list.get(position).getName(), "")) {
                    UiNavigateUtil.startWebActivity(AuthorHomeActivity.this, list.get(position).getName(), list.get(position).getUrl(), "1",list.get(position).getId(), "");
                }

                // Reports the submenu click with the same centerId fallback as top-level clicks,
                // before the popup is dismissed.
                HashMap<String, String> map = new HashMap<>();
                map.put("userId", userId);
                if(StringUtils.isEmpty(CacheManager.getInstance().readNewByPageFlag("localityCenterId"))){
                    map.put("centerId", "6");
                }else{
                    map.put("centerId", CacheManager.getInstance().readNewByPageFlag("localityCenterId"));
                }
                map.put("menuId", list.get(position).getId());
                ResponsStringData callback = new ResponsStringData() {
                    @Override
                    public void success(String data) {

                    }

                    @Override
                    public void failure(String error) {

                    }
                };
                httpProxy.clickMenu(map, callback);


                popupWindow.dismiss();
            }
        });
        popupWindow.show();

    }

    @Override
    protected void onResume() {
        super.onResume();
        loadCreater();

        Log.i("userId","onResume = onResume");
        if(mConv == null){
            loadMessage();
        }

        if (LoginKeyUtil.isLogin()) {
            http_judgeIsFriend();//判断是否为好友
        }
    }


    /**
     * Binds the header and bottom-bar views by id and wires the friend icon, the input bar's
     * switch back to the menu, and the send button. The send button shows a toast and opens the
     * user centre when nobody is logged in.
     */
    private void initView() {
        rl_visit = (LinearLayout) findViewById(R.id.rl_visit);
        txt_userName = (TextView) findViewById(R.id.txt_userName);
        btn_follow = (TextView) findViewById(R.id.btn_follow);
        txt_ttnum = (TextView) findViewById(R.id.txt_ttnum);
        txt_gznum = (TextView) findViewById(R.id.txt_gznum);
        txt_fsnum = (TextView) findViewById(R.id.txt_fsnum);
        txt_hznum = (TextView) findViewById(R.id.txt_hznum);
        txt_renzheng = (TextViewDrawable) findViewById(R.id.txt_renzheng);
        txt_jianjie = (TextView) findViewById(R.id.txt_jianjie);
        icon_head = (CircleImageView) findViewById(R.id.icon_head);
        ll_other = (LinearLayout) findViewById(R.id.ll_other);
        ll_personl = (LinearLayout) findViewById(R.id.ll_personl);
        btn_edit = (TextView) findViewById(R.id.btn_edit);
        btn_renzheng = (TextView) findViewById(R.id.btn_renzheng);
        btn_msg = (TextView) findViewById(R.id.btn_msg);
        icon_head1 = (CircleImageView) findViewById(R.id.icon_head1);
        gz_bottom = (TextView) findViewById(R.id.gz_bottom);
        line1 = findViewById(R.id.line1);
        txt_empty = (TextView) findViewById(R.id.txt_empty);
        img_v = (ImageView) findViewById(R.id.img_v);
        ll_followme = (LinearLayout) findViewById(R.id.ll_followme);
        ll_fans = (LinearLayout) findViewById(R.id.ll_fans);

        img_input = (ImageView)findViewById(R.id.img_input);
        ll_bottom_input = (LinearLayout)findViewById(R.id.ll_bottom_input);
        ll_bottom_menu = (LinearLayout)findViewById(R.id.ll_bottom_menu);
        ll_menu = (LinearLayout)findViewById(R.id.ll_menu);
        btn_release = (TextView)findViewById(R.id.btn_release);
        edit_text = (EditText)findViewById(R.id.edit_text);
        img_isFriend = (ImageView) findViewById(R.id.img_isfriend);
        img_isFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addOrDeleteFriend();//添加好友或删除好友
            }
        });

        img_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_bottom_input.setVisibility(View.GONE);
                ll_bottom_input.setAnimation(AnimationUtil.moveToViewBottom());
                ll_bottom_menu.setVisibility(View.VISIBLE);
                ll_bottom_menu.setAnimation(AnimationUtil.moveToViewLocation());
            }
        });

        btn_release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!LoginKeyUtil.isLogin()){
                    UiNavigateUtil.startUserCenterActivity(AuthorHomeActivity.this);
                    ToastUtil.show("亲，请先登录哟~");
                }else{
                    sendMessage();
                }
            }
        });
    }

    /**
     * isFriend, which http_judgeIsFriend sets, decides between sending a friend request and
     * removing the friend.
     */
    private void addOrDeleteFriend() {
        ArrayList<String> itemArray = new ArrayList<>();
        if(isFriend == false){ //添加好友
            http_addFriend();
        }else{//删除好友
            http_deleteFriend();
        }

    }


    protected void showProgress1() {
        if (pdialog != null && !pdialog.isShowing()) {
            pdialog.show();
        }
    }

    protected void dismissProgress1() {
        if (pdialog != null && pdialog.isShowing()) {
            pdialog.dismiss();
        }
    }


    /**
     * Sends the trimmed text as a JMessage text message in mConv. Blank input only shows a toast.
     * The progress dialog is dismissed in the completion callback. Response code 0 counts as
     * success and clears the input; any other code is shown in the toast.
     */
    private void sendMessage() {
        String msg = edit_text.getText().toString().trim();
        if (TextUtils.isEmpty(msg)) {
            ToastUtil.show("写点吧！");
            return;
        }
        showProgress1();
        final TextContent content = new TextContent(msg);
        Message message = mConv.createSendMessage(content);
        message.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String code) {
                if (responseCode == 0) {
                    ToastUtil.show("发送成功");
                    edit_text.setText("");
                    saveData(msg, true);
                } else {
                    ToastUtil.show(responseCode + "消息发送失败");
                    saveData(msg, false);
                }
                dismissProgress1();
            }
        });
        JMessageClient.sendMessage(message);
    }

    /**
     * Fills a DirectMessageBean for a message sent from this side: user name "我", the current time
     * from DateUtil.getCurrent2, the text, the logged-in user's photo and whether sending
     * succeeded.
     */
    public void saveData(String msg,boolean isSuccess) {
        DirectMessageBean directMessageBean = new DirectMessageBean();
        directMessageBean.setUserName("我");
        directMessageBean.setUpdateDate(DateUtil.getCurrent2());
        directMessageBean.setRemarks(msg);
        directMessageBean.setComMeg(false);
        directMessageBean.setIssuccess(isSuccess);
        directMessageBean.setUserPhoto(LoginKeyUtil.getUserPhoto());
    }

    /**
     * Avatar URL, "" until loadCreater runs. The avatar viewer and the QR dialog both read it.
     */
    String photoUrl = "";
    /**
     * One-slot array reused as the "imageUrls" extra for PhotoBrowserActivity.
     */
    String[] imageUrls = new String[1];

    private void initViewEvent() {
        icon_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no avatar URL yet, for example before the profile has loaded, a toast is
                // shown and no viewer opens.
                if(StringUtils.isEmpty(photoUrl)){
                    ToastUtil.show("暂无头像");
                    return ;
                }
                imageUrls[0] = photoUrl;
                Intent intent = new Intent();
                intent.putExtra("imageUrls", imageUrls);
                intent.putExtra("curImageUrl", "");
                intent.setClass(AuthorHomeActivity.this, PhotoBrowserActivity.class);
                startActivity(intent);
            }
        });


        findViewById(R.id.back_can).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.ll_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSharedDlg();
            }
        });
        btn_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginKeyUtil.isLogin()) {
                    ToastUtil.show("亲，请先登录哟~");
                    UiNavigateUtil.startUserCenterActivity(AuthorHomeActivity.this);
                } else {
                    // The chat screen is opened with the same hyphen-free id that loadMessage uses
                    // for mConv.
                    PrivateChatActivity.getInstance(AuthorHomeActivity.this, userName, userId.replace("-", ""));
                }
            }
        });

        btn_follow.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginKeyUtil.isLogin()) {
                    ToastUtil.show("亲，请先登录哟~");
                    UiNavigateUtil.startUserCenterActivity(AuthorHomeActivity.this);
                    return;
                }
                // The button's current text is the follow state. "关注" means not followed and sends
                // type "1"; any other text sends type "2" to unfollow. Either way the matching
                // statistics call is made when yidahaoId is known.
                if(btn_follow.getText().toString().equals("关注")){
                    followMe(userId, userName, "1");//关注

                    if (!StringUtils.isEmpty(yidahaoId)) {
                        commonPresenter.rmhFollow(yidahaoId, LoginKeyUtil.getBizUserId());
                    }
                }else{
                    followMe(userId, userName, "2");//取消关注

                    if (!StringUtils.isEmpty(yidahaoId)) {
                        commonPresenter.rmhUnFollow(yidahaoId, LoginKeyUtil.getBizUserId());
                    }
                }

            }
        });
        btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiNavigateUtil.startProfileActivity(AuthorHomeActivity.this);
            }
        });
        btn_renzheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    UiNavigateUtil.startRealNameActivity(AuthorHomeActivity.this);

            }
        });


        // Selected tabs get 18px bold text in currThemeColor and unselected ones get 16px normal
        // text in tab_font_color. ViewHolder leaves tab_item_text null for tabs without a custom
        // view, and the null checks skip those.
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                holder = new ViewHolder(tab.getCustomView());
                if(holder.tab_item_text!=null){
                    holder.tab_item_text.setSelected(true);
                    holder.tab_item_text.setTextSize(getResources().getDimensionPixelSize(R.dimen.textsiz_18px));
                    holder.tab_item_text.getPaint().setFakeBoldText(true);
                    holder.tab_item_text.setTextColor(getResources().getColor(currThemeColor));
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                holder = new ViewHolder(tab.getCustomView());
                if(holder.tab_item_text!=null){
                    holder.tab_item_text.setSelected(false);
                    holder.tab_item_text.setTextSize(getResources().getDimensionPixelSize(R.dimen.textsiz_16px));
                    holder.tab_item_text.getPaint().setFakeBoldText(false);
                    holder.tab_item_text.setTextColor(getResources().getColor(R.color.tab_font_color));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        ll_followme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing userId or userName is replaced with "" before the intent is built, so
                // that the extras are never null.
                if (TextUtils.isEmpty(userId)) {
                    userId = "";
                }
                if (TextUtils.isEmpty(userName)) {
                    userName = "";
                }
                final Intent intent = new Intent(AuthorHomeActivity.this, FollowAndFansActivity.class);
                // The labels depend on whose profile this is: "我的" on the user's own page, "TA的"
                // on another author's. Type 0 opens the follow list; the ll_fans handler below
                // sends type 1 for fans.
                if (userId != null && userId.equals(LoginKeyUtil.getBizUserId())) {
                    intent.putExtra("follow", "我的关注");
                    intent.putExtra("fans", "我的粉丝");
                } else {
                    intent.putExtra("follow", "TA的关注");
                    intent.putExtra("fans", "TA的粉丝");
                }
                intent.putExtra("userId", userId);
                intent.putExtra("type", 0);
                AuthorHomeActivity.this.startActivity(intent);
            }
        });

        ll_fans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(userId)) {
                    userId = "";
                }
                if (TextUtils.isEmpty(userName)) {
                    userName = "";
                }
                final Intent intent = new Intent(AuthorHomeActivity.this, FollowAndFansActivity.class);
                if (userId != null && userId.equals(LoginKeyUtil.getBizUserId())) {
                    intent.putExtra("follow", "我的关注");
                    intent.putExtra("fans", "我的粉丝");
                } else {
                    intent.putExtra("follow", "TA的关注");
                    intent.putExtra("fans", "TA的粉丝");
                }
                intent.putExtra("userId", userId);
                intent.putExtra("type", 1);
                AuthorHomeActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    public void onReceive(String msgCode, String s) {
        loadCreater();

    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void updateUserData() {
        loadColumn();
    }

    /**
     * Fetches the profile and counts for userId as seen by the current user. The callback returns
     * early when the activity is finishing, so views of a closing screen are not touched. Each
     * successful load also calls loadColumn, so the tabs are rebuilt on every refresh.
     */
    private void loadCreater() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("currentUserId", LoginKeyUtil.getUserID());
        ResponsStringData callback = new ResponsStringData() {
            @Override
            public void success(String json) {
                if (AuthorHomeActivity.this.isFinishing()) return;
                try {
                    JSONObject obj = new JSONObject(json);
                    JSONObject data = obj.getJSONObject("data");
                    if (data != null) {
                        txt_fsnum.setText(CountUtil.judge(data.getInt("fans")));
                        txt_ttnum.setText(CountUtil.judge(data.getInt("toutiao")));
                        txt_gznum.setText(CountUtil.judge(data.getInt("focus")));
                        txt_hznum.setText(CountUtil.judge(data.getInt("like")));
                        // The raw "toutiao" count is kept in a field next to the formatted display
                        // text.
                        toutiao = data.getInt("toutiao");

                        loadColumn();
                        JSONObject items = data.getJSONObject("appUser");
                        if (items != null) {
                            if (isFinishing()) return;
                            // These three fields feed other features: userName goes to the share
                            // dialog and the chat screen, yidahaoId to the statistics calls, and
                            // photoUrl to the avatar viewer and the QR dialog.
                            userName = items.getString("nickName");
                            yidahaoId = items.getString("yidahaoId");
                            photoUrl = items.getString("photo");

                            if (!StringUtils.isEmpty(yidahaoId)) {
                                // Records arrival at this author's page. onPause sends the
                                // matching rmhLeaveAuthor call.
                                commonPresenter.rmhComeAuthor(yidahaoId, LoginKeyUtil.getBizUserId());
                                commonPresenter.rmhUpAddress(yidahaoId, LoginKeyUtil.getBizUserId());
                            }

                            if(StringUtils.isEmpty(userName)){
                                txt_userName.setText("未知");
                            }else {
                                txt_userName.setText(userName);
                            }
                            GlideUtil.with(photoUrl,icon_head);
                            GlideUtil.with(photoUrl,icon_head1);

                            // An empty remarks value or the literal string "null" both show the
                            // placeholder text.
                            if (TextUtils.isEmpty(items.getString("remarks")) || "null".equals(items.getString("remarks"))) {
                                txt_jianjie.setText("这家伙很懒!什么都没留下!");
                            } else {
                                txt_jianjie.setText("" + items.getString("remarks"));
                            }

                            btn_follow.setVisibility(View.VISIBLE);


                            UiModeManager uiModeMan = (UiModeManager) getSystemService(Context.UI_MODE_SERVICE);
                            Log.i("userId", "isFollow = " + isFollow);
                            // The two branches differ only in the colour of the "关注" text.
                            if (uiModeMan.getNightMode() == UiModeManager.MODE_NIGHT_YES) {
                                if (items.getString("followedByMe").equals("1")) {
                                    btn_follow.setText("已关注");
                                    gz_bottom.setText("已关注");
                                    btn_follow.setTextColor(getResources().getColor(R.color.textTitle));
                                    btn_follow.setBackground(getResources().getDrawable(R.drawable.shape_4_radius_border_white));
                                } else {
                                    btn_follow.setText("关注");
                                    gz_bottom.setText("关注");
                                    btn_follow.setTextColor(getResources().getColor(R.color.white_day));
                                    btn_follow.setBackground(getResources().getDrawable(R.drawable.shape_4_radius_red));
                                    if (isFollow) {
                                        Log.i("userId", "isFollow = " + txt_fsnum.getText().toString());
                                        followMe(userId, userName, "1");
                                    }
                                }
                            } else {
                                if (items.getString("followedByMe").equals("1")) {
                                    btn_follow.setText("已关注");
                                    gz_bottom.setText("已关注");
                                    btn_follow.setTextColor(getResources().getColor(R.color.textTitle));
                                    btn_follow.setBackground(getResources().getDrawable(R.drawable.shape_4_radius_border_white));
                                } else {
                                    btn_follow.setText("关注");
                                    gz_bottom.setText("关注");
                                    btn_follow.setTextColor(getResources().getColor(R.color.color_white));
                                    btn_follow.setBackground(getResources().getDrawable(R.drawable.shape_4_radius_red));
                                    if (isFollow) {
                                        Log.i("userId", "isFollow = " + txt_fsnum.getText().toString());
                                        followMe(userId, userName, "1");
                                    }
                                }
                            }


                            // Cleared after the first profile load so that the auto-follow
                            // requested by the "follow" extra happens at most once, not on every
                            // onResume.
                            isFollow = false;
                            identifyInfo = items.getString("identifyInfo");
                            // Without identifyInfo the badge reads "未认证" and tapping it opens
                            // verification. With it, the text shows the info and the img_v mark
                            // becomes visible.
                            if (StringUtils.isEmpty(identifyInfo)) {
                                txt_renzheng.setText("未认证");
                                txt_renzheng.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        UiNavigateUtil.startRealNameActivity(AuthorHomeActivity.this);

                                    }
                                });
                            } else {
                                txt_renzheng.setText("认证：" + identifyInfo);
                                img_v.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String error) {
                ToastUtil.show(error);
            }
        };
        httpProxy.getCreaterInfor(map, callback);
    }


    /**
     * Creates one CountryAllFragment per column, passing the column id, author id, identifyInfo,
     * column count and userName. After notifyDataSetChanged the TabLayout has one tab per column,
     * which getTabAt(i) below depends on.
     */
    private void initColoumFragment(ArrayList<com.galmera.dailynews.ui.ydmain.BizEntity.Colum> colums) {
        fragments.clear();
        for(com.galmera.dailynews.ui.ydmain.BizEntity.Colum colum : colums){
               CountryAllFragment biz_List = CountryAllFragment.newInstance("作者",colum.getId(),userId,identifyInfo,colums.size() , userName);
               fragments.add(biz_List);

        }
        adapter.notifyDataSetChanged();

        // Index 1 is the first real column after the synthetic "全部" tab. It is selected after
        // 100ms, posted so that the rebuilt tabs exist first. The loop below gives tab 1 the
        // selected style to match.
        if(tab_layout.getTabCount()>1){
            tab_layout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tab_layout.getTabAt(1).select();
                }
            }, 100);
        }

        for (int i = 0; i < colums.size(); i++) {
            TabLayout.Tab tab = tab_layout.getTabAt(i);
            tab.setCustomView(R.layout.item_service_title_layout);
            holder = new ViewHolder(tab.getCustomView());
            holder.tab_item_text.setText(String.valueOf(colums.get(i).getName()));
            holder.tab_item_text.setTextColor(getResources().getColor(R.color.tab_font_color));
            if(i==1){
                holder.tab_item_text.setSelected(true);
                holder.tab_item_text.setTextSize(getResources().getDimensionPixelSize(R.dimen.textsiz_18px));
                holder.tab_item_text.getPaint().setFakeBoldText(true);
                holder.tab_item_text.setTextColor(getResources().getColor(currThemeColor));
            }else{
                holder.tab_item_text.setSelected(false);
                holder.tab_item_text.setTextSize(getResources().getDimensionPixelSize(R.dimen.textsiz_16px));
                holder.tab_item_text.getPaint().setFakeBoldText(false);
                holder.tab_item_text.setTextColor(getResources().getColor(R.color.tab_font_color));
            }
        }
    }



    /**
     * Loads the author's columns into the shared colums list. A non-empty result gets a synthetic
     * "全部" column with id "作者全部" at index 0, so 3 server columns become 4 tabs. An empty or
     * missing array hides the tabs and pager and shows txt_empty instead.
     */
    private void loadColumn() {
        HashMap<String, String> map = new HashMap<>();
        if(StringUtils.isEmpty(userId)){
            return ;
        }
        map.put("userId", userId);
        ResponsStringData callback = new ResponsStringData() {
            @Override
            public void success(String json) {
                try {
                    JSONObject obj = new JSONObject(json);
                    JSONArray array = obj.optJSONArray("data");
                    if (array != null) {
                        Gson gson = new Gson();
                        ArrayList<com.galmera.dailynews.ui.ydmain.BizEntity.Colum> list = gson.fromJson(array.toString(), new TypeToken<ArrayList<com.galmera.dailynews.ui.ydmain.BizEntity.Colum>>() {
                        }.getType());
                        colums.clear();
                        colums.addAll(list);

                        if(colums.size() > 0){
                            line1.setVisibility(View.VISIBLE);
                            tab_layout.setVisibility(View.VISIBLE);
                            view_pager.setVisibility(View.VISIBLE);
                            txt_empty.setVisibility(View.GONE);
                            com.galmera.dailynews.ui.ydmain.BizEntity.Colum allColum = new com.galmera.dailynews.ui.ydmain.BizEntity.Colum();
                            allColum.setId("作者全部");
                            allColum.setName("全部");
                            colums.add(0,allColum);
                            initColoumFragment(colums);
                        }else{
                            line1.setVisibility(View.GONE);
                            tab_layout.setVisibility(View.INVISIBLE);
                            view_pager.setVisibility(View.INVISIBLE);
                            txt_empty.setVisibility(View.VISIBLE);
                        }
                    }else{
                        line1.setVisibility(View.GONE);
                        tab_layout.setVisibility(View.INVISIBLE);
                        view_pager.setVisibility(View.INVISIBLE);
                        txt_empty.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String error) {
                ToastUtil.show(error);
            }
        };
        httpProxy.getAuthorColums(map, callback);
    }

    /**
     * Sends a friend request from LoginKeyUtil.getUserID to this author. Success only shows a
     * toast and leaves isFriend and the icon unchanged.
     */
    private void http_addFriend(){
        initPopDialog("处理中");
        HashMap<String, String> map = new HashMap<>();
        if(StringUtils.isEmpty(userId)){
            return ;
        }
        map.put("friendId",userId);
        map.put("userId",LoginKeyUtil.getUserID());
        ResponsStringData callback = new ResponsStringData() {
            @Override
            public void success(String json) {
                try{
                    cancleDialog();
                    Logger.d("addFriend",json);
                    JSONObject obj = new JSONObject(json);
                    if(obj.optInt("status")==200){
                        ToastUtil.show("已发送添加请求");
                    }else{
                        ToastUtil.show("添加好友请求失败");
                    }

                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String error) {
                cancleDialog();
                ToastUtil.show("添加好友请求失败");
            }
        };
        httpProxy.addFriend(map, callback);
    }


    /**
     * Removes this author as a friend. On status 200 the icon becomes the add-friend image and
     * isFriend becomes false, so the next tap sends a request.
     */
    private void http_deleteFriend(){
        initPopDialog("处理中");
        HashMap<String, String> map = new HashMap<>();
        if(StringUtils.isEmpty(userId)){
            return ;
        }
        map.put("friendId",userId);
        map.put("userId",LoginKeyUtil.getUserID());
        ResponsStringData callback = new ResponsStringData() {
            @Override
            public void success(String json) {
                try{
                    cancleDialog();
                    Logger.d("addFriend",json);
                    JSONObject obj = new JSONObject(json);
                    if(obj.optInt("status")==200){
                        ToastUtil.show("已删除");
                        img_isFriend.setVisibility(View.VISIBLE);
                        img_isFriend.setImageResource(R.drawable.icon_add_friend_img);
                        isFriend = false;
                    }else{
                        ToastUtil.show("删除好友失败");
                    }

                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String error) {
                cancleDialog();
                ToastUtil.show("删除好友失败");
            }
        };
        httpProxy.deleteFriend(map, callback);
    }


    /**
     * Called on create and on every resume while logged in. Status 200 sets the delete-friend icon
     * and isFriend true, and any other status sets the add icon and false. A network failure
     * leaves both as they were.
     */
    private void http_judgeIsFriend(){
        HashMap<String, String> map = new HashMap<>();
        if(StringUtils.isEmpty(userId)){
            return ;
        }
        map.put("friendId",userId);
        map.put("userId",LoginKeyUtil.getUserID());
        ResponsStringData callback = new ResponsStringData() {
            @Override
            public void success(String json) {
                try{
                    Logger.d("judgeIsFriend",json);
                    JSONObject obj = new JSONObject(json);
                    //为 200 表示是好友，否则不是好友
                    if(obj.optInt("status")==200){
                        img_isFriend.setVisibility(View.VISIBLE);
                        img_isFriend.setImageResource(R.drawable.icon_delete_friend_img);
                        isFriend = true;
                    }else{
                        img_isFriend.setVisibility(View.VISIBLE);
                        img_isFriend.setImageResource(R.drawable.icon_add_friend_img);
                        isFriend = false;
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String error) {

            }
        };
        httpProxy.judgeIsFriend(map, callback);
    }

    /**
     * Shares the author's card page, with userId filled into the link. userName is used as both
     * the title and the description.
     */
    private void showSharedDlg() {
        initSharedDlg(userName, userName, String.format("http://h5.newsportal.example/html/hotnews/code/shareBusinessCard.html?id=%s", userId,LoginKeyUtil.getBizUserId()));
    }

    ShareDialog shareDialog;
    /**
     * The listener and the dialog are created on the first call and reused. The listener keeps the
     * url from that first call, and later calls pass their url only through setShareData.
     */
    protected void initSharedDlg(String title, String introduce, String url) {
        if (mShareListener == null) {
            mShareListener = new CustomShareListener(this, "", "", url);
        }
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
        }
        shareDialog.setShareData("", title, introduce, url, "", mShareListener);
        shareDialog.show();
    }


    /**
     * Follows (type "1") or unfollows (type "2") the given user, sending "" when the name is null.
     * On success the displayed fan count is parsed and moved by one: "12" becomes 13 on follow, an
     * empty count counts as 0, and the button texts flip. If the displayed count is not a plain
     * integer, parseInt throws and the empty catch leaves the view unchanged.
     */
    private void followMe(final String userId, String userName, final String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("attentUserId", userId);
        map.put("attentUserName", userName == null ? "" : userName);
        map.put("attentType", type);
        ResponsStringData callback = new ResponsStringData() {
            @Override
            public void success(String json) {
                UiModeManager uiModeMan = (UiModeManager) AuthorHomeActivity.this.getSystemService(Context.UI_MODE_SERVICE);
                try {
                    if (uiModeMan.getNightMode() == UiModeManager.MODE_NIGHT_YES) {
                        if (type.equals("1")) {
                            int n = Integer.parseInt(StringUtils.isEmpty(txt_fsnum.getText().toString()) ? "0" : txt_fsnum.getText().toString()) + 1;
                            Log.i("userId", "txt_fsnum.getText().toString() = " + txt_fsnum.getText().toString());

                            txt_fsnum.setText(CountUtil.judge(n));
                            btn_follow.setText("已关注");
                            gz_bottom.setText("已关注");
                            btn_follow.setTextColor(getResources().getColor(R.color.white));
                            btn_follow.setBackground(getResources().getDrawable(R.drawable.shape_4_radius_border_white));
                        } else {
                            int n = Integer.parseInt(txt_fsnum.getText().toString()) - 1;
                            txt_fsnum.setText(CountUtil.judge(n));
                            btn_follow.setText("关注");
                            gz_bottom.setText("关注");
                            btn_follow.setTextColor(getResources().getColor(R.color.black_));
                            btn_follow.setBackground(getResources().getDrawable(R.drawable.shape_4_radius_red));
                        }
                    } else {
                        if (type.equals("1")) {
                            int n = Integer.parseInt(StringUtils.isEmpty(txt_fsnum.getText().toString()) ? "0" : txt_fsnum.getText().toString()) + 1;
                            txt_fsnum.setText(CountUtil.judge(n));
                            btn_follow.setText("已关注");
                            gz_bottom.setText("已关注");
                            btn_follow.setTextColor(getResources().getColor(R.color.textTitle));
                            btn_follow.setBackground(getResources().getDrawable(R.drawable.shape_4_radius_border_white));
                        } else {
                            int n = Integer.parseInt(txt_fsnum.getText().toString()) - 1;
                            txt_fsnum.setText(CountUtil.judge(n));
                            btn_follow.setText("关注");
                            gz_bottom.setText("关注");
                            btn_follow.setTextColor(getResources().getColor(R.color.color_white));
                            btn_follow.setBackground(getResources().getDrawable(R.drawable.shape_4_radius_red));
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void failure(String error) {
            }
        };
        httpProxy.followMe(map, callback);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful scan started with REQUEST_CODE_SCAN is handled, and the scanner
        // returns its text in the "codedContent" extra.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            if (data != null) {
                //返回扫描结果
                data.getStringExtra("codedContent");
            }
        }
    }

    @Override
    protected void onPause() {
        // Common.follow_list is shared static state. It is reset on each pause and then holds just
        // this userId when the button shows "已关注", so other screens can see the latest follow
        // state.
        Common.follow_list.clear();
        if (btn_follow.getText().toString().equals("已关注")) {
            Common.follow_list.add("" + userId);
        }
        Log.i("size", "size = " + Common.follow_list.size());
        super.onPause();
        // Pairs with rmhComeAuthor in loadCreater and is skipped while yidahaoId is unknown.
        if (!StringUtils.isEmpty(yidahaoId)) {
            commonPresenter.rmhLeaveAuthor(yidahaoId, LoginKeyUtil.getBizUserId());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These are the keys onCreate reads back when savedInstanceState is not null.
        outState.putString("userId", userId);
        outState.putString("userName", userName);
        super.onSaveInstanceState(outState);
    }

    /**
     * Wraps a tab's custom view. A null view, as from a tab without setCustomView, leaves
     * tab_item_text null.
     */
    class ViewHolder  {
        TextView tab_item_text;
        ViewHolder(View itemView) {
            if (itemView != null) {
                tab_item_text = (TextView) itemView.findViewById(R.id.tab_item_text);
            }
        }
    }

    private String userId ,userName;// 当前作者的id
    /**
     * One-shot auto-follow flag set by the "follow" extra and cleared by loadCreater.
     */
    private boolean isFollow = false;
    private int toutiao;
    /**
     * Stays "" until loadCreater reads it from appUser. Every statistics call checks that it is
     * non-empty first.
     */
    private String yidahaoId = "";
    private CommonPresenter commonPresenter;
    /**
     * Request code that onActivityResult matches for the QR scanner.
     */
    private static final int REQUEST_CODE_SCAN = 1;
    private EditText edit_text;
    private TextView btn_release;
    private LinearLayout ll_bottom_input;
    private ImageView img_input;
    private ImageView img_isFriend;//是否为好友
    /**
     * Chooses the action of the friend icon in addOrDeleteFriend. http_judgeIsFriend and
     * http_deleteFriend update it from server replies.
     */
    private boolean isFriend = true;

}
