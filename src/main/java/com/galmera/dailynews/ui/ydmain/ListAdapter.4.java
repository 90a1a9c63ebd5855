package com.galmera.dailynews.ui.ydmain;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.BaseUtils.GlideUtil;
import com.ellalin.BaseUtils.Logger;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.ellalin.BaseUtils.PreferenceHelper;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.BaseUtils.UriUtil;
import com.ellalin.BaseUtils.WebViewIntent;
import com.galmera.dailynews.App;
import com.galmera.dailynews.R;
import com.galmera.dailynews.adapter.RecommendVideoListAdapter;
import com.galmera.dailynews.question.AnswerActivity;
import com.galmera.dailynews.question.CreateQuestionActivity;
import com.galmera.dailynews.question.MineQuestionActivity;
import com.galmera.dailynews.question.entity.BannerEntity;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.Rows;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.ShowVideoBean;
import com.galmera.dailynews.util.BannerImageLoader;
import com.galmera.dailynews.util.StringUtils;
import com.galmera.dailynews.video.VideoActivity;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A multi-type list adapter in which each fillItem method binds one layout. Subclasses complete
 * the abstract parts, including the scan callback.
 */
public abstract class ListAdapter extends BaseMultiItemQuickAdapter<HomeMultiItemEntity, BaseViewHolder> implements WebViewIntent.ScanInterface {

    /**
     * Only the value 1 is checked in this class; it hides the follow button on rows that would
     * otherwise show it.
     */
    private int searchType = 0;
    private Activity activity;

    private void fillItem3007(BaseViewHolder helper, final BizNewEntity.Rows item) {

        // The read state comes from the detail-read cache. It is written back onto the item and
        // also picks the title colour: gray when read, dark when unread.
        boolean isDissentShowIcon = CacheManager.getInstance().isDetailRead(item.getId());
        // The stored font size is truncated to whole sp by the int cast; 16.8 becomes 16.
        int fontSizeType = (int) PreferenceHelper.getFontSize(App.getInstance().getApplicationContext());
        final TextView text_title = helper.getView(R.id.tv_question);
        TextView text_content = helper.getView(R.id.txt_content);
        text_title.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontSizeType);
        if (isDissentShowIcon) {
            text_title.setTextColor(text_title.getResources().getColor(R.color.gray));
            item.setReaded(true);
        } else {
            item.setReaded(false);
            text_title.setTextColor(text_title.getResources().getColor(R.color.user_center_222222));
        }
        final TextView fllowView=helper.getView(R.id.fllowView);
        TextView tv_author=helper.getView(R.id.tv_author);
        TextView tv_author_desc=helper.getView(R.id.tv_author_desc);
        TextView text_zhuanfa=helper.getView(R.id.text_zhuanfa);
        TextView text_pinglun=helper.getView(R.id.text_pinglun);
        TextView text_dianzan=helper.getView(R.id.text_dianzan);
        ImageView imgView_v = helper.getView(R.id.img_v);
        ImageView imgView=helper.getView(R.id.image_view);
        CircleImageView icon_head=helper.getView(R.id.icon_head);

        // These child ids report clicks through the adapter's child-click listener rather than
        // handling them here.
        helper.addOnClickListener(R.id.image_share);
        helper.addOnClickListener(R.id.fllowView);
        helper.addOnClickListener(R.id.text_zhuanfa);
        helper.addOnClickListener(R.id.text_pinglun);
        helper.addOnClickListener(R.id.text_dianzan);

