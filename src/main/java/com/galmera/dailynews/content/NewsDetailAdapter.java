/*
 * Binds the mixed list below a content's page, where items of several classes share
 * NewDetailMultiItemEntity, to one of five layouts. getDefItemViewType picks the layout by the
 * item's class first and its own type second, so an item whose type is unknown or clashes still
 * gets a registered layout. convert then casts each item to the class that layout expects and
 * fills it. setActivity is optional and used only to load comment portraits. fromMySelf is fixed
 * at construction and hides the dislike button and the invitation to comment.
 */
package com.galmera.dailynews.content;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellalin.BaseUtils.DateUtil;
import com.ellalin.BaseUtils.GlideUtil;
import com.ellalin.BaseUtils.UriUtil;
import com.galmera.dailynews.R;
import com.galmera.dailynews.author.entity.BaoMingEntity;
import com.galmera.dailynews.search.AdBean;
import com.galmera.dailynews.ui.ydmain.BizEntity.NewComents;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.Rows;
import com.galmera.dailynews.ui.ydmain.NewDetailMultiItemEntity;
import com.galmera.dailynews.util.StringUtils;

import java.util.List;

/**
 * The rows under a content's page: the like bar (BAR, a Rows with fileType 401: like mark and
 * count, "dislike"), the related contents and advertisements (any other Rows, or an AdBean:
 * picture, title and source), the comments (COMMENT) or the no-comment bar (NO_COMMENT), and the
 * sign-ups of an event (BaoMingEntity.Rows, type 14). Child taps go to the item-child listener:
 * like_like and like_unlike on the bar; like_click, text_desc, image_portrait and img_comment on a
 * comment; tv_send_pinglun on the no-comment bar. On the user's own content (fromMySelf) there is
 * no dislike button and no invitation to comment.
 */
public class NewsDetailAdapter extends BaseMultiItemQuickAdapter<NewDetailMultiItemEntity, BaseViewHolder> {

    /** Any related content or advertisement, whatever its own type. */
    private static final int RECOMMEND = -400;
    /**
     * View type of a sign-up row. It must equal BaoMingEntity.Rows.getItemType(), because
     * getDefItemViewType returns that value as the view type.
     */
    private static final int BAO_MING = 14;

    /**
     * Null until setActivity is called; portrait loading then falls back to the view's own
     * context.
     */
    private Activity activity;
    private final boolean fromMySelf;

    public NewsDetailAdapter(List<NewDetailMultiItemEntity> data) {
        this(data, false);
    }

