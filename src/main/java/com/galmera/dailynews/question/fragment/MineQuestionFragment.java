/*
 * Shows one paged list of the user's own question items, chosen by the type argument. onCreateView
 * builds the list and asks for page 1, and the "more" view asks for the page after the last one
 * loaded. Each good response either replaces the shared mRowEntitys (page 1) or adds to it, and
 * the adapter shows that same list. pageNo moves forward only when a response is accepted.
 */
package com.galmera.dailynews.question.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.http.HttpProxy;
import com.ellalin.http.ResponsJsonObjectData;
import com.galmera.dailynews.R;
import com.galmera.dailynews.question.MineQuestionActivity;
import com.galmera.dailynews.question.QuestionDetailActivity;
import com.galmera.dailynews.question.adapter.AnsweCommendAdapter;
import com.galmera.dailynews.question.entity.BaseQuestionEntity;
import com.galmera.dailynews.question.entity.BaseRowEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的问答的一栏：收藏（CLICK_COLLECT）、提问（CLICK_QUESTION）、回答（CLICK_ANSWER 及其余）
 */
public class MineQuestionFragment extends Fragment implements AnsweCommendAdapter.OnItemClickListener {

    /**
     * Sent as pageSize with each request, and also used to judge the last page: a page with fewer
     * rows ends the list.
     */
    private static final int PAGE_SIZE = 10;

    private int type;
    /**
     * The last page that loaded with success; the "more" view asks for pageNo + 1.
     */
    private int pageNo = 1;
    /**
     * Handed once to the adapter and only changed in place, never replaced, so
     * notifyDataSetChanged is enough for the adapter to see new rows.
     */
    private final List<BaseRowEntity> mRowEntitys = new ArrayList<>();
    private AnsweCommendAdapter mAdapter;
    private TextView mMore, mEmpty;
    private final HttpProxy httpProxy = new HttpProxy();

    /**
     * Keeps the type in the arguments bundle, so it survives when the system rebuilds the
     * fragment; onCreateView reads it back from there.
     */
    public static MineQuestionFragment getInstance(int type) {
        MineQuestionFragment fragment = new MineQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question_mine, container, false);
        // Needs the arguments set by getInstance; a fragment made any other way has none to read.
        type = getArguments().getInt("type");
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        // 列表在页面的 ScrollView 里随页面滚动
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new AnsweCommendAdapter(getContext(), mRowEntitys);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
        mEmpty = (TextView) view.findViewById(R.id.mEmpty);
        mMore = (TextView) view.findViewById(R.id.mMore);
        mMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: after pages 1 and 2 have loaded, pageNo is 2 and a tap asks for page 3;
                // if that fails, pageNo stays 2 and the next tap asks for page 3 again.
                loadPage(pageNo + 1);
            }
        });
        loadPage(1);
        return view;
    }

    private void loadPage(final int page) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNo", "" + page);
        map.put("pageSize", "" + PAGE_SIZE);
        ResponsJsonObjectData<BaseQuestionEntity> callback = new ResponsJsonObjectData<BaseQuestionEntity>() {
            @Override
            public void success(BaseQuestionEntity entity) {
                // A non-200 status or missing data leaves the list, pageNo and both views as they
                // were, with no toast.
                if (entity.getStatus() != 200 || entity.getData() == null) {
                    return;
                }
                pageNo = page;
                if (page == 1) {
                    // Page 1 replaces the rows, so loading it again does not duplicate them.
                    mRowEntitys.clear();
                }
                List<BaseRowEntity> rows = entity.getData().getRows();
                if (rows != null) {
                    mRowEntitys.addAll(rows);
                }
                mAdapter.notifyDataSetChanged();
                mEmpty.setVisibility(mRowEntitys.isEmpty() ? View.VISIBLE : View.GONE);
                // Example with PAGE_SIZE 10: 10 rows and lastPage not "true" keep "more" shown,
                // while 7 rows or null rows hide it. A final page of exactly 10 rows shows "more"
                // once more, and the next, empty page hides it.
                boolean lastPage = "true".equals(entity.getData().getLastPage()) || rows == null || rows.size() < PAGE_SIZE;
                mMore.setVisibility(lastPage ? View.GONE : View.VISIBLE);
            }

            @Override
            public void failure(String error) {
                ToastUtil.show(error);
            }
        };
        // CLICK_COLLECT asks for collections and CLICK_QUESTION for questions; any other type asks
        // for answers.
        switch (type) {
            case MineQuestionActivity.CLICK_COLLECT:
                httpProxy.getQuesCollect(map, callback);
                break;
            case MineQuestionActivity.CLICK_QUESTION:
                httpProxy.getQuesList(map, callback);
                break;
            default:
                httpProxy.getAnswerList(map, callback);
                break;
        }
    }

    @Override
    public void onClickItem(int position) {
        // 回答一栏的一行是回答：打开它所属的问题
        BaseRowEntity row = mRowEntitys.get(position);
        // Rows without a questionId open their own id instead.
        QuestionDetailActivity.getInstance(getContext(), row.getQuestionId() != null ? row.getQuestionId() : row.getId());
    }

    /**
     * 只从本页列表移除
     */
    @Override
    public void onDeleteItem(int position) {
        // The position must be a valid index in the list; pageNo is not changed.
        mRowEntitys.remove(position);
        mAdapter.notifyDataSetChanged();
    }
}
