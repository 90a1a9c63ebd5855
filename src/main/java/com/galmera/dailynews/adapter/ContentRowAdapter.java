/*
 * Fills collection rows from Rows entities: the title, an info line built from a source name and
 * the publish time, and an image view that is hidden when there is no cover path.
 */
package com.galmera.dailynews.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellalin.BaseUtils.DateUtil;
import com.ellalin.BaseUtils.GlideUtil;
import com.galmera.dailynews.R;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.Rows;

import java.util.List;

/**
 * Content rows (item_collection_row): the title, the source (else the author) with the publish time, and the
 * first cover image when there is one.
 */
public class ContentRowAdapter extends BaseQuickAdapter<Rows, BaseViewHolder> {

    public ContentRowAdapter(List<Rows> data) {
        super(R.layout.item_collection_row, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Rows item) {
        ((TextView) helper.getView(R.id.text_title)).setText(item.getTitle());
        // An empty or null data source falls back to the create user, e.g. source "" with creator
        // "editor" gives "editor  " before the time; if that is null too, the info line is only
        // the time.
        String source = TextUtils.isEmpty(item.getDataSource()) ? item.getCreateUser() : item.getDataSource();
        ((TextView) helper.getView(R.id.text_info)).setText((source == null ? "" : source + "  ")
                + DateUtil.getTimestampString(item.getPublishTime()));
        ImageView image = helper.getView(R.id.image);
        String cover = item.getTitleFilePath();
        // Visibility is set in both branches because holders are recycled, so a row without a
        // cover must hide an image view an earlier row made visible.
        if (TextUtils.isEmpty(cover)) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            // The cover field may list several paths separated by commas, and only the first is
            // loaded, e.g. "a.jpg,b.jpg" loads "a.jpg".
            GlideUtil.with(cover.split(",")[0], image);
        }
    }
}
