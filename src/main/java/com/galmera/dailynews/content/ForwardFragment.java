/*
 * Lists the forwards, comments or likes of one item inside ForwardDetailActivity. The type
 * argument, 1, 2 or 3, chooses which list, and getInstance stores it together with the item as
 * JSON. onCreateView reads both arguments, sets the empty text, builds the adapter over mEntitys
 * and then fills that list. Forwards come straight from the parsed JSON, while comments and likes
 * are fetched over HTTP by the item's id. Each path converts its records into ForwardEntity rows,
 * reports the count to the activity through setTabNumber, refreshes the adapter and shows or hides
 * the empty view.
 */
package com.galmera.dailynews.content;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

public class ForwardFragment extends Fragment implements ForwardAdapter.OnClickListener {
    @BindView(R.id.mRecycleView)
    RecyclerView mRecycleView;
    @BindView(R.id.mNullView)
    TextView mNullView;

    /**
     * Created in initRecycleView directly over mEntitys, so every change to that list must be
     * followed by a notify call.
     */
    private ForwardAdapter mAdapter;
    private HttpProxy httpProxy = new HttpProxy();
    private List<ForwardEntity> mEntitys = new ArrayList<>();

    /**
     * 1 is forwards, 2 is comments and 3 is likes. The value picks both the empty-view text and
     * the data source.
     */
    private int type = 1;//默认显示的列表是转发列表

    /**
     * Parsed into a Rows object in initDataInfo. Forwards are read from it in full, while the
     * other two types take only its id.
     */
    private String jsonData = "";//传递的数据

    /**
     * Both values go into the argument Bundle, so they survive the system recreating the fragment.
     */
    public static ForwardFragment getInstance(int index, String data) {
        ForwardFragment forwardFragment = new ForwardFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", index);
        bundle.putString("jsonData", data);
        forwardFragment.setArguments(bundle);
        return forwardFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_froward, null);
        ButterKnife.bind(this, view);

        // Read again each time the view is created. mEntitys is cleared here so a recreated view
        // does not show its rows twice.
        type = getArguments().getInt("type");
        jsonData = getArguments().getString("jsonData");
        mEntitys.clear();

        // Order matters: initRecycleView must create mAdapter before initDataInfo calls notify on
        // it.
        initView();

        initRecycleView();

        initDataInfo();

