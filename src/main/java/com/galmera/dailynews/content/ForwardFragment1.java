/*
 * Builds one tab of a detail screen that lists forwards, comments or agrees for a piece of
 * content, chosen by the type argument 1, 2 or 3. The factory stores type and a JSON record in the
 * arguments, and onCreateView reads them, sets the empty text, wires the adapter and then fills
 * the mEntitys list. Forwards come straight from the parsed JSON, while comments and agrees are
 * fetched through HttpProxy and appended in asynchronous callbacks that also report the count to
 * the host activity. The host must be a ForwardDetailActivity, which receives this fragment's
 * handler on attach and can later trigger a reload of the agree list.
 */
package com.galmera.dailynews.content;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.http.HttpProxy;
import com.ellalin.http.ResponsJsonObjectData;
import com.galmera.dailynews.R;
import com.galmera.dailynews.content.entity.AgreeEntity;
import com.galmera.dailynews.content.entity.ForwardEntity;
import com.galmera.dailynews.im.jiguang.chat.pickerimage.utils.StringUtil;
import com.galmera.dailynews.ui.ydmain.BizEntity.NewComents;
import com.galmera.dailynews.ui.ydmain.BizEntity.RelayUserList;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.Rows;
import com.galmera.dailynews.util.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Receives row clicks from ForwardAdapter; each handler indexes mEntitys with the given position,
 * so the adapter's rows and this list must stay in step.
 */
public class ForwardFragment1 extends Fragment implements ForwardAdapter.OnClickListener {
    @BindView(R.id.mRecycleView)
    RecyclerView mRecycleView;

    @BindView(R.id.mNullView)
    TextView mNullView;

    public ForwardDetailActivity mActivity;

    private ForwardAdapter mAdapter;

    private HttpProxy httpProxy = new HttpProxy();

    /**
     * Passed to the adapter in initRecycleView; every loader appends to it and then notifies the
     * adapter, so later changes only show after a notify call.
     */
    private List<ForwardEntity> mEntitys = new ArrayList<>();

    /**
     * Tab kind: 1 forwards, 2 comments, 3 agrees; any other value loads nothing and sets no empty
     * text.
     */
    private int type = 1;
    private String jsonData = "";

    MHandler mHandler = new MHandler();

    /**
     * Arguments survive fragment recreation by the framework, which is why type and JSON travel in
     * a Bundle; onCreateView copies them back into the fields.
     */
    public static ForwardFragment1 getInstance(int type, String jsonData) {
        ForwardFragment1 mFragment = new ForwardFragment1();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("jsonData", jsonData);
        mFragment.setArguments(bundle);
        return mFragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_froward, null);
        ButterKnife.bind(this, rootView);

        // Read before initView, which switches on type to pick the empty text.
        type = getArguments().getInt("type");
        jsonData = getArguments().getString("jsonData");
        initView();
        // The adapter must exist before initDataInfo, because the forward path calls
        // mAdapter.notifyDataSetChanged synchronously.
        initRecycleView();