        text_title.setText(Html.fromHtml(item.getTitle() == null ? "" : item.getTitle()));
        text_content.setText(Html.fromHtml(item.getTitle() == null ? "" : item.getTitle()));
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.ahg)
                .error(R.mipmap.ahg);
        Glide.with(icon_head.getContext()).load(item.getDataSourceIcon()).apply(options).into(icon_head);
        // The literal string "null" is treated the same as an empty value, so the verified badge
        // stays hidden.
        if (TextUtils.isEmpty(item.getIdentifyInfo()) || "null".equals(item.getIdentifyInfo())) {
            imgView_v.setVisibility(View.GONE);
        } else {
            imgView_v.setVisibility(View.VISIBLE);
        }
        tv_author.setText(item.getCreateUser());
        tv_author_desc.setText(item.getContent());

        if (item.getFollowedByMe() == 1) {
            fllowView.setText("已关注");
            fllowView.setTextColor(fllowView.getContext().getResources().getColor(R.color.color_999999));
        } else {
            fllowView.setText("关注");
            fllowView.setTextColor(fllowView.getContext().getResources().getColor(R.color.colorPrimary_btm));
        }

        // A missing creator id or the current user's own post hides the follow button with
        // INVISIBLE, which keeps its space. When searchType is 1 it uses GONE, which collapses it.
        if (item.getCreateById()==null||item.getCreateById().equals(LoginKeyUtil.getBizUserId())) {
            fllowView.setVisibility(View.INVISIBLE);
        }else {
            if (searchType == 1) {
                fllowView.setVisibility(View.GONE);
            }else {
                fllowView.setVisibility(View.VISIBLE);
            }
        }

        String path = item.getTitleFilePath();
        if (!TextUtils.isEmpty(path)) {
            // split drops trailing empty strings, so a path of only commas such as "," yields an
            // empty array; the length check guards paths[0]. Only the first comma-separated path
            // is shown.
            String[] paths = path.split(",");
            if (paths.length > 0) {
                GlideUtil.with(UriUtil.checkUri(paths[0]),imgView);
            }
        }
        if(item.getContentBehavior()!=null){
            // The ternary binds before the concatenation, so a zero count shows the label and any
            // other count shows only the number; a share count of 12 shows "12" and 0 shows "转发".
            text_zhuanfa.setText(item.getContentBehavior().getShareCount()==0?"转发":"" + item.getContentBehavior().getShareCount());
            text_pinglun.setText(item.getContentBehavior().getCommentCount()==0?"评论":"" + item.getContentBehavior().getCommentCount());
            text_dianzan.setText(item.getContentBehavior().getAgreeWithCount()==0?"点赞":"" + item.getContentBehavior().getAgreeWithCount());
        }

        if (item.getIsAgreeByMe() == 1) {
            // The activity field must be set before binding, because the like icon is loaded
            // through it.
            text_dianzan.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.mipmap.dianzan_red), null, null, null);
        } else {
            text_dianzan.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.mipmap.dianzan), null, null, null);
        }

        LinearLayout layout_num = helper.getView(R.id.ll_num);
        TextView tv_num = helper.getView(R.id.tv_num);
        setImgNum(layout_num, tv_num, item);

    }

    private void fillItem3004(BaseViewHolder helper, final BizNewEntity.Rows item) {

        boolean isDissentShowIcon = CacheManager.getInstance().isDetailRead(item.getId());
        int fontSizeType = (int) PreferenceHelper.getFontSize(App.getInstance().getApplicationContext());
        final TextView text_title = helper.getView(R.id.text_title);
        text_title.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontSizeType);
        if (isDissentShowIcon) {
            text_title.setTextColor(text_title.getResources().getColor(R.color.gray));
            item.setReaded(true);
        } else {
            item.setReaded(false);
            text_title.setTextColor(text_title.getResources().getColor(R.color.user_center_222222));
        }
        TextView text_source = helper.getView(R.id.text_source);
        ImageView imgView = helper.getView(R.id.image_view);
        CircleImageView imgSource = helper.getView(R.id.image_source);

        Logger.i(TAG, item.toString());

        text_title.setText(Html.fromHtml(item.getTitle() == null ? "" : item.getTitle()));
        // The source line is the creator name plus a space, if a name is present, followed by the
        // answer count; "A" with 3 answers gives "A 3人回答".
        text_source.setText(Html.fromHtml((!StringUtils.isEmpty(item.getCreateUser())
                ? item.getCreateUser() + " " : "") + item.getSubContentCount() + "人回答"));
        // This layout always hides the source avatar.
        imgSource.setVisibility(View.GONE);
        // Without a title path the cover image is hidden; otherwise only the first comma-separated
        // path is loaded.
        if (TextUtils.isEmpty(item.getTitleFilePath())) {
            imgView.setVisibility(View.GONE);
        } else {
            imgView.setVisibility(View.VISIBLE);
            String path = item.getTitleFilePath();
            if (!TextUtils.isEmpty(path)) {
                String[] paths = path.split(",");
                if (paths.length > 0) {
                    GlideUtil.with(UriUtil.checkUri(paths[0]),imgView);
                }
            }
        }

        LinearLayout layout_num = helper.getView(R.id.ll_num);
        TextView tv_num = helper.getView(R.id.tv_num);
        setImgNum(layout_num, tv_num, item);
    }

    private void fillItem3003(BaseViewHolder helper, final BizNewEntity.Rows item) {

        boolean isDissentShowIcon = CacheManager.getInstance().isDetailRead(item.getId());
        int fontSizeType = (int) PreferenceHelper.getFontSize(App.getInstance().getApplicationContext());
        final TextView text_title = helper.getView(R.id.text_title);
        text_title.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontSizeType);
        if (isDissentShowIcon) {
            text_title.setTextColor(text_title.getResources().getColor(R.color.gray));
            item.setReaded(true);
        } else {
            item.setReaded(false);
            text_title.setTextColor(text_title.getResources().getColor(R.color.user_center_222222));
        }
        final CircleImageView img_view =  helper.getView(R.id.img_view);
        ImageView img_v = helper.getView(R.id.img_v);

        TextView tv_author=helper.getView(R.id.tv_author);
        TextView tv_author_desc=helper.getView(R.id.tv_author_desc);

        RequestOptions options = new RequestOptions().placeholder(R.mipmap.ahg)
                .error(R.mipmap.ahg);
        Glide.with(img_view.getContext()).load(item.getDataSourceIcon()).apply(options).into(img_view);
        if (TextUtils.isEmpty(item.getIdentifyInfo()) || "null".equals(item.getIdentifyInfo())) {
            img_v.setVisibility(View.GONE);
        } else {
            img_v.setVisibility(View.VISIBLE);
        }
        tv_author.setText(item.getCreateUser());
        tv_author_desc.setText(item.getContent());

        text_title.setText(Html.fromHtml(item.getTitle() == null ? "" : item.getTitle()));
        String path = item.getTitleFilePath();
        if (!TextUtils.isEmpty(path)) {
            String[] strings = path.split(",");
            int len = strings.length;
            if (len != 0) {
                // Any RuntimeException while binding these images is swallowed, so the reply count
                // below is still set.
                try {
                    final ImageView img3 = helper.getView(R.id.image_view3);
                    final ImageView img2 = helper.getView(R.id.image_view2);
                    final ImageView img1 = helper.getView(R.id.image_view1);
                    // All three slots are reset to def_bg before loading, so a recycled row does
                    // not keep the previous row's pictures. A slot with no matching path keeps
                    // def_bg and its visibility is left unchanged.
                    img1.setImageResource(R.mipmap.def_bg);
                    img2.setImageResource(R.mipmap.def_bg);
                    img3.setImageResource(R.mipmap.def_bg);
                    if (len > 0) {
                        img1.setVisibility(View.VISIBLE);
                        Glide.with(img1.getContext()).load(UriUtil.checkUri(strings[0])).into(img1);
                    }
                    if (len > 1) {
                        img2.setVisibility(View.VISIBLE);
                        Glide.with(img2.getContext()).load(UriUtil.checkUri(strings[1])).into(img2);
                    }
                    if (len > 2) {
                        img3.setVisibility(View.VISIBLE);
                        Glide.with(img3.getContext()).load(UriUtil.checkUri(strings[2])).into(img3);
                    }
                } catch (RuntimeException e) {
                }
            }
        }
        TextView tv_reply =helper.getView(R.id.tv_reply);
        tv_reply.setText(item.getSubContentCount() + "人回答了问题");
    }


    private void fillItem3001(BaseViewHolder helper, final BizNewEntity.Rows item) {

        boolean isDissentShowIcon = CacheManager.getInstance().isDetailRead(item.getId());
        int fontSizeType = (int) PreferenceHelper.getFontSize(App.getInstance().getApplicationContext());
        final TextView text_title = helper.getView(R.id.text_title);
        text_title.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontSizeType);
        if (isDissentShowIcon) {
            text_title.setTextColor(text_title.getResources().getColor(R.color.gray));
            item.setReaded(true);
        } else {
            item.setReaded(false);
            text_title.setTextColor(text_title.getResources().getColor(R.color.user_center_222222));
        }
        Logger.i(TAG, item.toString());

        text_title.setText(Html.fromHtml(item.getTitle() == null ? "" : item.getTitle()));
        String path = item.getTitleFilePath();
        String url = item.getUrl();
        if (!TextUtils.isEmpty(path)) {
            String[] strings = path.split(",");
            int len = strings.length;
            if (len != 0) {
                try {
                    final ImageView img3 = helper.getView(R.id.image_view3);
                    final ImageView img2 = helper.getView(R.id.image_view2);
                    final ImageView img1 = helper.getView(R.id.image_view1);
                    img1.setImageResource(R.mipmap.def_bg);
                    img2.setImageResource(R.mipmap.def_bg);
                    img3.setImageResource(R.mipmap.def_bg);
                    if (len > 0) {
                        img1.setVisibility(View.VISIBLE);
                        Glide.with(img1.getContext()).load(UriUtil.checkUri(strings[0])).into(img1);
                    }
                    if (len > 1) {
                        img2.setVisibility(View.VISIBLE);
                        Glide.with(img2.getContext()).load(UriUtil.checkUri(strings[1])).into(img2);
                    }
                    if (len > 2) {
                        img3.setVisibility(View.VISIBLE);
                        Glide.with(img3.getContext()).load(UriUtil.checkUri(strings[2])).into(img3);
                    }
                } catch (RuntimeException e) {
                }
            }
        }

        ImageView img1 = helper.getView(R.id.img_view1);
        ImageView img2 = helper.getView(R.id.img_view2);
        ImageView img3 = helper.getView(R.id.img_view3);

        // The url field holds a second comma-separated image list for the img_view slots. These
        // slots are separate from the image_view slots filled from titleFilePath. An empty url
        // hides all three.
        if (!TextUtils.isEmpty(url)) {
            String[] urls = url.split(",");
            int len1 = urls.length;
            if (len1 != 0) {
                try {
                    img1.setImageResource(R.mipmap.def_bg);
                    img2.setImageResource(R.mipmap.def_bg);
                    img3.setImageResource(R.mipmap.def_bg);
                    if (len1 > 0) {
                        img1.setVisibility(View.VISIBLE);
                        Glide.with(img1.getContext()).load(UriUtil.checkUri(urls[0])).into(img1);
                    }
                    if (len1 > 1) {
                        img2.setVisibility(View.VISIBLE);
                        Glide.with(img2.getContext()).load(UriUtil.checkUri(urls[1])).into(img2);
                    }
                    if (len1 > 2) {
                        img3.setVisibility(View.VISIBLE);
                        Glide.with(img3.getContext()).load(UriUtil.checkUri(urls[2])).into(img3);
                    }
                } catch (RuntimeException e) {
                }
            }
        } else {
            img1.setVisibility(View.GONE);
            img2.setVisibility(View.GONE);
            img3.setVisibility(View.GONE);
        }

        TextView tv_reply =helper.getView(R.id.tv_reply);
        tv_reply.setText(item.getSubContentCount() + "人回答了问题");
    }

    private void fillItem3102(BaseViewHolder helper, final BizNewEntity.Rows item) {

        final RelativeLayout rl_login = helper.getView(R.id.rl_login);
        final RelativeLayout rl_user = helper.getView(R.id.rl_user);
        final RelativeLayout rl_dati = helper.getView(R.id.rl_dati);
        final RelativeLayout rl_tiwen = helper.getView(R.id.rl_tiwen);
        final CircleImageView imgSource = helper.getView(R.id.image_source);
        final TextView tv_userName = helper.getView(R.id.tv_userName);
        final TextView readInvite = helper.getView(R.id.readInvite);

        TextView tv_login = helper.getView(R.id.tv_login);

        // A logged-in user sees their avatar and name; otherwise only the login row is shown. The
        // invite marker shows only when logged in and the item is checked.
        if (LoginKeyUtil.isLogin()) {
            rl_login.setVisibility(View.GONE);
            rl_user.setVisibility(View.VISIBLE);
            GlideUtil.with(LoginKeyUtil.getUserPhoto(),imgSource);
            tv_userName.setText(LoginKeyUtil.getUserName());
            if (item.isCheck()) {
                readInvite.setVisibility(View.VISIBLE);
            } else {
                readInvite.setVisibility(View.GONE);
            }
        } else {
            rl_login.setVisibility(View.VISIBLE);
            rl_user.setVisibility(View.GONE);
            readInvite.setVisibility(View.GONE);
        }

        rl_dati.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnswerActivity.getInstance(mContext);
                // clear the stored invite notifications for the current user
                PreferenceHelper.setList("pushInvite" + LoginKeyUtil.getBizUserId(),new ArrayList<String>());

            }
        });

        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiNavigateUtil.startUserCenterActivity(mContext);
            }
        });
        rl_tiwen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login state is checked again at click time, since it may have changed after
                // the row was bound.
                if (!LoginKeyUtil.isLogin()) {
                    UiNavigateUtil.startUserCenterActivity(mContext);
                    return;
                }
                CreateQuestionActivity.getInstance(mContext);
            }
        });

        rl_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MineQuestionActivity.getInstance(mContext);
            }
        });
    }

    private void fillItem3101(BaseViewHolder helper, final BannerEntity item) {

        final Banner banner = helper.getView(R.id.banner);
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        // The banner height is the width divided by 2.5, so a width of 1080 px gives 432 px.
        // Before the banner is laid out its width is 0, which gives height 0.
        layoutParams.height = (int) (banner.getWidth() / (2.5));
        banner.setLayoutParams(layoutParams);

        List<String> images = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (int x = 0; x < item.data.size(); x++) {
            images.add(item.data.get(x).getImgUrl());
        }
        // With no image urls the method returns before the loader, images or start are set, so the
        // banner keeps whatever state and visibility it already had.
        if (images.size() == 0) {
            return;
        }
        banner.setImageLoader(new BannerImageLoader());
        banner.setImages(images);
        // The titles list is always empty, so no banner titles are shown.
        banner.setBannerTitles(titles);
        banner.setBannerAnimation(Transformer.Default);
        // circle indicator, placed at the right
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(7);
        banner.start();
        banner.setVisibility(View.VISIBLE);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });
    }

    private void fillItem4001(BaseViewHolder helper, final BizNewEntity.Rows item) {

        // The horizontal row gets a fresh adapter and layout manager on every bind. Its entries
        // are built from the item's showList.
        List<HomeMultiItemEntity> data = new ArrayList<>();
        final List<Rows> homeRows = new ArrayList<>();
        // Only the first 10 videos are shown. Each entry is cast to ShowVideoBean, so showList
        // must hold only that type. Video entries use item type 0.
        if (item.getShowList().size() > 10) {
            for (int i = 0; i < 10; i++) {
                ShowVideoBean entity = (ShowVideoBean) item.getShowList().get(i);
                entity.setItemType(0);
                data.add(entity);
            }
        } else {
            for (int i = 0; i < item.getShowList().size(); i++) {
                ShowVideoBean entity = (ShowVideoBean) item.getShowList().get(i);
                entity.setItemType(0);
                data.add(entity);
            }
        }
        TextView tv_desc = helper.getView(R.id.tv_desc);
        tv_desc.setText("精彩小视频 ＞");

        RecyclerView mRcyView = helper.getView(R.id.id_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRcyView.setLayoutManager(linearLayoutManager);

        // trailing "more" entry
        if (data.size() > 0) {
            ShowVideoBean bean = new ShowVideoBean();
            bean.setItemType(1);
            data.add(bean);
        }

        final RecommendVideoListAdapter mAdapter = new RecommendVideoListAdapter(data);
        mRcyView.setAdapter(mAdapter);
        mAdapter.setActivity(activity);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // homeRows is captured by the listener and reused on every click, so it is emptied
                // first. The shared VideoActivity list is also emptied before this list replaces
                // it.
                homeRows.clear();
                VideoActivity.homeRows.clear();
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    ShowVideoBean textBean = (ShowVideoBean) adapter.getItem(i);
                    // Entries with an empty id are skipped, so the list handed to VideoActivity
                    // holds only entries that carry an id.
                    if (!StringUtils.isEmpty(textBean.getId())) {
                        Rows podCast = new Rows();
                        podCast.setId(textBean.getId());
                        podCast.setVideoCover(textBean.getVideoCover());
                        podCast.setTitleFilePath(textBean.getTitleFilePath());
                        podCast.setFileType(22);
                        homeRows.add(podCast);
                    }
                }
                VideoActivity.homeRows = homeRows;
                // The clicked entry's id is passed as the starting video, while homeRows carries
                // the whole row for the player.
                UiNavigateUtil.startVideoActivity(activity, ((ShowVideoBean) adapter.getItem(position)).getId());
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Every child click opens the column of the first entry, whatever position was
                // clicked; the list always has at least one entry because it was built from the
                // shown videos.
                ShowVideoBean item = (ShowVideoBean) adapter.getItem(0);
                UiNavigateUtil.startRecommendVideoActivity(activity, item.getColumnId());
            }
        });
    }

}
