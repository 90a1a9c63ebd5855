/*
 * Maps each of three DirectMessageBean types to its own layout and binds it. A notice row only
 * shows its remarks; send and receive rows share the time, the emoticon-filtered content and the
 * portrait. A send row also sets its failure mark from the success flag and registers that mark
 * with the item-child click listener.
 */
package com.galmera.dailynews.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellalin.BaseUtils.GlideUtil;
import com.galmera.dailynews.R;
import com.galmera.dailynews.im.jiguang.chat.utils.SimpleCommonUtils;
import com.galmera.dailynews.message.DirectMessageBean;
import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;

import java.util.List;

/**
 * The direct-message chat: the opening notice, the user's own messages (with the resend mark
 * img_fail while one failed) and the other side's messages, each DirectMessageBean of its type.
 */
public class DirectMsgViewAdapter extends BaseMultiItemQuickAdapter<HomeMultiItemEntity, BaseViewHolder> {

    /**
     * A type must be registered here to have a layout; an item whose type was not added cannot be
     * inflated.
     */
    public DirectMsgViewAdapter(List<HomeMultiItemEntity> data) {
        super(data);
        addItemType(DirectMessageBean.TYPE_NOTICE, R.layout.item_direct_msg_notice);
        addItemType(DirectMessageBean.TYPE_SEND, R.layout.item_direct_msg_send);
        addItemType(DirectMessageBean.TYPE_RECEIVE, R.layout.item_direct_msg_receive);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeMultiItemEntity item) {
        // The cast assumes every item in the list is a DirectMessageBean; any other
        // HomeMultiItemEntity would throw ClassCastException.
        DirectMessageBean row = (DirectMessageBean) item;
        if (row.getItemType() == DirectMessageBean.TYPE_NOTICE) {
            TextView tv_notice = helper.getView(R.id.tv_notice);
            tv_notice.setText(row.getRemarks());
            // Returns before the lookups below, which target views of the send and receive
            // layouts.
            return;
        }
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_content = helper.getView(R.id.tv_content);
        ImageView img_portrait = helper.getView(R.id.img_portrait);
        tv_time.setText(row.getUpdateDate());
        SimpleCommonUtils.spannableEmoticonFilter(tv_content, row.getRemarks());
        GlideUtil.with(row.getUserPhoto(), img_portrait);
        if (row.getItemType() == DirectMessageBean.TYPE_SEND) {
            ImageView img_fail = helper.getView(R.id.img_fail);
            // Set in both states because holders are recycled: a successful message must hide a
            // mark left visible by an earlier failed one.
            img_fail.setVisibility(row.isIssuccess() ? View.GONE : View.VISIBLE);
            // Only send rows register img_fail, so receive rows raise no child click.
            helper.addOnClickListener(R.id.img_fail);
        }
    }
}
