package com.galmera.dailynews.ui.ydmain;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.BaseUtils.DateUtil;
import com.ellalin.BaseUtils.PreferenceHelper;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.BaseUtils.UriUtil;
import com.ellalin.BaseUtils.WebViewIntent;
import com.ellalin.http.HttpProxy;
import com.ellalin.http.ResponsJsonObjectData;
import com.galmera.dailynews.App;
import com.galmera.dailynews.R;
import com.galmera.dailynews.adapter.RecommendAuthorListAdapter;
import com.galmera.dailynews.content.NewDetail;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.AdvetiseContent;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.Rows;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.ShowUserBean;
import com.galmera.dailynews.util.StringUtils;
import com.galmera.dailynews.view.uiStandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract multi-type adapter for the home feed. Each fillItem method binds one layout type, and
 * the 2001 to 2008 types read their data from Rows.getAdvetiseContent(). activity must be set
 * before author rows are bound; fullscreen is skipped while it is null.
 */
public abstract class ListAdapter extends BaseMultiItemQuickAdapter<HomeMultiItemEntity, BaseViewHolder> implements WebViewIntent.ScanInterface {
    protected HttpProxy httpProxy;
    private Activity activity;

    /**
     * Binds the recommended-author row. It copies at most 10 users into a horizontal list tagged
     * as type 0 and appends one type-1 entry. Example: 12 users give 10 authors plus 1 trailing
     * entry, 11 items in all.
     */
    private void fillItem1001(BaseViewHolder baseViewHolder, final Rows rows) {

        final List<HomeMultiItemEntity> getShowList = new ArrayList<>();
        // show at most 10 recommended authors
        if (rows.getShowUserList().size() > 10) {
            for (int i = 0; i < 10; i++) {
                // setItemType changes the bean held in rows itself, so the type stays on it across
                // rebinds.
                rows.getShowUserList().get(i).setItemType(0);
                getShowList.add(rows.getShowUserList().get(i));
            }
        } else {
            for (int i = 0; i < rows.getShowUserList().size(); i++) {
                rows.getShowUserList().get(i).setItemType(0);
                getShowList.add(rows.getShowUserList().get(i));
            }

        }

        // A new layout manager and adapter are built on every bind, so nothing carries over from
        // the row this holder showed before.
        RecyclerView rv = baseViewHolder.getView(R.id.id_recycler_view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(linearLayoutManager);

        // trailing item of another type after the authors
        if (getShowList.size() > 0) {
            ShowUserBean showUserBean = new ShowUserBean();
            showUserBean.setItemType(1);
            getShowList.add(showUserBean);
        }

        RecommendAuthorListAdapter adapter = new RecommendAuthorListAdapter(getShowList);
        rv.setAdapter(adapter);
        adapter.setActivity(activity);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The position indexes getShowList, but the lookup goes to rows.getShowUserList().
                // The two agree for authors because the first entries are copied in the same
                // order. The trailing type-1 entry sits at index equal to the author count.
                UiNavigateUtil.startAuthorActivity(activity, rows.getShowUserList().get(position).getId(), rows.getShowUserList().get(position).getNickName());

            }
        });
    }


    /**
     * Binds a video ad of type 2008. It is the same as fillItem2007 plus a click target on
     * text_download. None of it is inside a try block.
     */
    private void fillItem2008(BaseViewHolder baseViewHolder, final Rows rows) {
        // The stored font size is truncated to an int, so 16.5 becomes 16. setTextSize with no
        // unit takes sp.
        int fontSize = (int) PreferenceHelper.getFontSize(App.getInstance().getApplicationContext());
        TextView textView = baseViewHolder.getView(R.id.text_source);
        final uiStandardGSYVideoPlayer standardGSYVideoPlayer = baseViewHolder.getView(R.id.video_player);
        standardGSYVideoPlayer.getBackButton().setVisibility(View.GONE);
        standardGSYVideoPlayer.getTitleTextView().setTextSize(fontSize);
        ImageView img_v = (ImageView) baseViewHolder.getView(R.id.img_v);
        baseViewHolder.addOnClickListener(R.id.text_download);
        baseViewHolder.addOnClickListener(R.id.image_share);

        setTimeLen(standardGSYVideoPlayer, "");

        final AdvetiseContent content = rows.getAdvetiseContent();
        // A literal "null" string counts as absent, the same as empty, and both hide img_v.
        if ("null".equals(rows.getIdentifyInfo()) || TextUtils.isEmpty(rows.getIdentifyInfo())) {
            img_v.setVisibility(View.GONE);
        } else {
            img_v.setVisibility(View.VISIBLE);
        }

        // clickStart runs once during binding. The start button calls it again, and only a true
        // result there sends the news request.
        standardGSYVideoPlayer.clickStart();
        if (TextUtils.isEmpty(content.getVideoCover())) {
            try {
                // With no cover URL the bundled asset is shown. Any exception while loading it is
                // swallowed so binding continues.
                standardGSYVideoPlayer.loadCoverImage("file:///android_asset/pic_empty.png");
            } catch (Exception e) {
            }
        } else {
            standardGSYVideoPlayer.loadCoverImage(content.getVideoCover());
        }

        List<String> videoLists = content.getTitleFilepath();
        // Only the first path of getTitleFilepath() is played, and an empty list throws
        // IndexOutOfBoundsException here. There is no surrounding try, so it leaves this method. A
        // blank first path leaves the player without a new source.
        if (!TextUtils.isEmpty(videoLists.get(0))) {
            standardGSYVideoPlayer.setUp(videoLists.get(0), true, "");
        }
        // The title may hold HTML markup, and a null title shows as empty.
        standardGSYVideoPlayer.getTitleTextView().setText(Html.fromHtml(content.getTitle() == null ? "" : content.getTitle()));

        standardGSYVideoPlayer.setLooping(true);
        standardGSYVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {
                    standardGSYVideoPlayer.startWindowFullscreen(activity, true, true);
                }
            }
        });

        standardGSYVideoPlayer.getStartButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (standardGSYVideoPlayer.clickStart()) {
                    // The response is not used; both success and failure do nothing.
                    ResponsJsonObjectData<NewDetail> data = new ResponsJsonObjectData<NewDetail>() {
                        @Override
                        public void success(NewDetail result) {

                        }

                        @Override
                        public void failure(String errorMsg) {

                        }
                    };
                    // httpProxy must be set before a start button is tapped, since it is used here
                    // without a check.
                    httpProxy.httpGetNews(content.getId(), false, data);
                }
            }
        });

        refreshAd(textView, content);

        TextView text_ad = (TextView) baseViewHolder.getView(R.id.text_ad);
        setTextColor(text_ad, content.getTypeColor());
    }

    /**
     * Binds a video ad of type 2007. It has a share click target but no download target.
     */
    private void fillItem2007(BaseViewHolder baseViewHolder, final Rows rows) {
        int fontSize = (int) PreferenceHelper.getFontSize(App.getInstance().getApplicationContext());
        TextView textView = baseViewHolder.getView(R.id.text_source);
        final uiStandardGSYVideoPlayer standardGSYVideoPlayer = baseViewHolder.getView(R.id.video_player);
        standardGSYVideoPlayer.getBackButton().setVisibility(View.GONE);
        standardGSYVideoPlayer.getTitleTextView().setTextSize(fontSize);
        ImageView img_v = (ImageView) baseViewHolder.getView(R.id.img_v);

        setTimeLen(standardGSYVideoPlayer, "");
        baseViewHolder.addOnClickListener(R.id.image_share);

        final AdvetiseContent content = rows.getAdvetiseContent();
        if ("null".equals(rows.getIdentifyInfo()) || TextUtils.isEmpty(rows.getIdentifyInfo())) {
            img_v.setVisibility(View.GONE);
        } else {
            img_v.setVisibility(View.VISIBLE);
        }

        standardGSYVideoPlayer.clickStart();
        if (TextUtils.isEmpty(content.getVideoCover())) {
            try {
                standardGSYVideoPlayer.loadCoverImage("file:///android_asset/pic_empty.png");
            } catch (Exception e) {
            }
        } else {
            standardGSYVideoPlayer.loadCoverImage(content.getVideoCover());
        }

        List<String> videoLists = content.getTitleFilepath();
        if (!TextUtils.isEmpty(videoLists.get(0))) {
            standardGSYVideoPlayer.setUp(videoLists.get(0), true, "");
        }

        standardGSYVideoPlayer.getTitleTextView().setText(Html.fromHtml(content.getTitle() == null ? "" : content.getTitle()));

        standardGSYVideoPlayer.setLooping(true);
        standardGSYVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {
                    standardGSYVideoPlayer.startWindowFullscreen(activity, true, true);
                }
            }
        });

        standardGSYVideoPlayer.getStartButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (standardGSYVideoPlayer.clickStart()) {
                    ResponsJsonObjectData<NewDetail> data = new ResponsJsonObjectData<NewDetail>() {
                        @Override
                        public void success(NewDetail result) {

                        }

                        @Override
                        public void failure(String errorMsg) {

                        }
                    };
                    httpProxy.httpGetNews(content.getId(), false, data);
                }
            }
        });

        refreshAd(textView, content);

        TextView text_ad = (TextView) baseViewHolder.getView(R.id.text_ad);
        setTextColor(text_ad, content.getTypeColor());
    }

    /**
     * Applies the ad label colour to both the text and a 1dp border. The colour must be a string
     * Color.parseColor accepts, such as "#FF6600", or it throws IllegalArgumentException. The
     * background must be a GradientDrawable, or the cast throws ClassCastException. An empty
     * colour leaves the label as it was.
     */
    private void setTextColor(TextView textView, String color) {
        if (!StringUtils.isEmpty(color)) {
            textView.setTextColor(Color.parseColor(color));

            GradientDrawable gd = (GradientDrawable) textView.getBackground();
            gd.setStroke(
                    App.getInstance().getApplicationContext().getResources().getDimensionPixelSize(R.dimen.height_1dp), Color.parseColor(color));
        }
    }

    /**
     * Binds a three-image ad of type 2006 with a call button and a description. An exception in
     * the image or label part is swallowed, which can leave the row partly bound.
     */
    private void fillItem2006(BaseViewHolder helper, final Rows item) {
        final AdvetiseContent news = item.getAdvetiseContent();

        // The read flag from CacheManager is written back onto the item and turns the title gray.
        // Both branches set the colour, so a recycled holder never keeps the previous row's
        // colour.
        boolean isRead = CacheManager.getInstance().isDetailRead(item.getId());
        int fontSize = (int) PreferenceHelper.getFontSize(App.getInstance().getApplicationContext());
        TextView tittle = helper.getView(R.id.text_title);
        tittle.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        if (isRead) {
            tittle.setTextColor(tittle.getResources().getColor(R.color.gray));
            item.setReaded(true);
        } else {
            item.setReaded(false);
            tittle.setTextColor(tittle.getResources().getColor(R.color.user_center_222222));
        }
        TextView textView = helper.getView(R.id.text_source);

        tittle.setText(Html.fromHtml(news.getTitle() == null ? "" : news.getTitle()));

        List<String> imgList = news.getTitleFilepath();
        try {
            // All three views are reset to def_bg before Glide loads, so a recycled holder does
            // not show old images meanwhile. image_view1 takes path 0 and image_view3 takes path
            // 2. Example: two paths fill image_view1 and image_view2, and image_view3 keeps
            // def_bg. Views are only ever made visible here, never hidden.
            if (imgList.size() > 0) {
                ImageView iv1 = helper.getView(R.id.image_view3);
                ImageView iv2 = helper.getView(R.id.image_view2);
                ImageView iv3 = helper.getView(R.id.image_view1);
                iv3.setImageResource(R.mipmap.def_bg);
                iv2.setImageResource(R.mipmap.def_bg);
                iv1.setImageResource(R.mipmap.def_bg);
                if (imgList.size() > 0) {
                    iv3.setVisibility(View.VISIBLE);
                    Glide.with(iv3.getContext()).load(UriUtil.checkUri(imgList.get(0)))
                            .into(iv3);
                }
                if (imgList.size() > 1) {
                    iv2.setVisibility(View.VISIBLE);
                    Glide.with(iv2.getContext()).load(UriUtil.checkUri(imgList.get(1)))
                            .into(iv2);
                }
                if (imgList.size() > 2) {
                    iv1.setVisibility(View.VISIBLE);
                    Glide.with(iv1.getContext()).load(UriUtil.checkUri(imgList.get(2)))
                            .into(iv1);
                }
            }

            refreshAd(textView, news);

            helper.addOnClickListener(R.id.text_callTel);
            TextView textView1 = helper.getView(R.id.text_ad_desc);
            textView1.setText(news.getRemarks());

            TextView text_ad = (TextView) helper.getView(R.id.text_ad);
            setTextColor(text_ad, news.getTypeColor());
        } catch (final Exception e) {
        }
    }

    /**
     * Binds a single-image ad of type 2005 with a download target and a description. Everything
     * runs inside a try that swallows exceptions.
     */
    private void fillItem2005(BaseViewHolder helper, final Rows item) {
        final AdvetiseContent news = item.getAdvetiseContent();
        try {
            boolean isRead = CacheManager.getInstance().isDetailRead(item.getId());
            int fontSize = (int) PreferenceHelper.getFontSize(App.getInstance().getApplicationContext());
            TextView tittle = helper.getView(R.id.text_title);
            tittle.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
            if (isRead) {
                tittle.setTextColor(tittle.getResources().getColor(R.color.gray));
                item.setReaded(true);
            } else {
                item.setReaded(false);
                tittle.setTextColor(tittle.getResources().getColor(R.color.user_center_222222));
            }
            TextView textView = helper.getView(R.id.text_source);
            ImageView iv3 = helper.getView(R.id.image_view);

            tittle.setText(Html.fromHtml(news.getTitle() == null ? "" : news.getTitle()));

            helper.addOnClickListener(R.id.text_download);

            refreshAd(textView, news);

            List<String> imgList = news.getTitleFilepath();
            // With an empty path list the image view is left exactly as the previous row had it.
            if (imgList.size() > 0) {
                iv3.setImageResource(R.mipmap.def_bg);
                if (imgList.size() > 0) {
                    iv3.setVisibility(View.VISIBLE);
                    Glide.with(iv3.getContext()).load(UriUtil.checkUri(imgList.get(0)))
                            .into(iv3);
                }
            }
            TextView textView1 = helper.getView(R.id.text_ad_desc);
            textView1.setText(news.getRemarks());

            TextView text_ad = (TextView) helper.getView(R.id.text_ad);
            setTextColor(text_ad, news.getTypeColor());
        } catch (final Exception e) {
        }
    }

    /**
     * Binds a single-image ad of type 2004 with no download target and no description.
     */
    private void fillItem2004(BaseViewHolder helper, final Rows item) {
        final AdvetiseContent news = item.getAdvetiseContent();
        try {
            boolean isRead = CacheManager.getInstance().isDetailRead(item.getId());
            int fontSize = (int) PreferenceHelper.getFontSize(App.getInstance().getApplicationContext());
            TextView tittle = helper.getView(R.id.text_title);
            tittle.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
            if (isRead) {
                tittle.setTextColor(tittle.getResources().getColor(R.color.gray));
                item.setReaded(true);
            } else {
                item.setReaded(false);
                tittle.setTextColor(tittle.getResources().getColor(R.color.user_center_222222));
            }
            TextView textView = helper.getView(R.id.text_source);
            ImageView iv3 = helper.getView(R.id.image_view);

            tittle.setText(Html.fromHtml(news.getTitle() == null ? "" : news.getTitle()));

            refreshAd(textView, news);

            List<String> imgList = news.getTitleFilepath();
            if (imgList.size() > 0) {
                iv3.setImageResource(R.mipmap.def_bg);
                if (imgList.size() > 0) {
                    iv3.setVisibility(View.VISIBLE);

                    Glide.with(iv3.getContext()).load(UriUtil.checkUri(imgList.get(0)))
                            .into(iv3);
                }
            }
            TextView text_ad = (TextView) helper.getView(R.id.text_ad);
            setTextColor(text_ad, news.getTypeColor());
        } catch (final Exception e) {

        }
    }

    /**
     * Binds a single-image ad of type 2003. It has the same parts as 2005, except that the source
     * line is set before the image.
     */
    private void fillItem2003(BaseViewHolder helper, final Rows item) {
        final AdvetiseContent news = item.getAdvetiseContent();
        try {
            boolean isRead = CacheManager.getInstance().isDetailRead(item.getId());
            int fontSize = (int) PreferenceHelper.getFontSize(App.getInstance().getApplicationContext());
            TextView tittle = helper.getView(R.id.text_title);
            tittle.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
            if (isRead) {
                tittle.setTextColor(tittle.getResources().getColor(R.color.gray));
                item.setReaded(true);
            } else {
                item.setReaded(false);
                tittle.setTextColor(tittle.getResources().getColor(R.color.user_center_222222));
            }
            TextView textView = helper.getView(R.id.text_source);
            ImageView iv3 = helper.getView(R.id.image_view);

            tittle.setText(Html.fromHtml(news.getTitle() == null ? "" : news.getTitle()));

            helper.addOnClickListener(R.id.text_download);

            refreshAd(textView, news);

            List<String> imgList = news.getTitleFilepath();
            if (imgList.size() > 0) {
                iv3.setImageResource(R.mipmap.def_bg);
                if (imgList.size() > 0) {
                    iv3.setVisibility(View.VISIBLE);
                    Glide.with(iv3.getContext()).load(UriUtil.checkUri(imgList.get(0)))
                            .into(iv3);
                }
            }

            TextView textView1 = helper.getView(R.id.text_ad_desc);
            textView1.setText(news.getRemarks());

            TextView text_ad = (TextView) helper.getView(R.id.text_ad);
            setTextColor(text_ad, news.getTypeColor());
        } catch (final Exception e) {
        }
    }

    /**
     * Binds a three-image ad of type 2002 with a download target and a description. The title is
     * set outside the try, so errors there are not swallowed.
     */
    private void fillItem2002(BaseViewHolder helper, final Rows item) {
        final AdvetiseContent news = item.getAdvetiseContent();

        boolean isRead = CacheManager.getInstance().isDetailRead(item.getId());
        int fontSize = (int) PreferenceHelper.getFontSize(App.getInstance().getApplicationContext());
        TextView tittle = helper.getView(R.id.text_title);
        tittle.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        if (isRead) {
            tittle.setTextColor(tittle.getResources().getColor(R.color.gray));
            item.setReaded(true);
        } else {
            item.setReaded(false);
            tittle.setTextColor(tittle.getResources().getColor(R.color.user_center_222222));
        }
        TextView textView = helper.getView(R.id.text_source);

        tittle.setText(Html.fromHtml(news.getTitle() == null ? "" : news.getTitle()));

        helper.addOnClickListener(R.id.text_download);

        List<String> imgList = news.getTitleFilepath();
        try {
            if (imgList.size() > 0) {
                ImageView iv1 = helper.getView(R.id.image_view3);
                ImageView iv2 = helper.getView(R.id.image_view2);
                ImageView iv3 = helper.getView(R.id.image_view1);
                iv3.setImageResource(R.mipmap.def_bg);
                iv2.setImageResource(R.mipmap.def_bg);
                iv1.setImageResource(R.mipmap.def_bg);
                if (imgList.size() > 0) {
                    iv3.setVisibility(View.VISIBLE);
                    Glide.with(iv3.getContext()).load(UriUtil.checkUri(imgList.get(0)))
                            .into(iv3);
                }
                if (imgList.size() > 1) {
                    iv2.setVisibility(View.VISIBLE);
                    Glide.with(iv2.getContext()).load(UriUtil.checkUri(imgList.get(1)))
                            .into(iv2);
                }
                if (imgList.size() > 2) {
                    iv1.setVisibility(View.VISIBLE);
                    Glide.with(iv1.getContext()).load(UriUtil.checkUri(imgList.get(2)))
                            .into(iv1);
                }
            }

            refreshAd(textView, news);

            TextView textView1 = helper.getView(R.id.text_ad_desc);
            textView1.setText(news.getRemarks());

            TextView text_ad = (TextView) helper.getView(R.id.text_ad);
            setTextColor(text_ad, news.getTypeColor());
        } catch (final Exception e) {
        }
    }

    /**
     * Binds a three-image ad of type 2001 with no download target and no description.
     */
    private void fillItem2001(BaseViewHolder helper, final Rows item) {
        final AdvetiseContent news = item.getAdvetiseContent();

        boolean isRead = CacheManager.getInstance().isDetailRead(item.getId());
        int fontSize = (int) PreferenceHelper.getFontSize(App.getInstance().getApplicationContext());
        TextView tittle = helper.getView(R.id.text_title);
        tittle.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        if (isRead) {
            tittle.setTextColor(tittle.getResources().getColor(R.color.gray));
            item.setReaded(true);
        } else {
            item.setReaded(false);
            tittle.setTextColor(tittle.getResources().getColor(R.color.user_center_222222));
        }
        TextView textView = helper.getView(R.id.text_source);

        tittle.setText(Html.fromHtml(news.getTitle() == null ? "" : news.getTitle()));

        List<String> imgList = news.getTitleFilepath();
        try {
            if (imgList.size() > 0) {
                ImageView iv1 = helper.getView(R.id.image_view3);
                ImageView iv2 = helper.getView(R.id.image_view2);
                ImageView iv3 = helper.getView(R.id.image_view1);
                iv3.setImageResource(R.mipmap.def_bg);
                iv2.setImageResource(R.mipmap.def_bg);
                iv1.setImageResource(R.mipmap.def_bg);
                if (imgList.size() > 0) {
                    iv3.setVisibility(View.VISIBLE);
                    Glide.with(iv3.getContext()).load(UriUtil.checkUri(imgList.get(0)))
                            .into(iv3);
                }
                if (imgList.size() > 1) {
                    iv2.setVisibility(View.VISIBLE);
                    Glide.with(iv2.getContext()).load(UriUtil.checkUri(imgList.get(1)))
                            .into(iv2);
                }
                if (imgList.size() > 2) {
                    iv1.setVisibility(View.VISIBLE);
                    Glide.with(iv1.getContext()).load(UriUtil.checkUri(imgList.get(2)))
                            .into(iv1);
                }
            }

            refreshAd(textView, news);

            TextView text_ad = (TextView) helper.getView(R.id.text_ad);
            setTextColor(text_ad, news.getTypeColor());
        } catch (final Exception e) {
        }
    }

    /**
     * Builds the "advertiser  time" source line. A missing or literal "null" advertiser becomes
     * two spaces, and a missing or "null" date adds two more. Example: advertiser "X" with a date
     * rendered as "1天前" gives "X  1天前".
     */
    private void refreshAd(TextView textView, AdvetiseContent news) {
        String adAndTime = "";
        if (!StringUtils.isEmpty(news.getAdvertiser()) && !"null".equalsIgnoreCase(news.getAdvertiser())) {
            adAndTime = news.getAdvertiser() + "  ";
        } else {
            adAndTime = adAndTime + "  ";
        }

        if (!StringUtils.isEmpty(news.getCreateDate()) && !"null".equalsIgnoreCase(news.getCreateDate())) {
            adAndTime = adAndTime + DateUtil.getTimestampString(news.getCreateDate());
        } else {
            adAndTime = adAndTime + "  ";
        }

        // hide the time when it is more than 3 days ago
        if (DateUtil.getTimestampString(news.getCreateDate()).contains("天前")) {
            // The day count is whatever is left after removing the suffix, and it must parse as an
            // integer. parseInt throws NumberFormatException otherwise, and nothing here catches
            // it. Example: "5天前" leaves "5", which is over 3, so the time is dropped; "2天前" leaves
            // "2" and stays.
            String time = DateUtil.getTimestampString(news.getCreateDate()).replace("天前", "");
            if (!StringUtils.isEmpty(time)) {
                if (Integer.parseInt(time) > 3) {
                    // Every occurrence of the time text in the line is removed, not only the
                    // trailing one.
                    adAndTime = adAndTime.replace(DateUtil.getTimestampString(news.getCreateDate()), "");
                }
            }
        }

        textView.setText(Html.fromHtml(adAndTime == null ? "" : adAndTime));
    }

}