    public NewsDetailAdapter(List<NewDetailMultiItemEntity> data, boolean fromMySelf) {
        super(data);
        this.fromMySelf = fromMySelf;
        // Each view type that getDefItemViewType can return needs a layout registered here,
        // because the base adapter inflates by this mapping.
        addItemType(NewDetailMultiItemEntity.COMMENT, R.layout.item_content_comment);
        addItemType(NewDetailMultiItemEntity.NO_COMMENT, R.layout.item_content_no_comment);
        addItemType(NewDetailMultiItemEntity.BAR, R.layout.item_news_detail_bar);
        addItemType(BAO_MING, R.layout.item_bao_ming);
        addItemType(RECOMMEND, R.layout.item_news_detail_recommend);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected int getDefItemViewType(int position) {
        NewDetailMultiItemEntity item = mData.get(position);
        // Comments, the no-comment bar and sign-ups pass their own item type through unchanged.
        if (item instanceof NewComents.Rows || item instanceof NewComents.NoCommet || item instanceof BaoMingEntity.Rows) {
            return item.getItemType();
        }
        // A Rows is the like bar only when its own type is BAR. Every other Rows, and every
        // AdBean, falls through to RECOMMEND, so a related ad of type 10 still gets the recommend
        // layout.
        if (item instanceof Rows && item.getItemType() == NewDetailMultiItemEntity.BAR) {
            return NewDetailMultiItemEntity.BAR;
        }
        return RECOMMEND;
    }

    @Override
    protected void convert(BaseViewHolder holder, NewDetailMultiItemEntity item) {
        // Switches on the view type chosen above, not on the item's type, so each cast matches a
        // class that getDefItemViewType accepted.
        switch (holder.getItemViewType()) {
            case NewDetailMultiItemEntity.COMMENT:
                fillComment(holder, (NewComents.Rows) item);
                break;
            case NewDetailMultiItemEntity.NO_COMMENT:
                fillNoComment(holder, (NewComents.NoCommet) item);
                break;
            case NewDetailMultiItemEntity.BAR:
                fillBar(holder, (Rows) item);
                break;
            case BAO_MING:
                TextView tv_name = holder.getView(R.id.tv_name);
                tv_name.setText(((BaoMingEntity.Rows) item).getUserName());
                break;
            default:
                fillRecommend(holder, item);
                break;
        }
    }

    private void fillBar(BaseViewHolder holder, Rows bar) {
        ImageView zan_img = holder.getView(R.id.zan_img);
        TextView zan_count = holder.getView(R.id.zan_count);
        View like_unlike = holder.getView(R.id.like_unlike);
        zan_img.setImageResource(bar.getIsAgreeByMe() == 1 ? R.mipmap.a_j : R.mipmap.a_g);
        // With no likes the count is blank rather than 0, and 3 likes shows "3". The liked mark
        // appears only when isAgreeByMe is exactly 1.
        zan_count.setText(bar.getAgreeCount() > 0 ? bar.getAgreeCount() + "" : "");
        like_unlike.setVisibility(fromMySelf ? View.GONE : View.VISIBLE);
        // Child clicks are registered on every bind, and the listener tells the two buttons apart
        // by view id.
        holder.addOnClickListener(R.id.like_like);
        holder.addOnClickListener(R.id.like_unlike);
    }

    private void fillRecommend(BaseViewHolder holder, NewDetailMultiItemEntity item) {
        ImageView img_pic = holder.getView(R.id.img_pic);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_source = holder.getView(R.id.tv_source);
        String title;
        String picture = null;
        String source;
        if (item instanceof AdBean) {
            AdBean ad = (AdBean) item;
            title = ad.getTitle();
            // An ad uses its first path, and a null or empty path list leaves it with no picture.
            if (ad.getTitleFilepath() != null && ad.getTitleFilepath().size() > 0) {
                picture = ad.getTitleFilepath().get(0);
            }
            source = "广告";
        } else {
            Rows row = (Rows) item;
            title = row.getTitle();
            // A video cover takes precedence over the title picture. The chosen field may hold
            // several comma-separated paths, and only the first is shown, so "a.jpg,b.jpg" gives
            // "a.jpg".
            String paths = TextUtils.isEmpty(row.getVideoCover()) ? row.getTitleFilePath() : row.getVideoCover();
            if (!TextUtils.isEmpty(paths)) {
                picture = paths.split(",")[0];
            }
            // Advertisements come in as Rows of fileType 10.
            source = row.getItemType() == 10 ? "广告" : StringUtils.isEmpty(row.getCreateUser()) ? "" : row.getCreateUser();
        }
        tv_title.setText(title);
        tv_source.setText(source);
        if (TextUtils.isEmpty(picture)) {
            img_pic.setVisibility(View.GONE);
        } else {
            img_pic.setVisibility(View.VISIBLE);
            GlideUtil.with(UriUtil.checkUri(picture), img_pic);
        }
    }

    private void fillNoComment(BaseViewHolder holder, NewComents.NoCommet commet) {
        View lineview = holder.getView(R.id.view_line);
        TextView mTv_pinlun = holder.getView(R.id.tv_pinlun_num);
        TextView mTv_zan = holder.getView(R.id.tv_zan_num);
        TextView mTv_sendPinlun = holder.getView(R.id.tv_send_pinglun);
        mTv_pinlun.setText("评论" + "  " + commet.getPinlun());
        mTv_zan.setText("赞" + "  " + commet.getZan());
        // The invitation and its divider show only when there are no comments and the content is
        // not the user's own. With 0 comments on someone else's content both show, and with 2
        // comments both are hidden.
        boolean invite = commet.getPinlun() == 0 && !fromMySelf;
        mTv_sendPinlun.setVisibility(invite ? View.VISIBLE : View.GONE);
        lineview.setVisibility(invite ? View.VISIBLE : View.GONE);
        holder.addOnClickListener(R.id.tv_send_pinglun);
    }

    private void fillComment(BaseViewHolder holder, NewComents.Rows comment) {
        ImageView img_comment = holder.getView(R.id.img_comment);
        TextView name = holder.getView(R.id.text_name);
        TextView desc = holder.getView(R.id.text_desc);
        TextView time = holder.getView(R.id.text_time);
        ImageView portrait = holder.getView(R.id.image_portrait);
        View img_ver = holder.getView(R.id.img_ver);
        View wv_desc = holder.getView(R.id.wv_desc);
        ImageView like_litv = holder.getView(R.id.litv_like_in_comment);
        TextView like_count = holder.getView(R.id.like_count);

        // The web body view is always hidden here, and comment text goes to the plain text view.
        wv_desc.setVisibility(View.GONE);
        // A null name or the literal text "null" shows the unknown-user label.
        name.setText(comment.getUserName() != null && !"null".equals(comment.getUserName()) ? comment.getUserName() : "未知");
        if (comment.getParentComment() != null) {
            // A reply quotes the comment it answers: "text//@name:quoted", the name highlighted.
            String parentName = "@" + comment.getParentComment().getUserName();
            String text = comment.getCommentContent() + "//" + parentName + ":" + comment.getParentComment().getCommentContent();
            SpannableString spannable = new SpannableString(text);
            // This is the offset of the name just after the two slashes. For "hi//@ab:ok", start
            // is 4 and end is 7, so "@ab" is coloured.
            int start = text.indexOf("//" + parentName) + 2;
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#19327b")), start, start + parentName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            desc.setText(spannable);
        } else {
            desc.setText(comment.getCommentContent());
        }
        // INVISIBLE rather than GONE keeps the badge's space, so names line up whether or not
        // identify info is set.
        img_ver.setVisibility(StringUtils.isEmpty(comment.getUserIdentifyInfo()) ? View.INVISIBLE : View.VISIBLE);
        if (StringUtils.isEmpty(comment.getTitleFilePath())) {
            img_comment.setVisibility(View.GONE);
        } else {
            img_comment.setVisibility(View.VISIBLE);
            GlideUtil.with(UriUtil.checkUri(comment.getTitleFilePath()), img_comment);
        }
        like_litv.setImageResource(comment.getIsAgreeByme() == 1 ? R.mipmap.a_j : R.mipmap.a_g);
        like_count.setText(comment.getAgreeWithCount() > 0 ? comment.getAgreeWithCount() + "" : "");
        String date = DateUtil.getTimestampString(comment.getCommentDate());
        // A top-level comment, one with no topParentId, shows its reply count before the date, or
        // only the reply prompt when the count is 0; 3 replies gives "3回复 · date". A reply shows
        // the date first.
        if (TextUtils.isEmpty(comment.getTopParentId())) {
            time.setText(comment.getReplyCount() == 0 ? "回复 · " + date : comment.getReplyCount() + "回复 · " + date);
        } else {
            time.setText(date + " · 回复");
        }
        // The same default portrait is shown while loading and when the load fails.
        RequestOptions headOption = new RequestOptions().placeholder(R.mipmap.aag).error(R.mipmap.aag);
        // Glide is tied to the activity when one is set, so loads follow its lifecycle; otherwise
        // they are tied to the portrait's context.
        Glide.with(activity == null ? portrait.getContext() : activity).load(comment.getUserPortrait()).apply(headOption).into(portrait);
        holder.addOnClickListener(R.id.like_click);
        holder.addOnClickListener(R.id.text_desc);
        holder.addOnClickListener(R.id.image_portrait);
        holder.addOnClickListener(R.id.img_comment);
    }
}
