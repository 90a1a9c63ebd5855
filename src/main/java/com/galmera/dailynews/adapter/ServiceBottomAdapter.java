/*
 * Binds a mixed list with four view types: section titles, service entries, hot service entries
 * and followed-user tiles. Title, item and hot rows are ServiceEntity objects, and follow rows are
 * Follow objects. convert casts by item type without checking. Icons and photos load through
 * Glide. The title text size is read from the stored font-size preference on every bind, so a
 * changed preference applies to titles as they are rebound.
 */
package com.galmera.dailynews.adapter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ellalin.BaseUtils.Logger;
import com.ellalin.BaseUtils.PreferenceHelper;
import com.galmera.dailynews.App;
import com.galmera.dailynews.R;
import com.galmera.dailynews.follow.Follow;
import com.galmera.dailynews.ui.ydmain.BizEntity.ServiceEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ServiceBottomAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public ServiceBottomAdapter(List<MultiItemEntity> data) {
        super(data);

        // Each type constant declared at the bottom of the class selects one layout, and convert
        // switches on the same constants.
        addItemType(TITLE, R.layout.item_service_title);
        addItemType(ITEM, R.layout.item_service_item);
        addItemType(HOTITEM, R.layout.item_service_hot);
        addItemType(FOLLOW, R.layout.item_followed);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case TITLE:
                ServiceEntity title = (ServiceEntity) item;

                Logger.d(TAG, item.getItemType() + "====TITLE=======");

               // The preference value is truncated to an int and applied in sp units; for example,
               // 16.5 becomes 16.
               int fontSize = (int) PreferenceHelper.getFontSize(App.getInstance().getApplicationContext());
                TextView serviceTitle = helper.getView(R.id.text_view);
                serviceTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontSize);
                serviceTitle.setText(title.getTitle());
                break;
            case ITEM:
                ServiceEntity entity = (ServiceEntity) item;
                TextView serviceName = helper.getView(R.id.text_view);
                serviceName.setText(entity.getServiceName());
                CircleImageView imageView = helper.getView(R.id.image_view);

                Logger.d(TAG, item.getItemType() + "=====ITEM======" + entity.getServiceIcon());
                Glide.with(imageView.getContext()).load(entity.getServiceIcon()).into(imageView);

                break;
            // Hot entries are bound exactly like ordinary entries, and only their layout differs.
            case HOTITEM:
                ServiceEntity hotentity = (ServiceEntity) item;
                TextView hotserviceName = helper.getView(R.id.text_view);
                hotserviceName.setText(hotentity.getServiceName());
                CircleImageView imageView1 = helper.getView(R.id.image_view);

                Logger.d(TAG, item.getItemType() + "=====ITEM======" + hotentity.getServiceIcon());
                Glide.with(imageView1.getContext()).load(hotentity.getServiceIcon()).into(imageView1);
                break;
            case FOLLOW:
                Follow follow = (Follow)item;
                TextView text_view = helper.getView(R.id.text_view);
                text_view.setText(follow.getFollowedusername());
                CircleImageView image_view = helper.getView(R.id.image_view);
                ImageView image_view1 = helper.getView(R.id.image_view1);
                ImageView img_v = helper.getView(R.id.img_v);
                // The placeholder shows while the photo loads, and the same image is shown if
                // loading fails.
                RequestOptions options = new RequestOptions().placeholder(R.mipmap.ahg)
                        .error(R.mipmap.ahg);

                // identifyInfo counts as absent when it is empty, null, or the literal text
                // "null", and only then is the badge hidden.
                if(TextUtils.isEmpty(follow.getIdentifyInfo()) || "null".equals(follow.getIdentifyInfo())){
                    img_v.setVisibility(View.GONE);
                }else{
                    img_v.setVisibility(View.VISIBLE);
                }

                // A Follow whose user name is exactly "关注更多" is treated as the add-more tile. Its
                // avatar circle is made INVISIBLE rather than GONE, so it still takes up layout
                // space, and a fixed add icon loads into the second image view.
                if(follow.getFollowedusername()!=null && "关注更多".equals(follow.getFollowedusername())){
                    image_view.setVisibility(View.INVISIBLE);
                    image_view1.setVisibility(View.VISIBLE);
                    Glide.with(image_view1.getContext()).load(R.mipmap.add_follow_new).into(image_view1);
                }else{
                    // Both image views get their visibility set in each branch, so a holder reused
                    // between an add tile and a real user shows only one image.
                    image_view.setVisibility(View.VISIBLE);
                    image_view1.setVisibility(View.INVISIBLE);
                    Glide.with(image_view.getContext()).load(follow.getFollowedUserPhoto()).apply(options).into(image_view);
                }
                break;
        }

    }

    /**
     * These are the item-type values that convert switches on, and the list's entities must report
     * one of them to be bound.
     */
    public static final int TITLE = 0;
    public static final int ITEM = 1;
    public static final int HOTITEM = 2;
    public static final int FOLLOW = 3;

}
