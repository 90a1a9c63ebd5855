/*
 * Binds each row of the group list from a GroupData. The photo is loaded into the avatar, and the
 * name, subtitle and last time fill text views. The join label and its color depend on hasJoined.
 * Items arrive as HomeMultiItemEntity and are cast, so the list must hold only GroupData.
 * setContext must run before rows are bound, because the label color is resolved through that
 * context.
 */
package com.galmera.dailynews.group.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellalin.BaseUtils.GlideUtil;
import com.galmera.dailynews.R;
import com.galmera.dailynews.group.entity.GroupInfoEntity;
import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;

import java.util.List;

/**
 * The groups a user can chat in: avatar, name, the last message and its time, and whether the
 * user has joined it yet. Every entry is a GroupInfoEntity.GroupData.
 */
public class GroupChatAdapter extends BaseQuickAdapter<HomeMultiItemEntity, BaseViewHolder> {

    /**
     * Set only through setContext, and convert reads resource colors from it, so a null value
     * fails on the first bind.
     */
    private Context context;

    public GroupChatAdapter(List<HomeMultiItemEntity> data) {
        super(R.layout.item_group_chat, data);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeMultiItemEntity item) {
        GroupInfoEntity.GroupData group = (GroupInfoEntity.GroupData) item;
        ImageView img_photo = helper.getView(R.id.img_photo);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_join = helper.getView(R.id.tv_join);
        GlideUtil.with(group.getPhoto(), img_photo);
        tv_name.setText(group.getName());
        ((TextView) helper.getView(R.id.tv_message)).setText(group.getSubTitle());
        ((TextView) helper.getView(R.id.tv_time)).setText(group.getLastTime());
        // Only the value 1 counts as joined; 0 or any other number shows the join prompt in red.
        if (group.getHasJoined() == 1) {
            tv_join.setText("已加入");
            tv_join.setTextColor(context.getResources().getColor(R.color.gray));
        } else {
            tv_join.setText("加入");
            tv_join.setTextColor(context.getResources().getColor(R.color.red));
        }
    }
}
