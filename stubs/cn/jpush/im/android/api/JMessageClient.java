package cn.jpush.im.android.api;

import android.content.Context;

import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.LocalImService;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;
import cn.jpush.im.api.BasicCallback;

import java.util.List;

/**
 * Stand-in for the JMessage IM SDK's JMessageClient (not served): the client calls, answered by
 * the in-process LocalImService. Callbacks answer 0 on success; login answers 801003 for a user
 * not registered, and sending answers 871300 while its sender is not logged in.
 */
public class JMessageClient {

    /** msgRoaming does not apply: conversations stay in this process and are not fetched. */
    public static void init(Context context, boolean msgRoaming) {
        LocalImService.init(context);
    }

    /** Logs the service's registrations, logins and sends. */
    public static void setDebugMode(boolean enable) {
        LocalImService.setDebug(enable);
    }

    /** The receiver's public onEvent/onEventMainThread methods get the events they take. */
    public static void registerEventReceiver(Object receiver) {
        LocalImService.addReceiver(receiver);
    }

    public static void unRegisterEventReceiver(Object receiver) {
        LocalImService.removeReceiver(receiver);
    }

    public static void register(String userName, String password, BasicCallback callback) {
        LocalImService.register(userName, password, null, null, null, callback);
    }

    public static void register(String userName, String password, RegisterOptionalUserInfo optionalUserInfo,
                                BasicCallback callback) {
        LocalImService.register(userName, password, optionalUserInfo.getNickname(), optionalUserInfo.getAvatar(),
                optionalUserInfo.getExtras(), callback);
    }

    public static void login(String userName, String password, BasicCallback callback) {
        LocalImService.login(userName, password, callback);
    }

    public static void logout() {
        LocalImService.logout();
    }

    public static UserInfo getMyInfo() {
        return LocalImService.myInfo();
    }

    /** Stores the given field of userInfo (a changed getMyInfo copy) as the logged-in user's. */
    public static void updateMyInfo(UserInfo.Field field, UserInfo userInfo, BasicCallback callback) {
        LocalImService.updateMyInfo(field, userInfo, callback);
    }

    public static List<Conversation> getConversationList() {
        return LocalImService.conversations();
    }

    public static Conversation getSingleConversation(String userName, String appKey) {
        return LocalImService.singleConversation(userName, appKey);
    }

    public static Conversation getGroupConversation(long groupId) {
        return LocalImService.groupConversation(groupId);
    }

    /** The logged-in user's conversation in a chat room they have entered, else null. */
    public static Conversation getChatRoomConversation(long roomId) {
        return LocalImService.chatRoomConversation(roomId);
    }

    /** The logged-in user leaves the group. */
    public static void exitGroup(long groupId, BasicCallback callback) {
        LocalImService.exitGroup(groupId, callback);
    }

    public static void sendMessage(Message message) {
        LocalImService.send(message);
    }
}
