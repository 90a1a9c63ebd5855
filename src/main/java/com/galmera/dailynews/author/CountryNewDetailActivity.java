/*
 * Detail page for one village post, either a good deed or a village record as chosen by the intent
 * extra newType. onCreate wires the like and comment buttons, then loadDetail picks the endpoint
 * and show fills title, time, body, images and like state. liked and likeNum are local copies,
 * seeded by show and changed by each like action, and showLike renders them. id, loadDetail and
 * checkLogin are protected, so a subclass can reuse the page with another endpoint.
 */
package com.galmera.dailynews.author;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellalin.BaseUtils.GlideUtil;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.http.ResponsJsonObjectData;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;
import com.galmera.dailynews.author.entity.CountryNewsDetail;
import com.galmera.dailynews.interfaces.HttpResponeInterface;
import com.galmera.dailynews.presenter.CommonPresenter;
import com.galmera.dailynews.util.StringUtils;

/**
 * 乡村的一条好人好事或村志（"newType"）：标题、时间、正文、图片，可点赞、评论
 */
public class CountryNewDetailActivity extends BasicActivity {

    /** newType：好人好事 */
    public static final String TYPE_GOOD = "好人好事";
    /** newType：村志 */
    public static final String TYPE_CUNZHI = "村志";

    /**
     * Post id from the "ID" extra, used for the detail request, comments and likes.
     */
    protected String id;
    private CommonPresenter commonPresenter;
    private Button detail_like;
    private EditText detail_comment;
    private boolean liked;
    private int likeNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_new_detail);
        setBackClick();
        id = getIntent().getStringExtra("ID");
        commonPresenter = new CommonPresenter(this);
        detail_like = (Button) findViewById(R.id.detail_like);
        detail_comment = (EditText) findViewById(R.id.detail_comment);
        detail_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLogin()) {
                    like();
                }
            }
        });
        findViewById(R.id.detail_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login check runs before the empty check, so a logged-out user gets the login
                // toast even with an empty field.
                String text = detail_comment.getText().toString().trim();
                if (!checkLogin()) {
                    return;
                }
                if (text.length() == 0) {
                    ToastUtil.show("请输入评论内容");
                    return;
                }
                commonPresenter.sendCountryComment(id, text, new HttpResponeInterface() {
                    @Override
                    public void success() {
                        // The field is cleared only on success, so a comment that fails to send
                        // stays for another try.
                        detail_comment.setText("");
                    }
                });
            }
        });
        loadDetail(new ResponsJsonObjectData<CountryNewsDetail>() {
            @Override
            public void success(CountryNewsDetail detail) {
                // Shows content only for status 200 with data; any other reply shows the server's
                // message.
                if (detail.getStatus() == 200 && detail.getData() != null) {
                    show(detail.getData());
                } else {
                    ToastUtil.show(detail.getMessage());
                }
            }

            @Override
            public void failure(String error) {
                ToastUtil.show(error);
            }
        });
    }

    /**
     * 按 newType 取好人好事或村志的详情
     */
    protected void loadDetail(ResponsJsonObjectData<CountryNewsDetail> callback) {
        // Any newType other than TYPE_CUNZHI, including a missing one, loads the good deed detail;
        // the title shows newType as given.
        String newType = getIntent().getStringExtra("newType");
        setBizTitle(newType);
        if (TYPE_CUNZHI.equals(newType)) {
            httpProxy.getCountryCunZhiDetail(id, callback);
        } else {
            httpProxy.getCountryGoodDetail(id, callback);
        }
    }

    private void show(CountryNewsDetail.Data data) {
        ((TextView) findViewById(R.id.detail_title)).setText(data.getTitle());
        ((TextView) findViewById(R.id.detail_time)).setText(data.getCreateDate());
        ((TextView) findViewById(R.id.detail_content)).setText(data.getContent());
        LinearLayout detail_images = (LinearLayout) findViewById(R.id.detail_images);
        // Cleared first so calling show again does not duplicate images.
        detail_images.removeAllViews();
        // filePath is a comma-separated list with one ImageView per entry, e.g. "a.jpg,b.jpg" adds
        // two images.
        if (!StringUtils.isEmpty(data.getFilePath())) {
            for (String url : data.getFilePath().split(",")) {
                ImageView image = new ImageView(this);
                image.setAdjustViewBounds(true);
                image.setPadding(0, 12, 0, 0);
                detail_images.addView(image, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                GlideUtil.with(url, image);
            }
        }
        // Only isLike equal to 1 counts as liked.
        liked = data.getIsLike() == 1;
        likeNum = data.getLikeNum();
        showLike();
    }

    /**
     * 点赞、评论、报名要先登录
     */
    protected boolean checkLogin() {
        if (!LoginKeyUtil.isLogin()) {
            ToastUtil.show("亲，请先登录哟~");
            return false;
        }
        return true;
    }

    private void like() {
        // Unliking updates the count at once without waiting for the request, with the count kept
        // at 0 or above, while liking changes state only in the success callback.
        if (liked) {
            commonPresenter.countryclickUnZan(id);
            liked = false;
            likeNum = Math.max(0, likeNum - 1);
            showLike();
        } else {
            commonPresenter.countryclickZan(id, new HttpResponeInterface() {
                @Override
                public void success() {
                    liked = true;
                    likeNum++;
                    showLike();
                }
            });
        }
    }

    private void showLike() {
        // E.g. liked with 5 likes shows "已赞 5", not liked shows "点赞 5".
        detail_like.setText((liked ? "已赞 " : "点赞 ") + likeNum);
    }
}
