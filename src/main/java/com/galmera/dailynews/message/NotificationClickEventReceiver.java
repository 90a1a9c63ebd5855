/*
 * Listens for clicks on IM notifications and opens the matching screen. The constructor registers
 * the instance with the IM client, so it receives events from then on. A group message with a
 * "gid" extra opens that group chat, and one without it opens FragmentActivity. For a single chat,
 * a target equal to the cached "direct_edition" id opens the editor chat, and any other target
 * opens MsgChatActivity. A click whose message is null, or a group message with null content,
 * opens nothing.
 */
package com.galmera.dailynews.message;

import android.content.Context;
import android.util.Log;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.NotificationClickEvent;

import com.ellalin.BaseUtils.CacheManager;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.galmera.FragmentActivity;
import com.galmera.dailynews.im.jiguang.chat.activity.ChatActivity;
import com.galmera.dailynews.im.jiguang.chat.pickerimage.utils.StringUtil;

public class NotificationClickEventReceiver {
    private Context mContext;

    public NotificationClickEventReceiver(Context context) {
        this.mContext = context;
        JMessageClient.registerEventReceiver(this);
    }

    /**
     * 处理推送,点击跳转
     */
    public void onEvent(NotificationClickEvent event) {
        if (event.getMessage() == null) {
            return;
        }
        // Logs the full message as JSON.
        Log.i("tag", event.getMessage().toJson());
        if (event.getMessage().getTargetType() == ConversationType.group) {
            MessageContent content = event.getMessage().getContent();
            if (content != null) {
                String gid = content.getStringExtra("gid");
                String groupName = event.getMessage().getTargetName();
                if (StringUtil.isEmpty(gid)) {
                    FragmentActivity.getInstance(mContext);
                } else {
                    //跳转至聊天页面
                    ChatActivity.getInstance(mContext,groupName,gid);
                }
            }
        } else {
            // The cached editor id is read again here, so the comparison uses whatever value is
            // stored at click time.
            if (event.getMessage().getTargetID().equals(CacheManager.getInstance().readNewByPageFlag
                    ("direct_edition"))) {
                ChatActivity.getSingleInstance(mContext,"小编",CacheManager.getInstance().readNewByPageFlag
                        ("direct_edition"));
            } else {
                // Opens the plain chat screen with an empty photo and an empty yidahao id, so no
                // presenter call is made when sending from it.
                UiNavigateUtil.startMsgChatActivity(mContext, event.getMessage().getTargetID(),
                        event.getMessage().getTargetName(), "", "");
            }

        }
    }
}
