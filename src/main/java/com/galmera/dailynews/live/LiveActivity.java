/*
 * Screen for one live broadcast: onCreate reads the ID extra, wires the views, then starts two
 * independent requests, the live info and comment page 1. The live info fills the title, remarks
 * and like and follow state, and starts playback only when a stream URL exists. Likes, follows and
 * comments post through httpProxy with liveParams and share OkCallback, whose ok() runs only on
 * status 200. The fields zanCount, zanned and followed change only inside those success callbacks
 * and are redrawn by showZanAndFollow.
 */
package com.galmera.dailynews.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.http.ResponsJsonObjectData;
import com.ellalin.http.ResponsStringData;
import com.ellalin.widget.pulltorefresh.PullPager;
import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.adapter.CommentRowAdapter;
import com.galmera.dailynews.live.entity.Live;
import com.galmera.dailynews.ui.ydmain.BizEntity.NewComents;
import com.galmera.dailynews.video.LivePlayerActivity;
import com.galmera.dailynews.view.uiStandardGSYVideoPlayer;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 直播（列表项类型 8，extras ID、FROM、COLUMNID）：看直播、点赞、关注，分页看评论，登录后评论、关注
 */
public class LiveActivity extends LivePlayerActivity implements View.OnClickListener, PullPager.Loader {

