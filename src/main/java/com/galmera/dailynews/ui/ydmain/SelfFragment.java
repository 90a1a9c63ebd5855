/*
 * Builds the "me" tab. ButterKnife binds the menu rows and their click handlers, while the avatar,
 * name, user row and settings row are found by hand in onViewCreated. showUser redraws the header
 * from LoginKeyUtil whenever the fragment resumes or is shown again, and shows the task center row
 * only to a logged-in user. Most menu handlers pass through checkLogin first, which only shows a
 * toast when the user is logged out; the QR code and voice rows open without that check.
 */
package com.galmera.dailynews.ui.ydmain;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ellalin.BaseUtils.GlideUtil;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.galmera.dailynews.R;
import com.galmera.dailynews.baoliao.KnockActivity;
import com.galmera.dailynews.setting.VoiceChooseActivity;
import com.galmera.dailynews.task.MineTaskActivity;
import com.galmera.dailynews.util.StringUtils;
import com.galmera.dailynews.vote.VoteActivity;


/**
 * “我的”底部栏目：头像昵称（进个人中心），我的二维码、我的爆料、我的投票、任务中心、语音设置、实名认证、系统设置
 */
public class SelfFragment extends Fragment {
    /**
     * Keys under which newInstance stores its two strings in the arguments bundle.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.ll_zxing)
    LinearLayout ll_zxing;
    @BindView(R.id.ll_baoliao)
    LinearLayout ll_baoliao;
    @BindView(R.id.ll_vote)
    LinearLayout ll_vote;
    @BindView(R.id.ll_task)
    LinearLayout ll_task;
    @BindView(R.id.sv_yuyin)
    LinearLayout sv_yuyin;
    @BindView(R.id.ll_examine)
    LinearLayout ll_examine;
    /**
     * 任务中心，登录后才显示
     */
    @BindView(R.id.ll_task_center)
    LinearLayout ll_task_center;

    /**
     * Looked up in onViewCreated rather than bound, and written by showUser, so showUser must not
     * run before the view exists.
     */
    private ImageView iv_photo;
    private TextView tv_name;
    /**
     * Kept from ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;

    public static SelfFragment newInstance(String param1, String param2) {
        SelfFragment fragment = new SelfFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_self, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        iv_photo = (ImageView) view.findViewById(R.id.iv_photo);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        view.findViewById(R.id.ll_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiNavigateUtil.startUserCenterActivity(getActivity());
            }
        });
        view.findViewById(R.id.ll_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiNavigateUtil.startSettingActivity(getActivity(), false, "");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, so a login or profile change made in another activity shows
        // up when the user comes back.
        showUser();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding and showing a fragment does not call onResume, so the header is refreshed here
        // too when the tab becomes visible.
        if (!hidden) {
            showUser();
        }
    }

    private void showUser() {
        boolean login = LoginKeyUtil.isLogin();
        tv_name.setText(login ? LoginKeyUtil.getUserName() : "点击登录");
        // A logged-out user gets the launcher icon, and so does a logged-in user with an empty
        // photo.
        if (login && !StringUtils.isEmpty(LoginKeyUtil.getUserPhoto())) {
            GlideUtil.with(LoginKeyUtil.getUserPhoto(), iv_photo);
        } else {
            iv_photo.setImageResource(R.mipmap.ic_launcher);
        }
        // GONE rather than INVISIBLE, so the row takes no space while the user is logged out.
        ll_task_center.setVisibility(login ? View.VISIBLE : View.GONE);
    }

    /**
     * 登录门槛：未登录只提示
     */
    private boolean checkLogin() {
        // Returns false after the toast without opening login; callers then skip their screen.
        if (!LoginKeyUtil.isLogin()) {
            ToastUtil.show("亲，请先登录哟~");
            return false;
        }
        return true;
    }

    @OnClick(R.id.ll_zxing)
    void zxing(View view) {
        // No checkLogin here; ZxingActivity stops early by itself when setLoginContentView returns
        // false.
        startActivity(new Intent(getActivity(), ZxingActivity.class));
    }

    @OnClick(R.id.ll_baoliao)
    void knock(View view) {
        if (checkLogin()) {
            KnockActivity.getInstance(getActivity(), "我的爆料");
        }
    }

    @OnClick(R.id.ll_vote)
    void vote(View view) {
        if (checkLogin()) {
            VoteActivity.getInstance(getActivity());
        }
    }

    @OnClick(R.id.ll_task)
    void task(View view) {
        if (checkLogin()) {
            startActivity(new Intent(getActivity(), MineTaskActivity.class));
        }
    }

    @OnClick(R.id.sv_yuyin)
    void yuyin(View view) {
        // Opens without a login check, unlike the gated rows around it.
        VoiceChooseActivity.getInstance(getActivity());
    }

    @OnClick(R.id.ll_examine)
    void examine(View view) {
        if (checkLogin()) {
            UiNavigateUtil.startRealNameActivity(getActivity());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the ButterKnife bindings so the bound fields stop holding the destroyed view.
        unbinder.unbind();
    }
}
