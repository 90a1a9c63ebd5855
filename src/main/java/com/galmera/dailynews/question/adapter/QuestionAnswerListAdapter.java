/*
 * Binds answer items of a question into list rows; the only registered type, ANSWER, is cast to
 * NewDetail.Data and filled by fillAnswer. A row shows the author with a verified tag and follow
 * button, the answer text, either a video cover or up to three images, share/comment/like counts,
 * a line naming likers, and at most two comments. Taps on the listed child ids go to the adapter's
 * item-child click listener, while image and comment taps open screens directly. setWebView and
 * jsString build an HTML author line whose link calls back into Java through the JavaScript bridge
 * named "androidIntent".
 */
package com.galmera.dailynews.question.adapter;

import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellalin.BaseUtils.GlideUtil;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.BaseUtils.UriUtil;
import com.ellalin.BaseUtils.WebViewIntent;
import com.ellalin.BaseUtils.WebViewSettingUtil;
import com.galmera.dailynews.App;
import com.galmera.dailynews.R;
import com.galmera.dailynews.content.NewDetail;
import com.galmera.dailynews.ui.ydmain.NewDetailMultiItemEntity;
import com.galmera.dailynews.util.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Explain:问题回答
 */
public class QuestionAnswerListAdapter extends BaseMultiItemQuickAdapter<NewDetailMultiItemEntity, BaseViewHolder> implements WebViewIntent.ScanInterface {

