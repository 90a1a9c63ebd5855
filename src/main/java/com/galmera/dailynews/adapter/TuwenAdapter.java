/*
 * Shows images in a grid from TuwenEntity items. Types 0 and 4 use an empty-slot layout, and types
 * 1 to 3 load an image from the entity's file path. Types 1 and 3 also show a delete icon, whose
 * taps go to the adapter's child-click listener. Each bind makes the image view a square whose
 * side is a fraction of the screen width minus 16dp on each side.
 */
package com.galmera.dailynews.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ellalin.BaseUtils.TDevice;
import com.galmera.dailynews.R;
import com.galmera.dailynews.publish.TuwenEntity;

import java.util.List;

public class TuwenAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public TuwenAdapter(List<MultiItemEntity> data) {
        super(data);

        // For example, a 1080px-wide screen at density 3 gives 1080 - 2*48 = 984px, and 0.33 * 984
        // = 324.72, which truncates to 324px per side.
        itemWidth=(int)(0.33*(TDevice.getScreenWidth()- TDevice.dp2px(16)*2));
        addItemType(0, R.layout.item_tuwen_empty);
        addItemType(1, R.layout.item_tuwen);
        addItemType(2, R.layout.item_tuwen);
        addItemType(3, R.layout.item_tuwen);
        addItemType(4, R.layout.item_tuwen_empty);

        // Every position spans exactly one grid column, whatever its type.
        setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return 1;
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Every item must be a TuwenEntity, because this cast is not checked.
        TuwenEntity dragEntity = (TuwenEntity) item;
        ImageView view = helper.getView(R.id.image_view);
        if(dragEntity.getItemType()==1){
            Glide.with(view.getContext()).load(dragEntity.getFilePath()).apply(new RequestOptions().priority(Priority.HIGH).fitCenter()).into(view);
            ImageView del_img = helper.getView(R.id.del_img);
            del_img.setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.del_img);
        }else if(dragEntity.getItemType()==2){
            Glide.with(view.getContext()).load(dragEntity.getFilePath()).apply(new RequestOptions().priority(Priority.HIGH).fitCenter()).into(view);
        }else if(dragEntity.getItemType()==3){
            Glide.with(view.getContext()).load(dragEntity.getFilePath()).apply(new RequestOptions().priority(Priority.HIGH).fitCenter()).into(view);
            ImageView del_img = helper.getView(R.id.del_img);
            del_img.setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.del_img);
        }

        // Types 3 and 4 use a quarter width, for example 0.25 × 984 = 246px on that screen. The
        // field is set on every bind, so other types get the third width again.
        if(dragEntity.getItemType()==3||dragEntity.getItemType()==4) {
            itemWidth=(int)(0.25*(TDevice.getScreenWidth()- TDevice.dp2px(16)*2));
        } else {
            itemWidth=(int)(0.33*(TDevice.getScreenWidth()- TDevice.dp2px(16)*2));
        }

        // Setting width and height to the same value keeps each cell square. requestLayout makes
        // the new size take effect on a reused view.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height=itemWidth;
        layoutParams.width=itemWidth;

        view.requestLayout();
    }

    /**
     * Holds only the last computed side length, and convert overwrites it before each use.
     */
    private int itemWidth;
}
