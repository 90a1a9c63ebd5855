package cn.jpush.im.android.api;

import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.LocalImService;
import cn.jpush.im.api.BasicCallback;

/**
 * Stand-in for the JMessage IM SDK's ChatRoomManager (not served): the logged-in user enters and
 * leaves chat rooms of the in-process LocalImService, by room id.
 */
public class ChatRoomManager {

    public static void enterChatRoom(long roomId, RequestCallback<Conversation> callback) {
        LocalImService.enterChatRoom(roomId, callback);
    }

    public static void leaveChatRoom(long roomId, BasicCallback callback) {
        LocalImService.leaveChatRoom(roomId, callback);
    }
}
