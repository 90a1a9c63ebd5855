package com.galmera.dailynews.content;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellalin.BaseUtils.DateUtil;
import com.ellalin.BaseUtils.GlideUtil;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.http.ResponsJsonObjectData;
import com.ellalin.ui.BasicActivity;
import com.ellalin.widget.pulltorefresh.PullToRefreshBase;
import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.interfaces.HttpResponeInterface;
import com.galmera.dailynews.presenter.CommonPresenter;
import com.galmera.dailynews.ui.ydmain.BizEntity.NewComents;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容的评论（extra newId）：分页列出，登录后发表评论
 */
public class CommentActivity extends BasicActivity implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {

    private String newId;
    private PullToRefreshRecyclerView recycle_view;
    private EditText et_comment;
    private final List<NewComents.Rows> comments = new ArrayList<>();
    private BaseQuickAdapter<NewComents.Rows, BaseViewHolder> adapter;
    private CommonPresenter commonPresenter;
    private int pageCount = 1;
    private int pageTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        setBackClick();
        setBizTitle("评论");
        newId = getIntent().getStringExtra("newId");
        commonPresenter = new CommonPresenter(this);
        et_comment = (EditText) findViewById(R.id.et_comment);
        adapter = new BaseQuickAdapter<NewComents.Rows, BaseViewHolder>(R.layout.item_comment_row, comments) {
            @Override
            protected void convert(BaseViewHolder helper, NewComents.Rows item) {
                GlideUtil.with(item.getUserPortrait(), (ImageView) helper.getView(R.id.image_portrait));
                ((TextView) helper.getView(R.id.text_name)).setText(item.getUserName());
                ((TextView) helper.getView(R.id.text_content)).setText(item.getCommentContent());
                ((TextView) helper.getView(R.id.text_time)).setText(DateUtil.getTimestampString(item.getCommentDate()));
            }
        };
        recycle_view = (PullToRefreshRecyclerView) findViewById(R.id.recycle_view);
        recycle_view.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        recycle_view.getRefreshableView().setAdapter(adapter);
        recycle_view.setMode(PullToRefreshBase.Mode.BOTH);
        recycle_view.setOnRefreshListener(this);
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();
            }
        });
        loadComments(1);
    }

    private void loadComments(final int page) {
        httpProxy.httpGetNewsComments(newId, page + "", new ResponsJsonObjectData<NewComents>() {
            @Override
            public void success(NewComents result) {
                recycle_view.onRefreshComplete();
                if (result.getStatus() != 200 || result.getData() == null) {
                    return;
                }
                pageCount = page;
                pageTotal = result.getData().getTotal();
                if (page == 1) {
                    comments.clear();
                }
                if (result.getData().getRows() != null) {
                    comments.addAll(result.getData().getRows());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failure(String error) {
                recycle_view.onRefreshComplete();
                ToastUtil.show(error);
            }
        });
    }

    private void sendComment() {
        if (!LoginKeyUtil.isLogin()) {
            UiNavigateUtil.toastLoginActivity(this);
            return;
        }
        String content = et_comment.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show("请输入评论内容");
            return;
        }
        commonPresenter.sendComment(newId, content, "", new HttpResponeInterface() {
            @Override
            public void success() {
                et_comment.setText("");
                loadComments(1);
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        loadComments(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        if (pageCount >= pageTotal) {
            ToastUtil.show("已加载全部内容");
            refreshView.onRefreshComplete();
        } else {
            loadComments(pageCount + 1);
        }
    }
}
