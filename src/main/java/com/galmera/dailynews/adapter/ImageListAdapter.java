/*
 * Binds album tiles for a two-column grid, setting each tile's height from the activity's display
 * width. setActivity must be called before the first bind, since convert reads the window metrics
 * through it. setType decides whether an album without an id is drawn as the add tile.
 */
package com.galmera.dailynews.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galmera.dailynews.R;
import com.galmera.dailynews.group.entity.AlbumBean;
import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;
import com.galmera.dailynews.util.StringUtils;

import java.util.List;

/**
 * The group's albums as square tiles, two to a row across the activity's width: name and remarks
 * of each AlbumBean. With type 1 the blank AlbumBean the screen puts first is the "new album"
 * tile.
 */
public class ImageListAdapter extends BaseQuickAdapter<HomeMultiItemEntity, BaseViewHolder> {

    /**
     * Must match the grid's column count; the height is widthPixels / 2, e.g. a 1080 px wide
     * display gives 540 px tiles.
     */
    private static final int COLUMNS = 2;

    private Activity activity;
    private int type;

    public ImageListAdapter(List<HomeMultiItemEntity> data) {
        super(R.layout.item_album, data);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeMultiItemEntity item) {
        AlbumBean album = (AlbumBean) item;
        // Metrics are read on every bind, so a width change such as a rotation applies to rows
        // bound afterwards.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The row's existing layout params are modified, so the row must already have params from
        // being inflated into its parent.
        ViewGroup.LayoutParams params = helper.itemView.getLayoutParams();
        params.height = metrics.widthPixels / COLUMNS;
        helper.itemView.setLayoutParams(params);

        ImageView img_album = helper.getView(R.id.img_album);
        TextView tv_album_name = helper.getView(R.id.tv_album_name);
        TextView tv_album_remark = helper.getView(R.id.tv_album_remark);
        // Only with type 1 does an empty id mean the add tile; with any other type, an album
        // without an id shows as a normal tile with its own name and remarks.
        if (type == 1 && StringUtils.isEmpty(album.getId())) {
            img_album.setImageResource(R.drawable.icon_add_friend_img);
            tv_album_name.setText("新建相册");
            // The remark is cleared so a recycled tile does not keep a previous album's remarks.
            tv_album_remark.setText("");
        } else {
            img_album.setImageResource(R.drawable.icon_group_file_img_gray);
            tv_album_name.setText(album.getName());
            tv_album_remark.setText(album.getRemarks());
        }
    }
}
