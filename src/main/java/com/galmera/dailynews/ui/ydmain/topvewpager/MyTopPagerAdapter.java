/*
 * Pages through news rows, inflating an item_top_pager view for each position with the row's title
 * and first picture, and opening the row's detail screen on a tap. Each page view is also the key
 * object returned from instantiateItem, which is why isViewFromObject compares by identity and
 * destroyItem removes the object as a view.
 */
package com.galmera.dailynews.ui.ydmain.topvewpager;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellalin.BaseUtils.GlideUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.ellalin.BaseUtils.UriUtil;
import com.galmera.dailynews.R;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.Rows;

import java.util.List;

/**
 * The feed's top news pager: one page per row with its first picture and its title; a tap opens
 * the row's detail screen.
 */
public class MyTopPagerAdapter extends PagerAdapter {

    /**
     * Must be a FragmentActivity, because the tap handler casts it to one.
     */
    private Context mContext;
    private List<Rows> mList;

    public MyTopPagerAdapter(Context context, List<Rows> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as no pages.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Rows row = mList.get(position);
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_top_pager, container, false);
        ImageView img_top = (ImageView) view.findViewById(R.id.img_top);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(row.getTitle());
        // A row with no picture path keeps the layout's default image.
        if (!TextUtils.isEmpty(row.getTitleFilePath())) {
            // The path can hold several comma-separated entries and only the first is shown, so
            // "a.jpg,b.jpg" loads a.jpg after UriUtil.checkUri.
            GlideUtil.with(UriUtil.checkUri(row.getTitleFilePath().split(",")[0]), img_top);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiNavigateUtil.startDetailActivity((FragmentActivity) mContext, row, "");
            }
        });
        // A PagerAdapter adds its page to the container itself; the pager does not do it.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