        return view;
    }

    private void initDataInfo(){
        // If parsing yields null, nothing is loaded and initNullView is never called.
        Rows rows = GsonUtils.josnToModule(jsonData, Rows.class);
        if (rows == null) {
            return;
        }
        switch (type) {
            case 1://转发
                if (StringUtil.isEmpty(jsonData)) {
                    return;
                }
                List<RelayUserList> relayUserList = rows.getRelayUserList();
                // The tab count changes only when at least one forward exists; with none, the
                // activity's count is left as it was.
                if (relayUserList != null && relayUserList.size() > 0) {
                    int size = relayUserList.size();
                    ((ForwardDetailActivity) getActivity()).setTabNumber(type,size);
                    for (int i = 0; i < relayUserList.size(); i++) {
                        RelayUserList bean = relayUserList.get(i);
                        ForwardEntity entity = new ForwardEntity();
                        entity.setType(ForwardEntity.TYPE_FORWARD);
                        entity.setId("" + bean.getId());
                        entity.setNickName("" + bean.getNickName());
                        entity.setFilePath("" + bean.getRelayFilePath());
                        entity.setRelayComment("" + bean.getRelayComment());
                        entity.setFilePath("" + bean.getRelayFilePath());
                        entity.setCreateDate("" + bean.getCreateDate());
                        if (!StringUtil.isEmpty(bean.getPhoto())) {
                            if (bean.getPhoto().contains("http://")) {
                              entity.setUserPhoto("" + bean.getPhoto());
                            } else {
                              entity.setUserPhoto("http://media-server.example:8073/" + bean.getPhoto());
                            }
                        }
                        mEntitys.add(entity);
                    }
                }
                // Runs even when no forwards were added, so the list and the empty view both match
                // mEntitys.
                mAdapter.notifyDataSetChanged();
                initNullView();
                break;
            case 2://评论
                // Comments and likes need only the item's id, turned into a string here.
                String coreContentId = "" + rows.getId();

                initCommentList(coreContentId);

                break;
            case 3://点赞
                String idAgree = "" + rows.getId();

                initAgreeList(idAgree);

                break;
        }


    }

    private void initRecycleView() {

        // Returning false means the list never scrolls vertically by itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecycleView.setLayoutManager(linearLayoutManager);
        mAdapter = new ForwardAdapter(getActivity(), mEntitys);
        mRecycleView.setAdapter(mAdapter);
        // Routes the adapter's user, like and item taps back to this fragment's callbacks below.
        mAdapter.setOnclick(this);
    }

    /**
     * Called after every load, whether it succeeded or failed, so the empty text shows exactly
     * when mEntitys holds no rows.
     */
    private void initNullView(){
        if (mEntitys.size() > 0) {
            mNullView.setVisibility(View.GONE);
        } else {
            mNullView.setVisibility(View.VISIBLE);
        }
    }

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

    public void initCommentList(String coreContentId) {
        ResponsJsonObjectData response1 = new ResponsJsonObjectData<NewComents>() {
            @Override
            public void success(NewComents response) {
                if (response != null) {
                    NewComents.Data data = response.getData();
                    if (data != null) {
                        List<NewComents.Rows> rows = data.getRows();
                        if (rows != null && rows.size() > 0) {
                            int size = rows.size();
                            // getActivity is checked because the response can arrive after the
                            // fragment has been detached from its activity.
                            if (getActivity() != null) {
                                ((ForwardDetailActivity) getActivity()).setTabNumber(type,size);
                            }
                            for (int i = 0; i < rows.size(); i++) {
                                NewComents.Rows bean = rows.get(i);
                                ForwardEntity entity = new ForwardEntity();
                                entity.setType(ForwardEntity.TYPE_COMMENT);
                                entity.setId("" + bean.getId());
                                entity.setNickName("" + bean.getUserName());
                                entity.setUserPhoto("" + bean.getUserPortrait());
                                // Stored without the "" + prefix, so a missing path stays null.
                                // The other fields would instead become the text "null".
                                entity.setFilePath(bean.getTitleFilePath());
                                entity.setRelayComment("" + bean.getCommentContent());
                                entity.setCreateDate("" + bean.getCommentDate());
                                // Kept so that clickAgree can toggle the like and adjust the count
                                // shown for this comment.
                                entity.setIsAgreeByme(bean.getIsAgreeByme());
                                entity.setAgreeWithCount(bean.getAgreeWithCount());

                                // clickAgree sends this content id together with the comment id.
                                entity.setCoreContentId(bean.getCoreContentId());

                                mEntitys.add(entity);
                            }
                        }

                        mAdapter.notifyDataSetChanged();
                    }
                }

                // Also reached for a null response or empty data, so the empty view shows in those
                // cases.
                initNullView();

            }

            @Override
            public void failure(String ex) {
                initNullView();
            }
        };

        httpProxy.httpGetNewsComments(coreContentId, "1", "1000", response1);
    }

    /**
     * Only a response status of 200 can add rows. Any other status just refreshes the empty view.
     */
    public void initAgreeList(String id) {
        //查询新闻点赞
        HashMap<String, String> params2 = new HashMap<>();
        params2.put("contentId", id);

        ResponsJsonObjectData request2 = new ResponsJsonObjectData<AgreeEntity>() {
            @Override
            public void success(AgreeEntity response) {
                if (response.getStatus() == 200) {
                    List<AgreeEntity.AgreeBean> data = response.getData();
                    if (data != null && data.size() > 0) {

                        int size = data.size();
                        if (getActivity() != null) {
                            ((ForwardDetailActivity) getActivity()).setTabNumber(type,size);
                        }
                        for (int i = 0; i < data.size(); i++) {
                            // Null entries are skipped, so fewer rows can be added than the size
                            // already passed to setTabNumber. For example, 3 entries with one null
                            // give a tab count of 3 but 2 rows.
                            if (data.get(i) == null) {
                                continue;
                            }
                            AgreeEntity.AgreeBean bean = data.get(i);
                            ForwardEntity entity = new ForwardEntity();
                            entity.setType(ForwardEntity.TYPE_AGREE);
                            entity.setId("" + bean.getId());
                            entity.setNickName("" + bean.getNickName());
                            entity.setUserPhoto("" + bean.getPhoto());
                            mEntitys.add(entity);
                        }

                    }
                    mAdapter.notifyDataSetChanged();
                }

                initNullView();
            }

            @Override
            public void failure(String ex) {
                initNullView();
            }
        };

        httpProxy.getAgreeList(params2, request2);
    }

    /**
     * Flips the keyboard to the opposite of its current state, whether shown or hidden.
     */
    public void toggleSoftInput() {
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(0, 0);
        }
    }

    @Override
    public void clickUser(int position) {
        // Opens the author page with the row's id and nick name, each turned into a string.
        UiNavigateUtil.startAuthorActivity(getActivity(),""+mEntitys.get(position).getId(),""+mEntitys.get(position).getNickName());
    }

    @Override
    public void clickForwardUser(int position) {
        UiNavigateUtil.startAuthorActivity(getActivity(),""+mEntitys.get(position).getId(),""+mEntitys.get(position).getNickName());
    }

    /**
     * A like already given, where isAgreeByme is 1, is withdrawn by calling zanAndcai with 2;
     * otherwise a like is added with 1. The local row is changed and redrawn only on success, so a
     * failed request leaves the display as it was.
     */
    @Override
    public void clickAgree(int position) {
        if (mEntitys.get(position).getIsAgreeByme() == 1) {
            new BottomeUtil(getActivity()).zanAndcai(mEntitys.get(position).getCoreContentId(), 2
                    , mEntitys.get(position).getId(), new BottomeUtil.BaseListener() {
                        @Override
                        public void success() {
                            int agreeWithCount = mEntitys.get(position).getAgreeWithCount();
                            mEntitys.get(position).setIsAgreeByme(0);

                            // Clamped at zero: a count of 0 stays 0 instead of becoming -1, while
                            // a count of 5 becomes 4.
                            int newCount = agreeWithCount - 1;
                            if (newCount <= 0) {
                                mEntitys.get(position).setAgreeWithCount(0);
                            } else {
                                mEntitys.get(position).setAgreeWithCount(newCount);
                            }
                            mAdapter.notifyItemChanged(position);
                        }
                    });
        } else {
            new BottomeUtil(getActivity()).zanAndcai(mEntitys.get(position).getCoreContentId(), 1,
                    mEntitys.get(position).getId(), new BottomeUtil.BaseListener() {
                        @Override
                        public void success() {
                            int agreeWithCount1 = mEntitys.get(position).getAgreeWithCount();
                            mEntitys.get(position).setIsAgreeByme(1);
                            // Has no upper bound: a count of 4 becomes 5.
                            mEntitys.get(position).setAgreeWithCount(agreeWithCount1 + 1);
                            mAdapter.notifyItemChanged(position);
                        }
                    });
        }
    }

    @Override
    public void clickItemSoft(int position) {
        // Any item tap toggles the keyboard, whatever the position.
        toggleSoftInput();
    }

    @Override
    public void clickImage(int position) {

    }

    @Override
    public void clickDelete(int position) {

    }
}