    private TextView text_remarks, text_zan, btn_follow;
    private EditText et_comment;
    /**
     * The same list instance goes to both the adapter and the pager, so it is final and never
     * reassigned.
     */
    private final List<NewComents.Rows> comments = new ArrayList<>();
    private PullPager<NewComents.Rows> pager;
    /**
     * Local mirror of server state: set in loadLive, then changed only by the like and follow
     * success callbacks.
     */
    private int zanCount;
    private boolean zanned, followed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        setBackClick();
        // id is inherited; it must be set before loadLive and loadPage, because both build their
        // params from it.
        id = getIntent().getStringExtra("ID");
        video_player = (uiStandardGSYVideoPlayer) findViewById(R.id.video_player);
        video_player.getBackButton().setVisibility(View.GONE);
        text_remarks = (TextView) findViewById(R.id.text_remarks);
        text_zan = (TextView) findViewById(R.id.text_zan);
        btn_follow = (TextView) findViewById(R.id.btn_follow);
        et_comment = (EditText) findViewById(R.id.et_comment);
        text_zan.setOnClickListener(this);
        btn_follow.setOnClickListener(this);
        findViewById(R.id.btn_send).setOnClickListener(this);
        // This activity is passed as the PullPager.Loader, whose loadPage it implements below.
        pager = new PullPager<>((PullToRefreshRecyclerView) findViewById(R.id.recycle_view), new CommentRowAdapter(comments), comments, this);
        // The two requests are independent, so the comment list does not wait for the live info.
        loadLive();
        loadPage(1);
    }

    private HashMap<String, String> liveParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("liveId", id);
        return params;
    }

    private void loadLive() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        httpProxy.loadLiveInfo(params, new ResponsJsonObjectData<Live>() {
            @Override
            public void success(Live result) {
                // A 200 status without data is treated as a failure too: the server message is
                // shown as a toast and the screen stays unfilled.
                if (result.getStatus() != 200 || result.getData() == null) {
                    ToastUtil.show(result.getMessage());
                    return;
                }
                Live.Data live = result.getData();
                setBizTitle(live.getTitle());
                text_remarks.setText(live.getRemarks());
                zanCount = live.getAgreeCount();
                // The server flags are ints where 1 means yes; any other value counts as no.
                zanned = live.getIsAgreeByMe() == 1;
                followed = live.getIsFollow() == 1;
                showZanAndFollow();
                video_player.loadCoverImage(live.getCoverUrl());
                // Without a stream URL only the cover image is shown and nothing plays.
                if (!TextUtils.isEmpty(live.getLiveUrl())) {
                    video_player.setUp(live.getLiveUrl(), true, live.getTitle());
                    video_player.startPlayLogic();
                }
            }

            @Override
            public void failure(String error) {
                ToastUtil.show(error);
            }
        });
    }

    private void showZanAndFollow() {
        // Example: zanned true and zanCount 12 shows 已赞 12; zanned false shows 点赞 12.
        text_zan.setText((zanned ? "已赞 " : "点赞 ") + zanCount);
        btn_follow.setText(followed ? "已关注" : "关注");
    }

    /**
     * data: {total, rows: [评论，字段同 NewComents.Rows]}
     */
    @Override
    public void loadPage(int page) {
        // Each page request carries liveId plus pageNo; for example, page 2 sends pageNo=2.
        HashMap<String, String> params = liveParams();
        params.put("pageNo", page + "");
        // The response callback comes from the pager and is tied to this page number.
        httpProxy.loadLiveCommnets(params, pager.jsonPage(page, CommentRowAdapter.ROWS));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_zan:
                zan();
                break;
            case R.id.btn_follow:
                follow();
                break;
            case R.id.btn_send:
                sendComment();
                break;
            default:
                break;
        }
    }

    private void zan() {
        // Liking is one-way because there is no unlike request; taps after a successful like send
        // nothing.
        if (zanned) {
            return;
        }
        httpProxy.zanLive(liveParams(), new OkCallback() {
            @Override
            void ok() {
                zanned = true;
                // The count is bumped locally instead of being fetched again: 12 becomes 13 and
                // shows as 已赞 13.
                zanCount++;
                showZanAndFollow();
            }
        });
    }

    private void follow() {
        // Following needs a logged-in user, unlike liking; without one the login prompt opens and
        // nothing is sent.
        if (!LoginKeyUtil.isLogin()) {
            UiNavigateUtil.toastLoginActivity(this);
            return;
        }
        OkCallback callback = new OkCallback() {
            @Override
            void ok() {
                // One callback serves both add and delete, so the flag simply flips, and only
                // after status 200.
                followed = !followed;
                showZanAndFollow();
            }
        };
        // The current followed flag picks the endpoint: delete when already following, add
        // otherwise.
        if (followed) {
            httpProxy.loadZhiboFllowDel(liveParams(), callback);
        } else {
            httpProxy.loadZhiboFllowAdd(liveParams(), callback);
        }
    }

    private void sendComment() {
        if (!LoginKeyUtil.isLogin()) {
            UiNavigateUtil.toastLoginActivity(this);
            return;
        }
        // The text is trimmed so that input of only spaces is rejected as empty.
        String content = et_comment.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show("请输入评论内容");
            return;
        }
        HashMap<String, String> params = liveParams();
        params.put("commentContent", content);
        httpProxy.sendCommentForLive(params, new OkCallback() {
            @Override
            void ok() {
                ToastUtil.show("评论成功,正在审核中");
                // The field is cleared only on success, so the text is kept after a failed post;
                // page 1 is then reloaded.
                et_comment.setText("");
                loadPage(1);
            }
        });
    }

    /**
     * status 为 200 时 ok()，否则提示服务端的 message
     */
    private abstract static class OkCallback extends ResponsStringData {
        /**
         * Subclasses supply only ok(); the parsing and the error toasts live here.
         */
        abstract void ok();

        @Override
        public void success(String data) {
            try {
                JSONObject object = new JSONObject(data);
                // optInt gives 0 when status is missing, so such a body shows its message, or an
                // empty toast if that is absent too.
                if (object.optInt("status") == 200) {
                    ok();
                } else {
                    ToastUtil.show(object.optString("message"));
                }
            } catch (JSONException e) {
                // A body that is not JSON ends here instead of throwing out of the callback.
                ToastUtil.show("数据解析失败");
            }
        }

        @Override
        public void failure(String error) {
            // On a transport failure ok() is never called, so the local like and follow state
            // stays unchanged.
            ToastUtil.show(error);
        }
    }
}
