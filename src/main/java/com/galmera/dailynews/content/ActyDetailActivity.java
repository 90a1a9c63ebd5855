/*
 * Shows one event, identified by the "ID" extra, and lets a logged-in user sign up for it. On
 * creation it requests the event and fills the title, the formatted publish time and an HTML body.
 * The join button first checks login and sends guests to the login screen without a request. The
 * id field is shared by the load and the join request.
 */
package com.galmera.dailynews.content;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ellalin.BaseUtils.DateUtil;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.BaseUtils.WebViewSettingUtil;
import com.ellalin.http.ResponsJsonObjectData;
import com.ellalin.ui.BasicActivity;
import com.galmera.dailynews.R;
import com.galmera.dailynews.interfaces.HttpResponeInterface;
import com.galmera.dailynews.presenter.CommonPresenter;

/**
 * 活动详情（extras ID、FROM）：读活动，登录后可参加
 */
public class ActyDetailActivity extends BasicActivity implements View.OnClickListener {

    private String id;
    private TextView text_title, text_time, btn_join;
    private WebView webView;
    private CommonPresenter commonPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acty_detail);
        setBackClick();
        setBizTitle("活动详情");
        id = getIntent().getStringExtra("ID");
        commonPresenter = new CommonPresenter(this);
        text_title = (TextView) findViewById(R.id.text_title);
        text_time = (TextView) findViewById(R.id.text_time);
        btn_join = (TextView) findViewById(R.id.btn_join);
        webView = (WebView) findViewById(R.id.web_view);
        WebViewSettingUtil.WebViewSetting(this, webView);
        btn_join.setOnClickListener(this);
        loadDetail();
    }

    private void loadDetail() {
        // A failed request and a reply that is not 200 or has no data both end in a toast, and the
        // views stay as laid out.
        httpProxy.httpGetActyNews(id, new ResponsJsonObjectData<NewDetail>() {
            @Override
            public void success(NewDetail result) {
                if (result.getStatus() != 200 || result.getData() == null) {
                    ToastUtil.show(result.getMessage());
                    return;
                }
                NewDetail.Data data = result.getData();
                text_title.setText(data.getTitle());
                text_time.setText(DateUtil.getTimestampString(data.getPublishTime()));
                // Wraps the body in a minimal page whose style scales images down to the WebView
                // width and keeps their height in proportion.
                webView.loadDataWithBaseURL(null, "<html><head><style>img{max-width:100%;height:auto;}</style></head><body>"
                        + data.getContent() + "</body></html>", "text/html", "utf-8", null);
            }

            @Override
            public void failure(String error) {
                ToastUtil.show(error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (!LoginKeyUtil.isLogin()) {
            UiNavigateUtil.toastLoginActivity(this);
            return;
        }
        // The button changes only in the success callback, so a join that does not succeed leaves
        // it enabled for another try.
        commonPresenter.joinActivity(id, new HttpResponeInterface() {
            @Override
            public void success() {
                ToastUtil.show("报名成功");
                btn_join.setText("已参加");
                btn_join.setEnabled(false);
            }
        });
    }
}
