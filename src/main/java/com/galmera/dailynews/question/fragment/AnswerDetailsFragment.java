/*
 * Shows one answer as a scrolling list whose header holds the answer body in a WebView and the
 * author row, with a comment summary item and comment rows below it. onCreateView reads the
 * arguments and initView builds the header, adapter and click handlers. When checkNextData
 * receives isNext true, setAdapter asks AnswerDetailPresenter for the detail.
 * loadAnswerDetailSuccess stores it, caches it, renders the HTML and author row, and requests
 * comment page 1. loadCommentsSuccess merges pages into the adapter's list, and scroll, follow and
 * count changes are reported to the inherited mScrollTabHolder.
 */
package com.galmera.dailynews.question.fragment;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.BaseUtils.DateUtil;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.PreferenceHelper;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.BaseUtils.UriUtil;
import com.ellalin.BaseUtils.WebViewSettingUtil;
import com.ellalin.widget.pulltorefresh.PullToRefreshBase;
import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.content.NewDetail;
import com.galmera.dailynews.content.PhotoBrowserActivity;
import com.galmera.dailynews.dialog.ReplyDialog;
import com.galmera.dailynews.follow.Common;
import com.galmera.dailynews.interfaces.HttpResponeInterface;
import com.galmera.dailynews.interfaces.IAnswerDetailView;
import com.galmera.dailynews.interfaces.MJavascriptInterface;
import com.galmera.dailynews.presenter.AnswerDetailPresenter;
import com.galmera.dailynews.presenter.CommonPresenter;
import com.galmera.dailynews.question.adapter.AnswerDetailsAdapter;
import com.galmera.dailynews.ui.ydmain.BizEntity.NewComents;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.Rows;
import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;
import com.galmera.dailynews.ui.ydmain.NewDetailMultiItemEntity;
import com.galmera.dailynews.util.NetWorkUtil;
import com.galmera.dailynews.util.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/**
 * 回答详情
 */
public class AnswerDetailsFragment extends ScrollTabHolderFragment implements PullToRefreshBase.OnRefreshListener2, IAnswerDetailView {
    /**
     * Bundle keys written in newInstance and read back in onCreateView.
     */
    private static final String ARG_POSITION = "position";
    private static final String HEIGHT = "height";
    /**
     * Height in pixels of the header's top placeholder. The argument replaces the 200 default, and
     * adjustScroll subtracts it to compute the header offset.
     */
    private int viewHeight = 200;
    public static final String TAG = "AnswerDetailsFragment";

    /**
     * Vote page URL pulled from an iframe in the content. When it is non-empty, refreshWebView
     * loads this URL instead of the generated HTML.
     */
    String path_vote = "";
    /**
     * Default CSS values for the generated HTML; initView overwrites all four from resources and
     * the saved font-size preference before any page is built.
     */
    String color = "#000000";
    String txt_color = "#222222";
    String fontSize = "20px";
    String videoHeight = "250px";
    /**
     * Passed to loadAnswerDetail. It is reset to "" on view creation and replaced by each
     * checkNextData call.
     */
    private String offset;

    private PullToRefreshRecyclerView mListView;

    /**
     * The answerId and isNext extras are read in onCreateView next to position and height, so
     * every caller must go through this factory.
     */
    public static AnswerDetailsFragment newInstance(int position, int viewHeight, String answerId, boolean isNext) {
        AnswerDetailsFragment f = new AnswerDetailsFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        b.putInt(HEIGHT, viewHeight);
        b.putString("answerId", answerId);
        b.putBoolean("isNext", isNext);
        f.setArguments(b);
        return f;
    }