    /**
     * Only the ANSWER type is given a layout here.
     */
    public QuestionAnswerListAdapter(List<NewDetailMultiItemEntity> data) {
        super(data);
        addItemType(NewDetailMultiItemEntity.ANSWER, R.layout.item_question_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewDetailMultiItemEntity item) {
        // For ANSWER the entity is cast to NewDetail.Data, so an item of that type must be that
        // class or the cast throws ClassCastException.
        switch (item.getItemType()) {
            case NewDetailMultiItemEntity.ANSWER:
                fillAnswer(helper, (NewDetail.Data) item);
                break;
        }
    }

    private void setWebView(WebView webView, NewDetail.Data data, String content_txt) {
        WebViewSettingUtil.WebViewSetting(App.getInstance().getActivity(), webView);
        webView.setBackgroundColor(App.getInstance().getActivity().getResources().getColor(
                R.color.item_white));
        webView.addJavascriptInterface(new WebViewIntent(App.getInstance().getActivity(), QuestionAnswerListAdapter.this, ""), "androidIntent");//与js交互
        // Concatenating with "" turns a null value into the text "null" instead of throwing.
        String authorname = data.getCreateUser() + "";
        String me_id = data.getCreateById() + "";
        String content = data.getTitle() + "";
        // The CSS caps images, video and audio at the page width, sets body color and size from
        // resources, breaks long words and colors links.
        String style = "<style type='text/css'>img {max-width: 100% !important; max-height:auto !important;}"
                + "body{color:" + App.getInstance().getActivity().getResources()
                .getString(R.string.webview_txt_color) + ";font-size:" + content_txt + " !important;"
                + "color:" + App.getInstance().getActivity().getResources().getString(
                R.string.webview_color) + "!important;word-wrap:break-word;font-family:" + "Arial" + "}"
                + "video::-webkit-media-controls-enclosure {overflow:hidden;}"
                + "video::-webkit-media-controls-panel {width: calc(100% + 32px);}"
                + "video{max-width: 100%;}" + "audio{clear:both;display:block;margin:auto;max-width: 100%;}"
                + "a{color:#406599}</style>";
        String aurhor = "@" + authorname;
        // Author id and name are escaped inside out. jsString first makes each a single-quoted
        // JavaScript string literal, then htmlEncode keeps the result inside the double-quoted
        // onclick attribute. The HTML parser undoes the outer layer before the script runs, so a
        // quote in a name stays part of the string argument. The id attribute and visible text
        // only get htmlEncode.
        String link = "<html><body>" + style + "<p>" + "<a id='" + TextUtils.htmlEncode(me_id)
                + "' onclick=\"androidIntent.intentAuthorInfo('" + TextUtils.htmlEncode(jsString(me_id)) + "','"
                + TextUtils.htmlEncode(jsString(authorname)) + "')\">" + TextUtils.htmlEncode(aurhor) + "</a>"
                + ":" + TextUtils.htmlEncode(content) + "</p></body></html>";
        Log.i("html", link);
        // With a null base URL the markup loads as data, decoded as UTF-8.
        webView.loadDataWithBaseURL(null, link, "text/html", "utf-8", null);
    }

    private static String jsString(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            if (c == '\\' || c == '\'' || c == '"') {
                sb.append('\\').append(c);
            } else if (c < 0x20 || c == '<' || c == '>' || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Fills one answer row. Because rows are reused, media views are reset before use and toggles
     * such as the tag, follow button and bottom block set both states. isbottom records whether a
     * like-name line or any comment was set; at the end it decides whether the bottom block shows.
     */
    private void fillAnswer(BaseViewHolder helper, NewDetail.Data data) {
        String content_txt = App.getInstance().getActivity().getResources()
                .getDimensionPixelSize(R.dimen.textsiz_14px) + "px";
        CircleImageView head;
        CircleImageView imgVer;
        TextView nameText, contentText, follow, identify;
        LinearLayout commentsContain;
        TextView textZhuanfa, textPinglun, textDianzan;
        TextView txtZanfirst, txtZansecend;
        ConstraintLayout layoutBottom;

        identify = helper.getView(R.id.text_tag);
        imgVer = helper.getView(R.id.img_ver);
        head = helper.getView(R.id.image_portrait);
        nameText = helper.getView(R.id.text_name);
        contentText = helper.getView(R.id.txt_content);
        follow = helper.getView(R.id.follow);

        LinearLayout layout_img = helper.getView(R.id.layout_img);
        ImageView image1 = helper.getView(R.id.img1);
        ImageView image2 = helper.getView(R.id.img2);
        ImageView image3 = helper.getView(R.id.img3);
        RelativeLayout l_img3 = helper.getView(R.id.l_img3);
        TextView txt_imgmore = helper.getView(R.id.txt_imgmore);

        ImageView imageVideo = helper.getView(R.id.image_video_bg);
        ImageView imagePlay = helper.getView(R.id.image_play);

        textZhuanfa = helper.getView(R.id.text_zhuanfa);
        textPinglun = helper.getView(R.id.text_pinglun);
        textDianzan = helper.getView(R.id.text_dianzan);

        txtZanfirst = helper.getView(R.id.txt_zanfirst);
        txtZansecend = helper.getView(R.id.txt_zansecend);
        layoutBottom = helper.getView(R.id.layout_bottom);

        boolean isbottom = false;

        // Tag text and verified badge show together, and only when identify info is present.
        if (StringUtils.isEmpty(data.getIdentifyInfo())) {
            identify.setVisibility(View.GONE);
            imgVer.setVisibility(View.GONE);
        } else {
            identify.setVisibility(View.VISIBLE);
            identify.setText(data.getIdentifyInfo());
            imgVer.setVisibility(View.VISIBLE);
        }
        // followedByMe == 1 shows the followed label in gray; any other value shows the follow
        // label in the highlight color.
        if (data.getFollowedByMe() == 1) {
            follow.setText("已关注");
            follow.setTextColor(App.getInstance().getActivity().getResources().getColor(
                    R.color.gray));
        } else {
            follow.setText("关注");
            follow.setTextColor(App.getInstance().getActivity().getResources().getColor(
                    R.color.tab_font_color_select));
        }
        // On the viewer's own answer the follow button is INVISIBLE rather than GONE, so it keeps
        // its space in the layout.
        if (LoginKeyUtil.getUserID().equals(data.getCreateById())) {
            follow.setVisibility(View.INVISIBLE);
        } else {
            follow.setVisibility(View.VISIBLE);
        }

        if (StringUtils.isEmpty(data.getCreateUser())) {
            nameText.setText("未知");
        } else {
            nameText.setText(data.getCreateUser());
        }
        // The answer body is HTML, rendered into styled text.
        contentText.setText(Html.fromHtml(data.getContent()));
        // Image row, overflow counter, play icon and video cover start hidden, so a reused row
        // drops the previous item's media; the branches below turn on only what this item has.
        layout_img.setVisibility(View.GONE);
        txt_imgmore.setVisibility(View.GONE);
        imagePlay.setVisibility(View.GONE);
        imageVideo.setVisibility(View.GONE);
        // File type 3011 takes the video branch: the cover loads and the play icon shows, while
        // the image row stays hidden.
        if (data.getFileType() == 3011) {
            GlideUtil.with(data.getVideoCover(), imageVideo);
            imagePlay.setVisibility(View.VISIBLE);
            imageVideo.setVisibility(View.VISIBLE);
        } else {
            if (!StringUtils.isEmpty(data.getTitleFilePath())) {
                // Image URLs are comma-separated. String.split drops trailing empty entries, so a
                // value made only of commas gives zero entries and the image row stays hidden.
                final String[] urls = data.getTitleFilePath().split(",");
                int len = urls.length;
                // More than three URLs add a counter for the rest; five URLs give "+2".
                if (len > 3) {
                    txt_imgmore.setText("+" + (len - 3));
                    txt_imgmore.setVisibility(View.VISIBLE);
                }
                if (len != 0) {
                    layout_img.setVisibility(View.VISIBLE);
                    // Placeholders are set before loading, so a reused ImageView does not keep the
                    // previous item's picture.
                    image1.setImageResource(R.mipmap.def_bg);
                    image2.setImageResource(R.mipmap.def_bg);
                    image3.setImageResource(R.mipmap.def_bg);
                    if (len > 0) {
                        image1.setVisibility(View.VISIBLE);
                        GlideUtil.with(UriUtil.checkUri(urls[0]), image1);
                    }
                    // Slots two and three, plus the third slot's wrapper, show only when that many
                    // URLs exist; with two URLs the third wrapper is GONE.
                    if (len > 1) {
                        image2.setVisibility(View.VISIBLE);
                        GlideUtil.with(UriUtil.checkUri(urls[1]), image2);
                    } else {
                        image2.setVisibility(View.GONE);
                    }
                    if (len > 2) {
                        image3.setVisibility(View.VISIBLE);
                        GlideUtil.with(UriUtil.checkUri(urls[2]), image3);
                        l_img3.setVisibility(View.VISIBLE);
                    } else {
                        image3.setVisibility(View.GONE);
                        l_img3.setVisibility(View.GONE);
                    }
                    // Each tap opens the photo browser on the whole URL list, starting at that
                    // slot's URL; the listeners capture this bind's urls array.
                    image1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UiNavigateUtil.startPhotoBrowserActivity(App.getInstance()
                                    .getActivity(), urls, urls[0]);
                        }
                    });
                    image2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UiNavigateUtil.startPhotoBrowserActivity(App.getInstance()
                                    .getActivity(), urls, urls[1]);
                        }
                    });
                    image3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UiNavigateUtil.startPhotoBrowserActivity(App.getInstance()
                                    .getActivity(), urls, urls[2]);
                        }
                    });
                }
            }
        }
        // A count of zero shows the action label instead of the number. Without ContentBehavior,
        // the action labels are shown.
        if (null != data.getContentBehavior()) {
            textZhuanfa.setText(data.getContentBehavior().getShareCount() ==
                    0 ? "转发" : data.getContentBehavior().getShareCount() + "");
            textPinglun.setText(data.getContentBehavior().getCommentCount() ==
                    0 ? "评论" : data.getContentBehavior().getCommentCount() + "");
            textDianzan.setText(data.getContentBehavior().getAgreeWithCount() ==
                    0 ? "点赞" : data.getContentBehavior().getAgreeWithCount() + "");
        } else {
            textZhuanfa.setText("转发");
            textPinglun.setText("评论");
            textDianzan.setText("点赞");
        }
        // When the viewer liked it, the red like icon goes left of the count, else the plain one.
        if (data.getIsAgreeByMe() == 1) {
            textDianzan.setCompoundDrawablesWithIntrinsicBounds(
                    App.getInstance().getActivity().getResources().getDrawable(R.mipmap.dianzan_red),
                    null, null, null);
        } else {
            textDianzan.setCompoundDrawablesWithIntrinsicBounds(
                    App.getInstance().getActivity().getResources().getDrawable(R.mipmap.dianzan),
                    null, null, null);
        }
        // When the viewer liked it, the viewer's name comes first, then "、" and the parent
        // creator's name, unless that creator is the viewer. Otherwise the parent creator alone
        // shows if they liked it. Each shown name's tag holds that user's id. When logged out,
        // these views are not touched.
        if (LoginKeyUtil.isLogin()) {
            if (data.getIsAgreeByMe() == 1) {
                txtZanfirst.setText(LoginKeyUtil.getBizUserName());
                txtZanfirst.setVisibility(View.VISIBLE);
                txtZanfirst.setTag(LoginKeyUtil.getBizUserId());
                if (data.getAgreeByParentCreater() == 1) {
                    if (!data.getParentCreatByid().equals(LoginKeyUtil.getBizUserId())) {
                        txtZansecend.setText("、" + data.getParentCreater());
                        txtZansecend.setVisibility(View.VISIBLE);
                        txtZansecend.setTag(data.getParentCreatByid());
                    } else {
                        txtZansecend.setVisibility(View.GONE);
                    }
                } else {
                    txtZansecend.setVisibility(View.GONE);
                }
                isbottom = true;
            } else if (data.getAgreeByParentCreater() == 1) {
                txtZanfirst.setText(data.getParentCreater());
                txtZanfirst.setVisibility(View.VISIBLE);
                txtZansecend.setVisibility(View.GONE);
                txtZanfirst.setTag(data.getParentCreatByid());
                isbottom = true;
            } else {
                txtZanfirst.setVisibility(View.GONE);
                txtZansecend.setVisibility(View.GONE);
            }
        }

        GlideUtil.with(data.getCreateUserPhoto(), head);

        // The container is emptied before adding, so rebinding never stacks old comment views; the
        // i < 2 check inflates only the first two comments.
        if (data.getContentComments() != null && data.getContentComments().size() > 0) {
            isbottom = true;
            commentsContain = helper.getView(R.id.ll_comments_contain);
            commentsContain.removeAllViews();
            for (int i = 0; i < data.getContentComments().size(); i++) {
                if (i < 2) {
                    View commentView = LayoutInflater.from(App.getInstance().getActivity()).inflate(
                            R.layout.item_commment, null);
                    TextView contentTxt = (TextView) commentView.findViewById(R.id.txt_content);
                    // The line reads "name：content" with a full-width colon; concatenating the
                    // rendered HTML keeps only its plain text.
                    String wholeText = data.getContentComments().get(i).getUserName() + "："
                            + Html.fromHtml(data.getContentComments().get(i).getCommentContent());

                    // The color span runs from the first match of the rendered content to the end.
                    // For user Tom and content hi, the text is "Tom：hi", start is 4 and end is 6.
                    SpannableString sp = new SpannableString(wholeText);

                    // 高亮评论内容：从渲染后的评论文本开始到结尾
                    int start = wholeText.indexOf(
                            Html.fromHtml(data.getContentComments().get(i).getCommentContent()).toString());
                    int end = wholeText.length();

                    sp.setSpan(new ForegroundColorSpan(App.getInstance().getActivity().getResources()
                            .getColor(R.color.textTitle)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // 设置高亮显示的字符

                    contentTxt.setText(sp);
                    // Id and name are copied to final locals so the listener opens this
                    // commenter's author page.
                    final String commentUserId = data.getContentComments().get(i).getCommentUserId();
                    final String commentName = data.getContentComments().get(i).getUserName();
                    commentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UiNavigateUtil.startAuthorActivity(App.getInstance().getActivity(),
                                    commentUserId, commentName);
                        }
                    });
                    commentsContain.addView(commentView);
                }
            }
        } else {
            commentsContain = helper.getView(R.id.ll_comments_contain);
            commentsContain.removeAllViews();
        }

        // The bottom block shows only when a like-name line or at least one comment was set above.
        if (isbottom) {
            layoutBottom.setVisibility(View.VISIBLE);
        } else {
            layoutBottom.setVisibility(View.GONE);
        }

        // These child ids send taps to the item-child click listener set on the adapter, along
        // with the tapped view and position.
        helper.addOnClickListener(R.id.image_right);
        helper.addOnClickListener(R.id.text_zhuanfa);
        helper.addOnClickListener(R.id.text_pinglun);
        helper.addOnClickListener(R.id.text_dianzan);
        helper.addOnClickListener(R.id.image_portrait);
        helper.addOnClickListener(R.id.follow);
        helper.addOnClickListener(R.id.txt_zanfirst);
        helper.addOnClickListener(R.id.txt_zansecend);
    }

    /**
     * The WebView bridge callbacks take no action in this adapter.
     */
    @Override
    public void smallVideoCallBack() {

    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void scanCallBack() {

    }

    @Override
    public void createVoteCallBack() {

    }

    @Override
    public void cancleActivity() {

    }
}