        initDataInfo();
        return rootView;
    }

    private void initDataInfo() {
        // If the parse yields null, every type returns here before loading anything and the empty
        // view keeps its layout visibility.
        Rows rows = GsonUtils.josnToModule(jsonData, Rows.class);
        if (rows == null) {
            return;
        }
        // Forwards are built locally from the parsed record; comments and agrees need a request
        // keyed by the record id.
        switch (type) {
            case 1:
                if (StringUtil.isEmpty(jsonData)) {
                    return;
                }

                List<RelayUserList> relayUserList = rows.getRelayUserList();
                if (relayUserList != null && relayUserList.size() > 0) {
                    // Reports the tab type and forward count to the host; only reached when at
                    // least one forward exists.
                    int number = relayUserList.size();
                    (((ForwardDetailActivity) getActivity())).setTabNumber(type, number);
                    for (int i = 0; i < relayUserList.size(); i++) {
                        RelayUserList bean = relayUserList.get(i);

                        ForwardEntity mEntity = new ForwardEntity();
                        // Tags rows built from relay users; comment rows use 1002 and agree rows
                        // 1003.
                        mEntity.setType(1001);
                        // Concatenating with "" turns a null value into the text "null" rather
                        // than leaving it null.
                        mEntity.setId("" + bean.getId());

                        mEntity.setNickName("" + bean.getNickName());
                        mEntity.setFilePath("" + bean.getRelayFilePath());
                        mEntity.setRelayComment("" + bean.getRelayComment());

                        mEntity.setFilePath("" + bean.getRelayFilePath());
                        mEntity.setCreateDate("" + bean.getCreateDate());

                        if (!StringUtil.isEmpty(bean.getPhoto())) {
                            if (bean.getPhoto().contains("http://")) {
                                mEntity.setUserPhoto("" + bean.getPhoto());
                            } else {
                                mEntity.setUserPhoto("http://media.example:8073/" + bean.getPhoto());
                            }
                        }

                        mEntitys.add(mEntity);
                    }
                }

                // Runs even when no forwards were added, so the empty view is refreshed whenever
                // the record parsed.
                mAdapter.notifyDataSetChanged();
                initNullView();

                break;
            case 2:
                // Asynchronous; entries appear only when the request's success callback runs.
                initCommentList("" + rows.getId());
                break;
            case 3:

                initAgreeList("" + rows.getId());
                break;
        }


    }

    private void initRecycleView() {

        // Disables vertical scrolling of the RecyclerView itself.
        mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mAdapter = new ForwardAdapter(getActivity(), mEntitys);
        mRecycleView.setAdapter(mAdapter);
        mAdapter.setOnclick(this);
    }

    /**
     * Shows the empty message only when no entries are held; each loader calls it after its parse
     * or request finishes, including on failure.
     */
    private void initNullView() {
        if (mEntitys.size() > 0) {

            mNullView.setVisibility(View.GONE);
        } else {
            mNullView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs mNullView, so it must run after ButterKnife.bind.
     */
    private void initView() {

        switch (type) {
            case 1:
                mNullView.setText("暂无转发");
                break;
            case 2:
                mNullView.setText("暂无评论");
                break;
            case 3:
                mNullView.setText("暂无点赞");
                break;
        }
    }

    /**
     * Fetches comments for the content id and maps each to a 1002 entity carrying the agree flag,
     * count and content id that clickAgree later reads and updates.
     */
    public void initCommentList(String contentId) {

        ResponsJsonObjectData httpHandle = new ResponsJsonObjectData<NewComents>() {

            @Override
            public void success(NewComents mData) {
                if (mData != null) {

                    NewComents.Data data = mData.getData();

                    if (data != null) {
                        List<NewComents.Rows> rows = data.getRows();

                        if (rows != null && rows.size() > 0) {

                            int number = rows.size();
                            // The response may arrive after the fragment is detached, when
                            // getActivity() returns null; the count is then skipped.
                            if (getActivity() != null) {
                                (((ForwardDetailActivity) getActivity())).setTabNumber(type, number);
                            }

                            for (int i = 0; i < rows.size(); i++) {
                                NewComents.Rows bean = rows.get(i);
                                ForwardEntity mEntity = new ForwardEntity();
                                mEntity.setType(1002);
                                mEntity.setId("" + bean.getId());
                                mEntity.setNickName("" + bean.getUserName());
                                mEntity.setUserPhoto("" + bean.getUserPortrait());
                                // Copied without the "" prefix, so a null path stays null here,
                                // unlike the other fields.
                                mEntity.setFilePath(bean.getTitleFilePath());
                                mEntity.setRelayComment("" + bean.getCommentContent());
                                mEntity.setCreateDate("" + bean.getCommentDate());

                                mEntity.setIsAgreeByme(bean.getIsAgreeByme());
                                mEntity.setAgreeWithCount(bean.getAgreeWithCount());
                                mEntity.setCoreContentId(bean.getCoreContentId());
                                mEntitys.add(mEntity);
                            }
                        }


                        // Skipped when the data object is null; initNullView below still runs.
                        mAdapter.notifyDataSetChanged();

                    }
                }

                initNullView();
            }

            @Override
            public void failure(String error) {
                initNullView();

            }
        };
        httpProxy.httpGetNewsComments(contentId, "1", "1000", httpHandle);
    }

    /**
     * Fetches the users who agreed with the content and maps each non-null one to a 1003 entity
     * holding only id, nickname and photo.
     */
    public void initAgreeList(String contentId) {

        HashMap<String, String> params = new HashMap<>();

        params.put("contentId", contentId);
        ResponsJsonObjectData responsJsonObjectData1 = new ResponsJsonObjectData<AgreeEntity>() {
            @Override
            public void success(AgreeEntity entity) {

                // Any status other than 200 adds nothing and skips the adapter notify, while the
                // empty view is still refreshed.
                if (entity.getStatus() == 200) {
                    List<AgreeEntity.AgreeBean> agreeUserList = entity.getData();
                    if (agreeUserList != null && agreeUserList.size() > 0) {

                        int number = agreeUserList.size();
                        if (getActivity() != null) {
                            (((ForwardDetailActivity) getActivity())).setTabNumber(type, number);
                        }
                        for (int i = 0; i < agreeUserList.size(); i++) {
                            // Null entries are skipped, so fewer rows can be added than the count
                            // already sent to the host.
                            if (agreeUserList.get(i) != null) {
                                AgreeEntity.AgreeBean bean = agreeUserList.get(i);
                                ForwardEntity mEntity = new ForwardEntity();
                                mEntity.setType(1003);
                                mEntity.setId("" + bean.getId());
                                mEntity.setNickName("" + bean.getNickName());
                                mEntity.setUserPhoto("" + bean.getPhoto());

                                mEntitys.add(mEntity);
                            }
                        }
                    }

                    mAdapter.notifyDataSetChanged();
                }

                initNullView();
            }

            @Override
            public void failure(String error) {
                initNullView();


            }
        };

        httpProxy.getAgreeList(params, responsJsonObjectData1);
    }

    /**
     * 切换软键盘的状态
     */
    public void toggleSoftInput() {
        // Depends on the fragment being attached, since getActivity() is used directly.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null)
            inputMethodManager.toggleSoftInput(0, 0);
    }

    /************************************************** 监听点击的item  分类*******************************************/
    @Override
    public void clickUser(int position) {

        // Opens the author screen with the entity's id and nickname as strings.
        UiNavigateUtil.startAuthorActivity(getActivity(), mEntitys.get(position).getId() + "", mEntitys.get(position).getNickName() + "");
    }

    @Override
    public void clickForwardUser(int position) {
        // Same navigation as clickUser.
        UiNavigateUtil.startAuthorActivity(getActivity(), mEntitys.get(position).getId() + "", mEntitys.get(position).getNickName() + "");
    }

    @Override
    public void clickAgree(int position) {

        // An agreed row sends 2 and, on success, clears the flag and lowers the count; otherwise
        // it sends 1 and raises the count. Local state changes only inside success, so an
        // unanswered request leaves the row as shown.
        if (mEntitys.get(position).getIsAgreeByme() == 1) {
            BottomeUtil bottomeUtil = new BottomeUtil(getActivity());
            bottomeUtil.zanAndcai(mEntitys.get(position).getCoreContentId(), 2, mEntitys.get(position).getId(), new BottomeUtil.BaseListener() {
                @Override
                public void success() {

                    int count = mEntitys.get(position).getAgreeWithCount();
                    mEntitys.get(position).setIsAgreeByme(0);

                    // Floored at zero: a count of 1 becomes 0, and a count already at 0 would
                    // become -1 and is stored as 0.
                    count -= 1;
                    if (count <= 0) {
                        mEntitys.get(position).setAgreeWithCount(0);
                    } else {
                        mEntitys.get(position).setAgreeWithCount(count);

                    }
                    mAdapter.notifyItemChanged(position);

                }
            });

        } else {
            BottomeUtil bottomeUtil = new BottomeUtil(getActivity());
            bottomeUtil.zanAndcai(mEntitys.get(position).getCoreContentId(), 1, mEntitys.get(position).getId(), new BottomeUtil.BaseListener() {
                @Override
                public void success() {
                    int count = mEntitys.get(position).getAgreeWithCount();
                    mEntitys.get(position).setIsAgreeByme(1);
                    // For example 4 becomes 5, and notifyItemChanged redraws only that row.
                    count++;
                    mEntitys.get(position).setAgreeWithCount(count);
                    mAdapter.notifyItemChanged(position);
                }
            });

        }
    }

    @Override
    public void clickItemSoft(int position) {
        // The position is ignored; any item click just toggles the keyboard.
        toggleSoftInput();
    }

    /**
     * Delete and image clicks are accepted but do nothing in this fragment.
     */
    @Override
    public void clickDelete(int position) {
    }

    @Override
    public void clickImage(int position) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any host other than ForwardDetailActivity throws ClassCastException here; registering
        // the handler lets the activity post messages to this fragment.
        mActivity = (ForwardDetailActivity) activity;
        mActivity.setHandler(mHandler);
    }

    public class MHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Only Success objects are handled; any other message object is ignored.
            if (msg.obj instanceof ForwardDetailActivity.Success) {
                ForwardDetailActivity.Success success = (ForwardDetailActivity.Success) msg.obj;
                // Reloads only when both the comment and the forward flag are true.
                if (success.isSuccessComment() && success.isSuccessForward()) {

                    Rows rows = GsonUtils.josnToModule(jsonData, Rows.class);
                    Log.e("555555", "555555");

                    // Clears every entry whatever this tab's type, then refills with agree rows
                    // for the same content id.
                    mEntitys.clear();
                    initAgreeList(rows.getId() + "");
                }
            }
        }
    }
}