    /**
     * Tab index handed back to mScrollTabHolder with each scroll event so the holder knows which
     * page moved.
     */
    private int mPosition;
    private CommonPresenter commonPresenter;
    private View placeHolderView;// 占位view
    private View answerWebView;// 头部显示view
    private RelativeLayout tv_refrash;
    private WebView webView;
    /**
     * List handed to the adapter: the noCommet summary item followed by the comment rows. Every
     * change to it is followed by a notify call on the adapter.
     */
    private List<NewDetailMultiItemEntity> homeNews = new ArrayList<>();
    /**
     * Comment rows gathered across loaded pages; kept apart so they can be removed from homeNews
     * and appended again after the summary item.
     */
    private List<NewDetailMultiItemEntity> commnets = new ArrayList<>();
    /**
     * Last detail with status 200; it stays null until loadAnswerDetailSuccess succeeds, and the
     * click handlers read it.
     */
    private NewDetail newDetail;
    private String answerId;
    private AnswerDetailPresenter presenter;
    private AnswerDetailsAdapter answerDetailsAdapter;
    private Boolean isNext;
    private CircleImageView image_portrait_2;
    private TextView text_source_2, text_fans_volume_2;
    private TextView btn_follow_2;
    private ImageView img_v2;
    /**
     * Answer id from the detail, used to request further comment pages on pull-up.
     */
    private String anId;
    /**
     * Last comment page loaded and the server's page total. pageTotal stays 0 until the first
     * comment response arrives.
     */
    private int pageCount = 1;
    private int pageTotal;
    /**
     * Created once in showReplyDialog and reused for every later reply dialog.
     */
    private ReplyDialog.IClose CloseLisener;
    /**
     * Like and comment counts shown in the summary item. records comes from the detail, and the
     * comment response fills it only when the detail gave 0.
     */
    private int zanNum = 0;// 点赞数
    private int records = 0;// 评论数
    /**
     * Summary item put into homeNews ahead of the comments. setAdapter replaces it with a new
     * instance on each reload.
     */
    private NewComents.NoCommet noCommet;
    /**
     * Image URLs found in the generated HTML, handed to the JavaScript bridge for the photo
     * browser.
     */
    String[] imageUrls;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_list_view, container, false);
        // viewHeight must be read before initView, which sizes the header placeholder from it.
        viewHeight = getArguments().getInt(HEIGHT);
        mPosition = getArguments().getInt(ARG_POSITION);
        answerId = getArguments().getString("answerId");
        isNext = getArguments().getBoolean("isNext");
        offset = "";
        commonPresenter = new CommonPresenter(getActivity());
        // Starts the animation on the top-left image in the no-data layout.
        Animation myAnim = AnimationUtils.loadAnimation(getContext(), R.anim.no_data_style);
        ((ImageView) v.findViewById(R.id.animation_top_left)).startAnimation(myAnim);
        initView(v, inflater);
        return v;
    }

    private void initView(View v, LayoutInflater inflater) {
        presenter = new AnswerDetailPresenter(this);
        mListView = (PullToRefreshRecyclerView) v.findViewById(R.id.listview);
        tv_refrash = (RelativeLayout) v.findViewById(R.id.tv_refrash);
        // Loading indicator stays visible until refreshWebView hides it on each of its exit paths,
        // including the exception path.
        tv_refrash.setVisibility(View.VISIBLE);

        // Inflated against mListView for layout params but not attached; addHeaderView below
        // attaches it as the adapter's header.
        answerWebView = inflater.inflate(R.layout.item_answer_webview, mListView, false);
        placeHolderView = answerWebView.findViewById(R.id.mFrameLayout);
        // The cast requires mFrameLayout's parent to be a LinearLayout. With viewHeight 600, the
        // placeholder becomes 600px tall, leaving room for the host's overlaid header.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) placeHolderView.getLayoutParams();
        params.height = viewHeight;
        placeHolderView.setLayoutParams(params);

        // View
        webView = answerWebView.findViewById(R.id.webView);
        image_portrait_2 = answerWebView.findViewById(R.id.image_portrait_2);
        img_v2 = answerWebView.findViewById(R.id.img_v2);
        text_source_2 = answerWebView.findViewById(R.id.text_source_2);
        text_fans_volume_2 = answerWebView.findViewById(R.id.text_fans_volume_2);
        btn_follow_2 = answerWebView.findViewById(R.id.btn_follow_2);

        color = getResources().getString(R.string.webview_color);
        txt_color = getResources().getString(R.string.webview_txt_color);
        // The int cast truncates, so a stored 18.7f becomes "18px".
        float fontSizeS = PreferenceHelper.getFontSize(getContext().getApplicationContext());
        fontSize = (int) fontSizeS + "px";
        // Pixel size of a 200dp dimension, e.g. "600px" on a 3x screen, used as the inline video
        // height.
        videoHeight = getResources().getDimensionPixelSize(R.dimen.width_200dp) + "px";

        WebViewSettingUtil.WebViewSetting(getContext(), webView);
        // Kept invisible until refreshWebView has content to show.
        webView.setVisibility(View.INVISIBLE);
        webView.setBackgroundColor(getResources().getColor(R.color.item_white));

        answerDetailsAdapter = new AnswerDetailsAdapter(homeNews);
        answerDetailsAdapter.setActivity(getActivity());
        answerDetailsAdapter.addHeaderView(answerWebView);
        mListView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getContext()));
        mListView.getRefreshableView().setAdapter(answerDetailsAdapter);
        // Only pull-up fires a refresh callback, which loads the next comment page.
        mListView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        // Reports each scroll with this tab's position so the holder can move its shared header.
        // The null check covers a holder that has not been set.
        mListView.getRefreshableView().setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mScrollTabHolder != null)
                    mScrollTabHolder.onListViewScroll(recyclerView, mPosition);
            }
        });
        mListView.getRefreshableView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every load so images in the finished page get click handlers.
                addImageClickListner(view);
            }

            // Gives each img an onclick that calls window.imagelistener.openImage with its src.
            // That name is the one refreshWebView registers before loading, so the bridge exists
            // when this script runs. Images added after the page finishes get no handler.
            private void addImageClickListner(WebView webView) {
                // 这段js函数的功能就是注册监听，遍历所有的img标签，并添加onClick函数，函数的功能是在图片点击的时候调用本地java接口并传递url过去
                webView.loadUrl("javascript:(function(){" + "var objs = document.getElementsByTagName(\"img\");"
                        + " for(var i=0;i<objs.length;i++)  " + "{    " + "objs[i].onclick=function()  "
                        + "    {  " + "        window.imagelistener.openImage(this.src);  "
                        + "    }  " + "}" + "})()");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        });

        btn_follow_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follow and unfollow both go through followOper, which also checks login.
                followOper();
            }
        });
        image_portrait_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // registerType is read before it is overwritten with "1", so only the first tap
                // sees the server value. Later taps on the same detail take the author-page
                // branch.
                if (newDetail != null) {
                    String createById = newDetail.getData().getCreateById();
                    String registerType = newDetail.getData().getRegisterType();
                    newDetail.getData().setRegisterType("1");
                    if ("8".equals(registerType)) {
                        UiNavigateUtil.startCountryHomeActivity(getActivity(), createById);
                    } else {
                        if (!StringUtils.isEmpty(createById))
                            UiNavigateUtil.startAuthorActivity(getActivity(), createById,
                                    text_source_2.getText().toString());
                        else
                            ToastUtil.show("createId is null");
                    }
                }
            }
        });
        // position is a data index into the adapter's items, excluding the header.
        answerDetailsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                Object item = adapter.getItem(position);

                if (id == R.id.like_click && item instanceof NewComents.Rows) {
                        NewComents.Rows bean = (NewComents.Rows) item;
                        // Toggles the local like state: 1 becomes 2, and any other value becomes
                        // 1. The count changes at once without waiting for the request. For
                        // example, state 2 with count 5 becomes state 1 with count 6.
                        bean.setIsAgreeByme(bean.getIsAgreeByme() == 1 ? 2 : 1);
                        // Comments are only requested after a detail has loaded, so newDetail is
                        // set whenever a comment row exists.
                        commonPresenter.zanAndcai(newDetail.getData().getId(), bean.getIsAgreeByme(), bean.getId());
                        if (bean.getIsAgreeByme() == 1) {
                            bean.setAgreeWithCount(bean.getAgreeWithCount() + 1);
                        } else {
                            bean.setAgreeWithCount(bean.getAgreeWithCount() - 1);
                        }
                        // Converts the data index to an adapter position. With one header, data
                        // index 2 is notified as position 3.
                        adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
                }
                if (id == R.id.tv_send_pinglun) {
                    // Opening the comment input is left to the holder.
                    mScrollTabHolder.showComment();
                }
                if (id == R.id.image_portrait){
                    // The cast relies on the image_portrait id appearing only in comment rows.
                    NewComents.Rows bean = (NewComents.Rows) item;
                    UiNavigateUtil.startAuthorActivity(getActivity(),bean.getCommentUserId(),bean.getUserName());
                }
                if (id == R.id.img_comment && item instanceof NewComents.Rows){
                    // Opens the photo browser with a one-element array holding the comment's image
                    // and an empty current URL.
                    String [] imageUrls = {((NewComents.Rows) item).getTitleFilePath()};
                    Intent intent = new Intent();
                    intent.putExtra("imageUrls", imageUrls);
                    intent.putExtra("curImageUrl", "");
                    intent.setClass(getActivity(), PhotoBrowserActivity.class);
                    startActivity(intent);
                }
            }
        });
        answerDetailsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Related-content items are cast to Rows. The answer's see-count request is sent
                // before moving to that item's detail page.
                if (adapter.getItem(position) instanceof HomeMultiItemEntity) {
                    commonPresenter.downSeeCount(newDetail.getData().getId());
                    UiNavigateUtil.startDetailActivityFromDetail(getActivity(), (Rows) adapter.getItem(position), "");
                } else if (adapter.getItem(position) instanceof NewComents.Rows) {
                    NewComents.Rows item = (NewComents.Rows) adapter.getItem(position);
                     // Tapping a comment row opens the reply dialog for that row.
                     showReplyDialog(item, adapter);
                }
            }
        });
    }

    /**
     * Login is required first. The button changes at once through setFollowView, but followedByMe
     * only flips in the success callback. After a failed request the flag keeps its old value, so
     * the next tap sends the same request again.
     */
    private void followOper() {
        if (!LoginKeyUtil.isLogin()) {
            // 检测是否登录，未登录跳转登录
            UiNavigateUtil.toastLoginActivity(getActivity());
            return;
        } else {
            if (newDetail != null) {
                // 1 means followed, matching setFollowView(true); after unfollowing, the flag
                // becomes 2.
                if (1 == newDetail.getData().getFollowedByMe()) {// 已关注，取消关注
                    commonPresenter.unFollowMe(newDetail.getData().getCreateById(), newDetail.getData().getCreateUser(), new HttpResponeInterface() {
                        @Override
                        public void success() {
                            newDetail.getData().setFollowedByMe(2);
                        }
                    });
                    setFollowView(false);
                } else {  // 未关注，加关注
                    commonPresenter.followMe(newDetail.getData().getCreateById(), newDetail.getData().getCreateUser(), new HttpResponeInterface() {
                        @Override
                        public void success() {
                            newDetail.getData().setFollowedByMe(1);
                        }
                    });
                    setFollowView(true);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returns when detached, since the presenter callbacks touch views. Otherwise it empties both
     * lists, starts a new summary item and requests the detail with the current offset.
     */
    private void setAdapter() {
        if (getActivity() == null) {
            return;
        }
        homeNews.clear();
        commnets.clear();
        commnets.clear();
        noCommet = new NewComents.NoCommet();
        presenter.loadAnswerDetail(answerId, offset, false);
    }

    /**
     * Builds the answer page. Without a cover image, the content is restyled and wrapped in styled
     * HTML, or a vote iframe's URL is extracted and loaded directly. With cover images, the
     * content goes in a paragraph followed by one video or a list of images.
     */
    private void refreshWebView(String coverImg, String newsContent, int fileType, String videoCover) {
        try {
            if (webView == null) {
                // With no WebView there is nothing to render, but the loading indicator still has
                // to go away.
                tv_refrash.setVisibility(View.GONE);
                return;
            }
            webView.setVisibility(View.VISIBLE);
            String html = "";
            // Cleared on each call so a vote URL from an earlier answer is not reloaded.
            path_vote = "";
            StringBuilder bf = new StringBuilder();
            if (TextUtils.isEmpty(coverImg)) {
                if (!StringUtils.isEmpty(newsContent)) {

                    // When inline font sizes exist, opening p and span tags that have attributes
                    // are replaced with CRLF so the injected font size applies. Closing tags
                    // remain, so "<p style='x'>Hi</p>" becomes "\r\nHi</p>".
                    if (newsContent.contains("font-size:")) {
                        newsContent = newsContent.replaceAll("<p .*?>", "\r\n");
                        newsContent = newsContent.replaceAll("<span .*?>", "\r\n");
                    }

                    if (newsContent.contains("line-height:2em")) {
                        newsContent = newsContent.replaceAll("line-height:2em", "line-height:2px");
                    }

                    // Takes the text from the last "src=" and keeps the first web URL in it. If no
                    // URL matches, path_vote stays "" and bf is still empty, so an empty page is
                    // loaded.
                    if (newsContent.contains("iframe-vote-secretballot")) {// 匹配vote
                        String voteSrc = newsContent.substring(newsContent.lastIndexOf("src="));
                        Matcher nMatcherUrl = Patterns.WEB_URL.matcher(voteSrc);
                        if (nMatcherUrl.find()) {
                            path_vote = nMatcherUrl.group(0);
                        }
                    } else {
                        // The body font size and colour are forced with !important, and images are
                        // stretched to full width.
                        bf.append("<html><head><style type='text/css'> " + "body {margin:10;color:" + txt_color + ";font-size:" + fontSize + " !important; word-wrap: break-word;text-align: justify;} .content img{ height:auto !important;width:100% !important;} video{max-width: 100%;}audio{clear:both;display:block;margin:auto;max-width: 100%;}iframe{height: 150px !important; }</style> </head>");
                        bf.append("<body><div class='content'>");
                        bf.append(newsContent);
                        bf.append("</div></body></html>");
                    }
                    Log.i("html", bf.toString());
                }
            } else {
                bf.append("<html><body>");
                bf.append("<style type='text/css'>img {max-width: 100% !important; max-height:auto !important;}body{color:" + txt_color + ";font-size:" + fontSize + " !important;color:" + color + "!important;word-wrap:break-word;font-family:Arial}video::-webkit-media-controls-enclosure {overflow:hidden;}video::-webkit-media-controls-panel {width: calc(100% + 32px);}video{max-width: 100%;}audio{clear:both;display:block;margin:auto;max-width: 100%;}</style>");
                bf.append("<p>");
                bf.append(newsContent);
                bf.append("</p>");
                // String.split drops trailing empty strings, so "a.jpg,b.jpg," yields two paths
                // and "," yields none.
                String[] imgPaths = coverImg.split(",");
                // For file type 3011, only the first path is used, as a video with videoCover as
                // its poster. String.valueOf turns a null cover into the text "null". Any other
                // type shows every path as a full-width image. htmlEncode escapes quotes so a path
                // cannot end the attribute early.
                if (fileType == 3011) {
                    if (imgPaths.length > 0)
                        bf.append("<p>" + "<video src='" + TextUtils.htmlEncode(imgPaths[0]) + "' poster='" + TextUtils.htmlEncode(String.valueOf(videoCover)) + "' style='width:100%;height:" + videoHeight + "' controls='controls' />" + "</p>");
                } else {
                    for (String img : imgPaths) {
                        bf.append("<p>" + "<img alt='' src='" + TextUtils.htmlEncode(img) + "' style='width:100%' />" + "</p>");
                    }
                }
                bf.append("</body></html>");
            }
            html = bf.toString();
            // Collected from the final HTML so the photo browser can page through every image in
            // the answer.
            imageUrls = StringUtils.returnImageUrlsFromHtml(html);
            // Registered before loading, so the script injected in onPageFinished finds
            // window.imagelistener.
            webView.addJavascriptInterface(new MJavascriptInterface(getContext(), imageUrls), "imagelistener");
            if (StringUtils.isEmpty(path_vote)) {
                // When getNetworkState returns 0, cached copies are preferred over the network;
                // otherwise the default cache rules apply.
                if (NetWorkUtil.getNetworkState(getContext()) == 0) {
                    webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                } else {
                    webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                }
                webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            } else {
                // Vote content is loaded as a remote page, skipping the cache-mode setup.
                webView.loadUrl(path_vote);
            }
            tv_refrash.setVisibility(View.GONE);
        } catch (Exception e) {
            Log.e(TAG, "refreshWebView failed", e);
            tv_refrash.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHeaderView(int position) {

    }

    /**
     * Called by the holder to align this tab with the shared header. The header item is placed at
     * offset scrollHeight - viewHeight, so scrollHeight 100 with viewHeight 600 shifts it up
     * 500px, leaving 100px of placeholder visible.
     */
    @Override
    public void adjustScroll(int scrollHeight, int mTouchSlop) {
        if (mListView == null) {
            return;
        }

        RecyclerView.LayoutManager lm = mListView.getRefreshableView().getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            LinearLayoutManager recyclerManager = (LinearLayoutManager) lm;
            int firstPosition = recyclerManager.findFirstVisibleItemPosition();
            recyclerManager.scrollToPositionWithOffset(0, scrollHeight - viewHeight);
        }
    }

    @Override
    public void onListViewScroll(RecyclerView view, int mPosition) {

    }

    /**
     * The mode set in initView does not enable pull-down, so this has nothing to do.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    /**
     * With no network, or once pageCount reaches pageTotal, a toast is shown and the refresh ends
     * here. Otherwise the next page is requested, and loadCommentsSuccess or loadCommentsFail ends
     * the refresh. With page 2 of 5, page 3 is requested. Before any comments arrive, pageTotal is
     * 0, so the "all loaded" branch runs.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (NetWorkUtil.getNetStatus(getActivity()) == NetWorkUtil.NetworkType.NONE) {
            ToastUtil.show("暂无网络访问，请检查网络");
            mListView.onRefreshComplete();
        } else if (pageCount >= pageTotal) {
            // 已经全部加载
            ToastUtil.show("已加载全部内容");
            mListView.onRefreshComplete();
        } else if (pageCount < pageTotal) {
            // The pre-increment and assignment together add exactly one.
            pageCount = ++pageCount;
            presenter.loadComments(anId, pageCount);
        }
    }

    @Override
    public void showComment() {

    }

    /**
     * Position 1 is the first item after the header. The summary item sits there because
     * loadCommentsSuccess places it ahead of all comment rows.
     */
    @Override
    public void setZanNum(int zan) {
        this.zanNum = zan;
        noCommet.setZan(zanNum);
        answerDetailsAdapter.notifyItemChanged(1);
    }

    /**
     * Scrolls so the item right after the header, the summary, sits at the top, bringing the
     * comments into view.
     */
    @Override
    public void setPinlunNum(int pinlun) {
        if (mListView == null) {
            return;
        }
        RecyclerView.LayoutManager lm = mListView.getRefreshableView().getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            LinearLayoutManager recyclerManager = (LinearLayoutManager) lm;
            recyclerManager.scrollToPositionWithOffset(1, 0);
        }
    }

    /**
     * A newly posted comment goes to the front of commnets. Removing and re-adding moves the
     * comments back behind the summary. The count reported becomes the number of rows held
     * locally, not the server total.
     */
    @Override
    public void setPinlun(NewComents.Rows rows) {
        commnets.add(0, rows);
        homeNews.removeAll(commnets);
        homeNews.addAll(commnets);
        noCommet.setPinlun(commnets.size());
        answerDetailsAdapter.notifyDataSetChanged();
        mScrollTabHolder.setPinlunNum(commnets.size());
    }

    /**
     * Stores the next-page state. setAdapter is called only from here, so a detail load starts
     * only when isNext is true.
     */
    @Override
    public void checkNextData(boolean isNext, String offset) {
        this.isNext = isNext;
        this.offset = offset;
        if (isNext) {
            setAdapter();
        }
    }

    /**
     * For status 200, newDetail is set before checkNext so holder callbacks see the new detail.
     * Integer.parseInt throws NumberFormatException when points is not an integer. The JSON is
     * cached under answerId + "_AnswerDetail". A result read back from the database skips the
     * WebView render but still refreshes the author row. For status 500, a dialog is shown and the
     * header removed; other statuses change nothing.
     */
    @Override
    public void loadAnswerDetailSuccess(boolean isFromDB, NewDetail detail) {
        int status = detail.getStatus();
        if (status == 200) {
            newDetail = detail;
            mScrollTabHolder.checkNext(detail.getData().isHasNext(), detail.getData().getId(), detail);
            anId = detail.getData().getId();
            zanNum = newDetail.getData().getContentBehavior().getAgreeWithCount();
            records = newDetail.getData().getContentBehavior().getCommentCount();
            presenter.loadComments(detail.getData().getId(), 1);
            Common.task_number_read = Integer.parseInt(detail.getData().getPoints());
            CacheManager.getInstance().saveNewByPageFlag(answerId + "_AnswerDetail", new Gson().toJson(detail));
            if (!isFromDB) {
                refreshWebView(detail.getData().getTitleFilePath(), detail.getData().getContent(),
                        detail.getData().getFileType(), detail.getData().getVideoCover());
            }
            refreshUserOper(detail);
        } else if (status == 500) {
            showUpdateDlg(detail.getMessage());
            answerDetailsAdapter.removeAllHeaderView();
        }
    }

    /**
     * Only the error string "1" gets a toast and has the header removed; other errors are ignored.
     */
    @Override
    public void loadAnswerDetailFail(String error) {
        if ("1".equals(error)) {
            Toast.makeText(getActivity(), "数据解析失败", Toast.LENGTH_SHORT).show();
            answerDetailsAdapter.removeAllHeaderView();
        }
    }

    /**
     * For status 200, the summary item is re-added once and the comments are appended after it.
     * Page 1 replaces the held rows, and later pages append: 10 rows on page 1 plus 10 on page 2
     * give 20. The refresh always ends, even when the status differs.
     */
    @Override
    public void loadCommentsSuccess(int page, NewComents newComents) {
        if (newComents.getStatus() == 200) {
            pageCount = page;
            pageTotal = newComents.getData().getTotal();
            // The detail's comment count wins, and the response's record count is used only when
            // the detail gave 0.
            if (records == 0)
                records = newComents.getData().getRecords();
            mScrollTabHolder.setPinlunNum(records);
            // Removing before adding keeps exactly one summary item, and removing the comments
            // afterwards puts the summary ahead of them.
            homeNews.remove(noCommet);
            noCommet.setPinlun(records);
            noCommet.setZan(zanNum);
            homeNews.add(noCommet);
            homeNews.removeAll(commnets);
            if (newComents.getData().getPage() == 1) {
                commnets.clear();
                commnets.addAll(newComents.getData().getRows());
            } else {
                commnets.addAll(newComents.getData().getRows());
            }
            homeNews.addAll(commnets);
            answerDetailsAdapter.notifyDataSetChanged();
        }
        mListView.onRefreshComplete();
    }

    @Override
    public void loadCommentsFail() {
        // Ends the pull-up spinner without changing pageCount, so the same page is requested on
        // the next pull.
        mListView.onRefreshComplete();
    }

    private void refreshUserOper(NewDetail detail) {
        refreshView(detail);
    }

    @Override
    public void checkNext(boolean isNext, String id, NewDetail newDetail) {

    }

    /**
     * Returns if the activity is finishing. The author photo falls back to the data-source icon.
     * When an author id and name both exist, the author is shown and the follow button is hidden
     * for the logged-in user's own answer. Otherwise, the data source is shown without a follow
     * button.
     */
    private void refreshView(NewDetail detail) {
        if (getActivity().isFinishing()) {
            return;
        }
        String createById = detail.getData().getCreateById();
        String name = detail.getData().getCreateUser();
        String portrait = detail.getData().getCreateUserPhoto();
        if (TextUtils.isEmpty(portrait)) {
            portrait = detail.getData().getDataSourceIcon();
        }
        RequestOptions mOptions = new RequestOptions().placeholder(R.mipmap.aag).error(R.mipmap.aag);
        if (!TextUtils.isEmpty(createById) && !TextUtils.isEmpty(name)) {
            image_portrait_2.setVisibility(View.VISIBLE);
            if (createById.equals(LoginKeyUtil.getBizUserId())) {
                btn_follow_2.setVisibility(View.INVISIBLE);// 本人
            } else {
                btn_follow_2.setVisibility(View.VISIBLE);
            }
            // The literal text "null" is treated like an empty name and replaced before display.
            if ("null".equals(detail.getData().getCreateUser()) || StringUtils.isEmpty(detail.getData().getCreateUser())) {
                detail.getData().setCreateUser("未知");
            }
            Glide.with(image_portrait_2.getContext()).load(UriUtil.checkUri(portrait)).apply(mOptions).into(image_portrait_2);
            text_source_2.setText(detail.getData().getCreateUser());
        } else {
            btn_follow_2.setVisibility(View.INVISIBLE);
            image_portrait_2.setVisibility(View.VISIBLE);
            if ("null".equals(detail.getData().getDataSource())) {
                detail.getData().setDataSource("");
            }
            Glide.with(image_portrait_2.getContext()).load(UriUtil.checkUri(portrait)).apply(mOptions).into(image_portrait_2);
            text_source_2.setText(detail.getData().getDataSource());
        }

        if (StringUtils.isEmpty(detail.getData().getIdentifyInfo())) {
            // The line shows the publish time, followed by the identify info after a dot when that
            // info is non-empty.
            text_fans_volume_2.setText(DateUtil.getTimestampString(detail.getData().getPublishTime()));
        } else {
            text_fans_volume_2.setText(DateUtil.getTimestampString(detail.getData().getPublishTime()) + " · " + detail.getData().getIdentifyInfo());
        }
        //  v
        if ("null".equals(detail.getData().getIdentifyInfo()) || TextUtils.isEmpty(detail.getData().getIdentifyInfo())) {
            img_v2.setVisibility(View.GONE);
        } else {
            img_v2.setVisibility(View.VISIBLE);
        }

        // Any value other than 1 is shown as not followed.
        if (detail.getData().getFollowedByMe() == 1) {
            setFollowView(true);
        } else {
            setFollowView(false);
        }
    }

    /**
     * Reports 1 (followed) or 2 (not followed) to the holder, then restyles the button to match.
     */
    private void setFollowView(boolean isFolow) {
        if (isFolow) {
            mScrollTabHolder.isFollow(1);
            btn_follow_2.setText("已关注");
            btn_follow_2.setTextColor(getResources().getColor(R.color.black));
            btn_follow_2.setBackground(getResources().getDrawable(R.drawable.shape_4_radius_border_white));
        } else {
            mScrollTabHolder.isFollow(2);
            btn_follow_2.setText("关注");
            btn_follow_2.setTextColor(getResources().getColor(R.color.item_white));
            btn_follow_2.setBackground(getResources().getDrawable(R.drawable.shape_4_radius_red));
        }
    }

    /**
     * Touching outside cannot dismiss the dialog; confirming finishes the hosting activity.
     */
    private void showUpdateDlg(String msg) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity()).title("提示").content(msg + ",请刷新页面")
                .positiveText("确定");
        builder.canceledOnTouchOutside(false);
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                getActivity().finish();
                dialog.dismiss();
            }
        });
        MaterialDialog dialog = builder.build();
        dialog.show();
    }

    /**
     * One dialog instance is reused. The close listener is built once and refreshes the adapter
     * passed on that first call. Arguments are replaced and the dialog shown only when it is not
     * already added, so repeated taps do not add it twice.
     */
    protected void showReplyDialog(NewComents.Rows rows, BaseQuickAdapter adapter) {
        if (replyDialog == null) {
            replyDialog = new ReplyDialog();
        }
        if (CloseLisener == null) {
            CloseLisener = new ReplyDialog.IClose() {

                @Override
                public void RefreshData() {
                    adapter.notifyDataSetChanged();
                }
            };
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("param1", rows);
        if (!replyDialog.isAdded()) {
            replyDialog.setArguments(bundle);
            replyDialog.show(getActivity().getSupportFragmentManager(), "reply dialog");
            replyDialog.setClosListenser(CloseLisener);
        }
    }

    private ReplyDialog replyDialog;

    /**
     * CookieManager holds the app-wide cookie store, so removeAllCookie clears cookies for every
     * WebView in the process, not only this one. The clients and JavaScript are cleared before
     * destroy so no callback reaches the dying fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            CookieSyncManager.createInstance(getActivity());
            CookieManager.getInstance().removeAllCookie();
            CookieSyncManager.getInstance().sync();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearCache(true);
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
            webView.destroy();
        }
    }

    @Override
    public void isFollow(int isFollow) {

    }
}
