/*
 * Renders the private chat list built by PrivateChatActivity, mapping each entry's item type to
 * one of three row layouts: a hint line, a message sent by the signed-in user and a received
 * message. convert dispatches on the type and casts each bound entry to PrivateChatListBean, so
 * entries of types 0 to 2 must be that bean. Sent and received rows share the same steps for text,
 * emoticons, avatar and an optional time label. Only sent rows also get a bubble background chosen
 * from the stored theme.
 */
package com.galmera.dailynews.im.jiguang.chat.activity;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ellalin.BaseUtils.DateUtil;
import com.ellalin.BaseUtils.ImageLoader;
import com.ellalin.BaseUtils.PreferenceHelper;
import com.galmera.dailynews.R;
import com.galmera.dailynews.im.jiguang.chat.database.PrivateChatListBean;
import com.galmera.dailynews.im.jiguang.chat.pickerimage.utils.StringUtil;
import com.galmera.dailynews.im.jiguang.chat.utils.SimpleCommonUtils;
import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;
import com.galmera.dailynews.util.StringUtils;

import java.util.List;

/**
 * 私信的聊天的列表
 */
public class PrivateChatAdapter extends BaseMultiItemQuickAdapter<HomeMultiItemEntity, BaseViewHolder> {

    /**
     * These values must match what PrivateChatActivity passes to setItemType; the constructor
     * binds each one to a layout.
     */
    public static final int TYPE_NOTIFICATION = 0;
    public static final int TYPE_SEND = 1;
    public static final int TYPE_RECEIVE = 2;

    public PrivateChatAdapter(List<HomeMultiItemEntity> data) {
        super(data);
        // 提示语
        addItemType(TYPE_NOTIFICATION, R.layout.item_private_chat_notifi_text);
        // 自己
        addItemType(TYPE_SEND, R.layout.jmui_chat_item_send_text);
        // 非自己
        addItemType(TYPE_RECEIVE, R.layout.jmui_chat_item_receive_text);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final HomeMultiItemEntity item) {
        int type = item.getItemType();
        Log.i("tag", type + "");
        // Rows of type -5 are left unbound, and any type other than 0, 1 or 2 also binds nothing.
        if (type == -5)
            return;

        if (type == TYPE_NOTIFICATION) {
            fillItem0(helper, (PrivateChatListBean) item);
        }
        if (type == TYPE_SEND) {
            fillItem1(helper, (PrivateChatListBean) item);
        }
        if (type == TYPE_RECEIVE) {
            fillItem2(helper, (PrivateChatListBean) item);
        }
    }

    // 提示语
    private void fillItem0(final BaseViewHolder helper, PrivateChatListBean item) {
        // The hint layout reuses the jmui_send_time_txt id for its text and shows the bean's
        // remarks.
        TextView content = helper.getView(R.id.jmui_send_time_txt);
        content.setText(item.getRemarks());
    }

    // 自己的聊天类型
    private void fillItem1(final BaseViewHolder helper, PrivateChatListBean item) {
        TextView sendTimeTv = helper.getView(R.id.jmui_send_time_txt);
        TextView contentTv = helper.getView(R.id.jmui_msg_content);
        contentTv.setVisibility(View.VISIBLE);
        SimpleDraweeView avatar = helper.getView(R.id.jmui_avatar_iv);
        contentTv.setText(item.getRemarks());
        // The text is first set plainly and then passed through the emoticon filter with the same
        // remarks.
        SimpleCommonUtils.spannableEmoticonFilter(contentTv, item.getRemarks());

        if (item != null) {
            String avatarUrl = item.getUserPhoto();
            // An avatar URL that either string helper treats as empty falls back to the default
            // head icon; otherwise the image loader fetches the URL.
            if (StringUtil.isEmpty(avatarUrl)) {
                avatar.setImageResource(R.drawable.jmui_head_icon);
            } else if (StringUtils.isEmpty(avatarUrl)) {
                avatar.setImageResource(R.drawable.jmui_head_icon);
            } else {
                ImageLoader.getInstance().disPlayImage(avatar, avatarUrl);
            }
        } else
            avatar.setImageResource(R.drawable.jmui_head_icon);

        // The time label is filled only when the activity flagged a gap over five minutes.
        // Otherwise it is cleared, which also resets a recycled view.
        if (item.isTime()) {
            sendTimeTv.setText(DateUtil.getTimestampString(item.getCreateDate()));
        } else {
            sendTimeTv.setText("");
        }
        // Only sent bubbles follow the theme; received bubbles keep the layout's own background.
        updateSengBgTheme(contentTv);
    }

    // 非自己的聊天类型
    private void fillItem2(final BaseViewHolder helper, PrivateChatListBean item) {
        TextView sendTimeTv = helper.getView(R.id.jmui_send_time_txt);
        TextView contentTv = helper.getView(R.id.jmui_msg_content);
        contentTv.setVisibility(View.VISIBLE);
        SimpleDraweeView avatar = helper.getView(R.id.jmui_avatar_iv);
        contentTv.setText(item.getRemarks());
        SimpleCommonUtils.spannableEmoticonFilter(contentTv, item.getRemarks());
        if (item != null) {
            String avatarUrl = item.getUserPhoto();
            if (StringUtil.isEmpty(avatarUrl)) {
                avatar.setImageResource(R.drawable.jmui_head_icon);
            } else if (StringUtils.isEmpty(avatarUrl)) {
                avatar.setImageResource(R.drawable.jmui_head_icon);
            } else {
                ImageLoader.getInstance().disPlayImage(avatar, avatarUrl);
            }
        } else
            avatar.setImageResource(R.drawable.jmui_head_icon);

        if (item.isTime()) {
            sendTimeTv.setText(DateUtil.getTimestampString(item.getCreateDate()));
        } else {
            sendTimeTv.setText("");
        }
    }

    /**
     * Reads the theme preference, defaulting to 0, and picks the bubble: 0 default, 1 blue, 2
     * violet, 3 orange. Any other value, or a null view, leaves the current background unchanged.
     */
    public void updateSengBgTheme(View sendBg) {
        if (sendBg == null) {
            return;
        }
        if (PreferenceHelper.getInt("theme", 0) == 0) {
            sendBg.setBackgroundResource(R.drawable.jmui_msg_send_bg);
        } else if (PreferenceHelper.getInt("theme", 0) == 1) {
            sendBg.setBackgroundResource(R.drawable.msg_bg_blue);
        } else if (PreferenceHelper.getInt("theme", 0) == 2) {
            sendBg.setBackgroundResource(R.drawable.msg_bg_violet);
        } else if (PreferenceHelper.getInt("theme", 0) == 3) {
            sendBg.setBackgroundResource(R.drawable.msg_bg_orange);
        }
    }
}
