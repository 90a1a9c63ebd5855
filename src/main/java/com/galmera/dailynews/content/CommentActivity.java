/*
 * Lists the comments of one content, given by the "newId" extra, page by page, and posts new ones.
 * A PullPager is built over the same comments list, with this activity as its Loader. loadPage
 * fetches one page and passes the page number, total and rows to pager.show. Posting needs a login
 * and non-blank text, and a successful post clears the input and loads page one again.
 */
package com.galmera.dailynews.content;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.http.ResponsJsonObjectData;
import com.ellalin.ui.BasicActivity;
import com.ellalin.widget.pulltorefresh.PullPager;
import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.adapter.CommentRowAdapter;
import com.galmera.dailynews.interfaces.HttpResponeInterface;
import com.galmera.dailynews.presenter.CommonPresenter;
import com.galmera.dailynews.ui.ydmain.BizEntity.NewComents;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容的评论（extra newId）：分页列出，登录后发表评论
 */
public class CommentActivity extends BasicActivity implements PullPager.Loader {

    private String newId;
    private PullToRefreshRecyclerView recycle_view;
    private EditText et_comment;
    /**
     * The adapter and the pager receive this same list object, so the field is final to keep all
     * three on one list.
     */
    private final List<NewComents.Rows> comments = new ArrayList<>();
    private PullPager<NewComents.Rows> pager;
    private CommonPresenter commonPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        setBackClick();
        setBizTitle("评论");
        newId = getIntent().getStringExtra("newId");
        commonPresenter = new CommonPresenter(this);
        et_comment = (EditText) findViewById(R.id.et_comment);
        recycle_view = (PullToRefreshRecyclerView) findViewById(R.id.recycle_view);
        pager = new PullPager<>(recycle_view, new CommentRowAdapter(comments), comments, this);
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();
            }
        });
        loadPage(1);
    }

    @Override
    public void loadPage(final int page) {
        // The page number is sent as text, so page 2 goes out as "2".
        httpProxy.httpGetNewsComments(newId, page + "", new ResponsJsonObjectData<NewComents>() {
            @Override
            public void success(NewComents result) {
                // The refresh indicator stops on every reply, rejected ones included; a non-200 or
                // data-less reply then ends without a toast.
                recycle_view.onRefreshComplete();
                if (result.getStatus() != 200 || result.getData() == null) {
                    return;
                }
                pager.show(page, result.getData().getTotal(), result.getData().getRows());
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
        // Trimmed, so input made only of spaces counts as empty and is refused.
        String content = et_comment.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show("请输入评论内容");
            return;
        }
        commonPresenter.sendComment(newId, content, "", new HttpResponeInterface() {
            @Override
            public void success() {
                // The input is cleared only on success, so a post that fails keeps the typed text.
                et_comment.setText("");
                loadPage(1);
            }
        });
    }
}
