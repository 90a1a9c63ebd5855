/*
 * Binds each pickable user row and keeps the picks in selectedUser, in the order they were tapped.
 * A row click toggles the user in that list, updates its check box and calls showSelected.
 * showSelected rebuilds the photo list from selectedUser and hands it to the SelectAddAdapter
 * behind the strip. Every item must be a Member or a FollowBean, because anything that is not a
 * Member is cast to FollowBean.
 */
package com.galmera.dailynews.im.jiguang.chat.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellalin.BaseUtils.GlideUtil;
import com.galmera.dailynews.R;
import com.galmera.dailynews.follow.FollowBean;
import com.galmera.dailynews.im.jiguang.chat.model.Member;
import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A pick list of users (FollowBean friends, or Member group members) with a check box each. A tap
 * on a row picks or unpicks the user; the picked users' avatars show in the strip above the list
 * (the GridView in the HorizontalScrollView), which grows with them and scrolls to the newest.
 */
public class GroupAdapter extends BaseQuickAdapter<HomeMultiItemEntity, BaseViewHolder> {

    private final HorizontalScrollView scrollViewSelected;
    private final GridView imageSelectedGridView;
    private final SelectAddAdapter selectAddAdapter;
    /**
     * Picks in tap order, matched with equals. getSelectedUser hands out this list itself.
     */
    private final ArrayList<HomeMultiItemEntity> selectedUser = new ArrayList<>();

    public GroupAdapter(List<HomeMultiItemEntity> data, HorizontalScrollView scrollViewSelected,
                        GridView imageSelectedGridView, SelectAddAdapter selectAddAdapter) {
        super(R.layout.item_select_friend, data);
        this.scrollViewSelected = scrollViewSelected;
        this.imageSelectedGridView = imageSelectedGridView;
        this.selectAddAdapter = selectAddAdapter;
    }

    public ArrayList<HomeMultiItemEntity> getSelectedUser() {
        return selectedUser;
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeMultiItemEntity item) {
        final CheckBox cb_select = helper.getView(R.id.cb_select);
        ImageView img_photo = helper.getView(R.id.img_photo);
        TextView tv_name = helper.getView(R.id.tv_name);
        GlideUtil.with(photoOf(item), img_photo);
        tv_name.setText(nameOf(item));
        // Set on every bind because rows are recycled. Without it, a reused row would keep the
        // previous user's check mark.
        cb_select.setChecked(selectedUser.contains(item));
        // The listener captures this item and this row's check box; rebinding the row replaces it.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedUser.contains(item)) {
                    selectedUser.remove(item);
                } else {
                    selectedUser.add(item);
                }
                // Read back from the list rather than flipped, so the box always matches
                // selectedUser.
                cb_select.setChecked(selectedUser.contains(item));
                showSelected();
            }
        });
    }

    /**
     * Sizes the avatar strip to one column per pick and scrolls it to its end.
     */
    private void showSelected() {
        List<String> photos = new ArrayList<>();
        for (HomeMultiItemEntity user : selectedUser) {
            photos.add(photoOf(user));
        }
        // If the cell dimension is 60 px and there are 3 picks, the grid becomes 180 px wide with
        // 3 columns of 60 px in one row.
        int cell = imageSelectedGridView.getResources().getDimensionPixelSize(R.dimen.adapters_select_cell);
        ViewGroup.LayoutParams params = imageSelectedGridView.getLayoutParams();
        // The width is set explicitly so all picks sit in a single row inside the horizontal
        // scroll view.
        params.width = cell * photos.size();
        imageSelectedGridView.setLayoutParams(params);
        imageSelectedGridView.setNumColumns(photos.size());
        imageSelectedGridView.setColumnWidth(cell);
        selectAddAdapter.setPhotos(photos);
        // Posted so the scroll runs after the new width is laid out; scrolling at once would stop
        // at the old end.
        scrollViewSelected.post(new Runnable() {
            @Override
            public void run() {
                scrollViewSelected.fullScroll(View.FOCUS_RIGHT);
            }
        });
    }

    private static String photoOf(HomeMultiItemEntity user) {
        return user instanceof Member ? ((Member) user).getPhoto() : ((FollowBean) user).getPhoto();
    }

    private static String nameOf(HomeMultiItemEntity user) {
        return user instanceof Member ? ((Member) user).getNickName() : ((FollowBean) user).getNickName();
    }
}
