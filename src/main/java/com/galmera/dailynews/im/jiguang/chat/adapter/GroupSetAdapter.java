package com.galmera.dailynews.im.jiguang.chat.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellalin.BaseUtils.GlideUtil;
import com.galmera.dailynews.R;
import com.galmera.dailynews.im.jiguang.chat.model.Member;
import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;

import java.util.List;

/**
 * The member grid of the group settings: each member's avatar and nickname, then the "add" cell
 * and, for those who may remove members, the "del" cell (Members with those ids).
 */
public class GroupSetAdapter extends BaseQuickAdapter<HomeMultiItemEntity, BaseViewHolder> {

    public GroupSetAdapter(List<HomeMultiItemEntity> data) {
        super(R.layout.item_group_set, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeMultiItemEntity item) {
        Member member = (Member) item;
        ImageView img_photo = helper.getView(R.id.img_photo);
        TextView tv_name = helper.getView(R.id.tv_name);
        if ("add".equals(member.getId())) {
            img_photo.setImageResource(R.drawable.icon_add_friend_img);
            tv_name.setText("");
        } else if ("del".equals(member.getId())) {
            img_photo.setImageResource(R.drawable.icon_delete_friend_img);
            tv_name.setText("");
        } else {
            GlideUtil.with(member.getPhoto(), img_photo);
            tv_name.setText(member.getNickName());
        }
    }
}
