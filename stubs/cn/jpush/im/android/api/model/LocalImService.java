/*
 * Imitates the JMessage IM cloud and client inside one process. Accounts, groups, chat rooms and
 * conversations live in static maps guarded by one lock, and each call answers its callback on the
 * main thread at once rather than after a server round trip. Sending copies a message into each
 * recipient's conversation while holding the lock. Outside the lock it then answers the sender and
 * hands events to the registered receivers by reflection, with a status-bar notification whose tap
 * comes back through a broadcast as a NotificationClickEvent.
 */
package cn.jpush.im.android.api.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.ChatRoomMessageEvent;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.api.BasicCallback;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the JMessage IM cloud and the SDK's client state (not served, and the cloud can't
 * be had): an in-process IM service behind JMessageClient and ChatRoomManager. It keeps the
 * registered users and each one's conversations for as long as the process runs. Every user
 * logged in here stays logged in until logout() ends the session of the current one, so a
 * message sent to another logged-in user (or group member, or chat room member) reaches the
 * registered event receivers at once, with a notification whose tap becomes a
 * NotificationClickEvent. Callbacks answer on the main thread.
 */
public final class LocalImService {
    static final int OK = 0;
    /** Codes the callers test. */
    static final int ERR_NOT_REGISTERED = 801003;
    static final int ERR_NOT_LOGGED_IN = 871300;
    /** Codes no caller tells apart: any code but 0 is a failure to them. */
    static final int ERR_WRONG_PASSWORD = 898001;
    static final int ERR_REGISTERED_ALREADY = 898002;
    static final int ERR_EMPTY_NAME_OR_PASSWORD = 898003;
    static final int ERR_UNKNOWN_TARGET = 898004;
    static final int ERR_NOT_MEMBER = 898005;
    static final int ERR_NO_AVATAR = 898006;

    private static final String TAG = "JMessage";
    private static final String CHANNEL = "im";
    private static final String EXTRA_MESSAGE_ID = "message_id";

    private static final Object LOCK = new Object();
    /**
     * Accounts exist only in this process's memory, so every user and conversation is gone once
     * the process ends, whereas JMessage keeps them on its server.
     */
    private static final Map<String, Account> accounts = new HashMap<>();
    private static final Map<Long, ChatRoomInfo> rooms = new HashMap<>();
    private static final Map<Long, GroupInfo> groups = new HashMap<>();
    /** the names of the groups the app's server holds from its start, by gid */
    private static final Map<Long, String> groupNames = new HashMap<>();
    /**
     * Users stay in this set when another one logs in, so one process receives live messages for
     * several users at once, while a JMessage client holds a single signed-in user.
     */
    private static final Set<String> loggedIn = new LinkedHashSet<>();
    private static final List<Object> receivers = new ArrayList<>();
    private static final Map<Integer, Message> notified = new HashMap<>();
    private static String current;
    private static int lastMessageId;
    private static Context context;
    private static String appKey = "";
    private static boolean debug;

    private static class Account {
        final UserInfo info;
        final String password;
        final List<Conversation> conversations = new ArrayList<>();
        final Map<Long, Conversation> rooms = new HashMap<>();
        final Set<Long> quietGroups = new LinkedHashSet<>();

        Account(UserInfo info, String password) {
            this.info = info;
            this.password = password;
        }
    }

    private LocalImService() {
    }

    /**
     * Starts this process's client: no receivers and nobody logged in yet (registered users and
     * their conversations stay). Takes this app's key from the manifest's JPUSH_APPKEY meta-data
     * and listens for taps on the message notifications.
     */
    public static void init(Context appContext) {
        synchronized (LOCK) {
            receivers.clear();
            loggedIn.clear();
            current = null;
            notified.clear();
        }
        context = appContext.getApplicationContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("JPUSH_APPKEY") != null) {
                appKey = String.valueOf(info.metaData.get("JPUSH_APPKEY"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            log("no package info: " + e);
        }
        BroadcastReceiver tapReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                Message message;
                synchronized (LOCK) {
                    message = notified.remove(intent.getIntExtra(EXTRA_MESSAGE_ID, 0));
                }
                if (message != null) {
                    post(new NotificationClickEvent(message));
                }
            }
        };
        IntentFilter filter = new IntentFilter(tapAction());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(tapReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(tapReceiver, filter);
        }
    }

    public static void setDebug(boolean enable) {
        debug = enable;
    }

    static void log(String text) {
        if (debug) {
            Log.d(TAG, text);
        }
    }

    public static void addReceiver(Object receiver) {
        synchronized (LOCK) {
            if (!receivers.contains(receiver)) {
                receivers.add(receiver);
            }
        }
    }

    public static void removeReceiver(Object receiver) {
        synchronized (LOCK) {
            receivers.remove(receiver);
        }
    }

    public static void register(String userName, String password, String nickname, String avatar,
                                Map<String, String> extras, BasicCallback callback) {
        int code;
        synchronized (LOCK) {
            if (isEmpty(userName) || isEmpty(password)) {
                code = ERR_EMPTY_NAME_OR_PASSWORD;
            } else if (accounts.containsKey(userName)) {
                code = ERR_REGISTERED_ALREADY;
            } else {
                UserInfo info = new UserInfo(userName, appKey, avatar);
                info.setNickname(nickname);
                info.setUserExtras(extras);
                accounts.put(userName, new Account(info, password));
                code = OK;
            }
        }
        log("register " + userName + ": " + code);
        answer(callback, code);
    }

    public static void login(String userName, String password, BasicCallback callback) {
        int code;
        synchronized (LOCK) {
            Account account = accounts.get(userName);
            if (account == null) {
                code = ERR_NOT_REGISTERED;
            } else if (!account.password.equals(password)) {
                code = ERR_WRONG_PASSWORD;
            } else {
                loggedIn.add(userName);
                current = userName;
                code = OK;
            }
        }
        log("login " + userName + ": " + code);
        answer(callback, code);
    }

    /** Ends the current user's session and tells the receivers that nobody is logged in now. */
    public static void logout() {
        synchronized (LOCK) {
            if (current == null) {
                return;
            }
            log("logout " + current);
            loggedIn.remove(current);
            current = null;
        }
        post(new LoginStateChangeEvent(null));
    }

    /** A copy of the logged-in user's info, to change and hand to updateMyInfo; null if none. */
    public static UserInfo myInfo() {
        synchronized (LOCK) {
            return current == null ? null : accounts.get(current).info.copy();
        }
    }

    public static void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
        int code;
        synchronized (LOCK) {
            if (current == null) {
                code = ERR_NOT_LOGGED_IN;
            } else {
                accounts.get(current).info.update(field, info);
                code = OK;
            }
        }
        answer(callback, code);
    }

    static void setNoDisturb(long groupId, int noDisturb, BasicCallback callback) {
        int code;
        synchronized (LOCK) {
            if (current == null) {
                code = ERR_NOT_LOGGED_IN;
            } else {
                if (noDisturb == 1) {
                    accounts.get(current).quietGroups.add(groupId);
                } else {
                    accounts.get(current).quietGroups.remove(groupId);
                }
                code = OK;
            }
        }
        answer(callback, code);
    }

    static UserInfo userInfo(String userName) {
        synchronized (LOCK) {
            Account account = accounts.get(userName);
            return account == null ? null : account.info;
        }
    }

    static int nextMessageId() {
        synchronized (LOCK) {
            return ++lastMessageId;
        }
    }

    /** The logged-in user's one-to-one and group conversations; empty while nobody is. */
    public static List<Conversation> conversations() {
        synchronized (LOCK) {
            return current == null ? new ArrayList<Conversation>()
                    : new ArrayList<>(accounts.get(current).conversations);
        }
    }

    public static Conversation singleConversation(String userName, String targetAppKey) {
        synchronized (LOCK) {
            return current == null || !isThisApp(targetAppKey) ? null
                    : find(accounts.get(current), ConversationType.single, userName);
        }
    }

    static Conversation createSingleConversation(String userName, String targetAppKey) {
        synchronized (LOCK) {
            if (current == null || !isThisApp(targetAppKey)) {
                return null;
            }
            return conversationWith(accounts.get(current), current, ConversationType.single, userName, null);
        }
    }

    public static Conversation groupConversation(long groupId) {
        synchronized (LOCK) {
            return current == null ? null
                    : find(accounts.get(current), ConversationType.group, String.valueOf(groupId));
        }
    }

    /**
     * Makes a group as the app's server does when a user creates one: owned by the creator, with
     * the creator and the members it names (user names) that are registered here; the others join
     * when they open its conversation.
     */
    public static void createGroup(long groupId, String groupName, String owner, List<String> members) {
        synchronized (LOCK) {
            List<String> registered = new ArrayList<>();
            List<String> named = new ArrayList<>(members);
            named.add(0, owner);
            for (String member : named) {
                if (accounts.containsKey(member) && !registered.contains(member)) {
                    registered.add(member);
                }
            }
            groups.put(groupId, new GroupInfo(groupId, groupName, owner, registered));
        }
    }

    /** Names a group the app's server holds from its start (its data's): made here on first use, it carries the name. */
    public static void nameGroup(long groupId, String groupName) {
        synchronized (LOCK) {
            groupNames.put(groupId, groupName);
        }
    }

    /**
     * Joins the current user to the group and answers with their conversation; a group the
     * server has not made (the seeded ones) is made on first use, by the name the server gave it,
     * and owned by its first user.
     */
    static Conversation createGroupConversation(long groupId) {
        // Opening a group conversation here also adds the current user to the group, which
        // JMessage's createGroupConversation does not do: it only makes the local conversation.
        synchronized (LOCK) {
            if (current == null) {
                return null;
            }
            GroupInfo group = groups.get(groupId);
            if (group == null) {
                String name = groupNames.containsKey(groupId) ? groupNames.get(groupId) : String.valueOf(groupId);
                group = new GroupInfo(groupId, name, current, new ArrayList<String>());
                groups.put(groupId, group);
            }
            if (!group.members.contains(current)) {
                group.members.add(current);
            }
            return conversationWith(accounts.get(current), current, ConversationType.group, String.valueOf(groupId), group);
        }
    }

    /** The current user leaves the group: its messages reach them no more. */
    public static void exitGroup(long groupId, BasicCallback callback) {
        int code;
        synchronized (LOCK) {
            GroupInfo group = groups.get(groupId);
            if (current == null) {
                code = ERR_NOT_LOGGED_IN;
            } else if (group == null || !group.members.remove(current)) {
                code = ERR_NOT_MEMBER;
            } else {
                code = OK;
            }
        }
        answer(callback, code);
    }

    public static Conversation chatRoomConversation(long roomId) {
        synchronized (LOCK) {
            return current == null ? null : accounts.get(current).rooms.get(roomId);
        }
    }

    /** Enters the room (made on first entry) and answers with the user's conversation in it. */
    public static void enterChatRoom(long roomId, final RequestCallback<Conversation> callback) {
        final int code;
        final Conversation conversation;
        synchronized (LOCK) {
            if (current == null) {
                code = ERR_NOT_LOGGED_IN;
                conversation = null;
            } else {
                ChatRoomInfo room = rooms.get(roomId);
                if (room == null) {
                    room = new ChatRoomInfo(roomId);
                    rooms.put(roomId, room);
                }
                room.members.add(current);
                Account account = accounts.get(current);
                if (!account.rooms.containsKey(roomId)) {
                    account.rooms.put(roomId, new Conversation(current, ConversationType.chatroom,
                            String.valueOf(roomId), room));
                }
                conversation = account.rooms.get(roomId);
                code = OK;
            }
        }
        onMain(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, describe(code), conversation);
            }
        });
    }

    public static void leaveChatRoom(long roomId, BasicCallback callback) {
        int code;
        synchronized (LOCK) {
            ChatRoomInfo room = rooms.get(roomId);
            if (current == null) {
                code = ERR_NOT_LOGGED_IN;
            } else if (room == null || !room.members.remove(current)) {
                code = ERR_NOT_MEMBER;
            } else {
                accounts.get(current).rooms.remove(roomId);
                code = OK;
            }
        }
        answer(callback, code);
    }

    /**
     * Sends a message of the current user's: it is stored in their conversation as sent or
     * failed, and a received copy goes into each recipient's conversation. The sender's callback
     * answers first, then the logged-in recipients' receivers get their events.
     */
    public static void send(Message message) {
        List<Message> received = new ArrayList<>();
        List<Boolean> quiet = new ArrayList<>();
        int code;
        synchronized (LOCK) {
            Conversation conversation = message.conversation();
            List<String> recipients = new ArrayList<>();
            if (!conversation.owner.equals(current)) {
                code = ERR_NOT_LOGGED_IN;
            } else if (conversation.getType() == ConversationType.single) {
                code = accounts.containsKey(conversation.getTargetId()) ? OK : ERR_UNKNOWN_TARGET;
                recipients.add(conversation.getTargetId());
            } else {
                Object target = conversation.getTargetInfo();
                Iterable<String> members = target instanceof GroupInfo ? ((GroupInfo) target).members
                        : ((ChatRoomInfo) target).members;
                for (String member : members) {
                    recipients.add(member);
                }
                code = recipients.contains(current) ? OK : ERR_NOT_MEMBER;
            }
            message.status = code == OK ? MessageStatus.send_success : MessageStatus.send_fail;
            conversation.add(message);
            for (int i = 0; code == OK && i < recipients.size(); i++) {
                String name = recipients.get(i);
                if (name.equals(current)) {
                    continue;
                }
                Account account = accounts.get(name);
                Conversation theirs = conversation.getType() == ConversationType.chatroom
                        ? account.rooms.get(Long.parseLong(conversation.getTargetId()))
                        : conversationWith(account, name, conversation.getType(),
                        conversation.getType() == ConversationType.single ? current : conversation.getTargetId(),
                        conversation.getTargetInfo());
                Message copy = message.receivedInto(theirs);
                theirs.add(copy);
                if (loggedIn.contains(name)) {
                    received.add(copy);
                    quiet.add(conversation.getType() == ConversationType.group
                            && account.quietGroups.contains(Long.parseLong(conversation.getTargetId())));
                }
            }
        }
        log("send " + message.id + " to " + message.getTargetID() + ": " + code);
        answer(message.onSendComplete, code);
        for (int i = 0; i < received.size(); i++) {
            Message copy = received.get(i);
            if (copy.getTargetType() == ConversationType.chatroom) {
                post(new ChatRoomMessageEvent(Collections.singletonList(copy)));
            } else {
                post(new MessageEvent(copy));
                if (!quiet.get(i)) {
                    notifyReceived(copy);
                }
            }
        }
    }

    private static Conversation find(Account account, ConversationType type, String targetId) {
        for (Conversation conversation : account.conversations) {
            if (conversation.getType() == type && conversation.getTargetId().equals(targetId)) {
                return conversation;
            }
        }
        return null;
    }

    private static Conversation conversationWith(Account account, String owner, ConversationType type,
                                                 String targetId, Object target) {
        Conversation conversation = find(account, type, targetId);
        if (conversation == null) {
            conversation = new Conversation(owner, type, targetId, target);
            account.conversations.add(conversation);
        }
        return conversation;
    }

    /** An empty key names this app, and so does any key while the manifest names none. */
    private static boolean isThisApp(String targetAppKey) {
        return isEmpty(targetAppKey) || isEmpty(appKey) || targetAppKey.equals(appKey);
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    private static String tapAction() {
        return context.getPackageName() + ".IM_NOTIFICATION_TAP";
    }

    /** Shows the received message in the status bar; a tap posts a NotificationClickEvent. */
    private static void notifyReceived(Message message) {
        if (context == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "IM", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        String text;
        if (message.getContent() instanceof TextContent) {
            text = ((TextContent) message.getContent()).getText();
        } else if (message.getContent() instanceof PromptContent) {
            text = ((PromptContent) message.getContent()).getPromptText();
        } else {
            text = "[" + message.getContentType().name() + "]";
        }
        Intent tap = new Intent(tapAction()).setPackage(context.getPackageName())
                .putExtra(EXTRA_MESSAGE_ID, message.id);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(message.getFromUser().getDisplayName())
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(context, message.id, tap, flags));
        synchronized (LOCK) {
            notified.put(message.id, message);
        }
        manager.notify(TAG, message.id, builder.build());
    }

    static String describe(int code) {
        switch (code) {
            case OK:
                return "Success";
            case ERR_NOT_REGISTERED:
                return "user not registered";
            case ERR_NOT_LOGGED_IN:
                return "not logged in";
            case ERR_WRONG_PASSWORD:
                return "wrong password";
            case ERR_REGISTERED_ALREADY:
                return "user registered already";
            case ERR_EMPTY_NAME_OR_PASSWORD:
                return "user name or password empty";
            case ERR_UNKNOWN_TARGET:
                return "target user not registered";
            case ERR_NOT_MEMBER:
                return "not a member";
            case ERR_NO_AVATAR:
                return "no avatar";
            default:
                return "error " + code;
        }
    }

    private static void answer(final BasicCallback callback, final int code) {
        if (callback == null) {
            return;
        }
        onMain(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, describe(code));
            }
        });
    }

    /** Runs now on the main thread, or posts there from any other. */
    static void onMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    /**
     * Hands the event to every receiver's public onEvent (on this thread) and onEventMainThread
     * (on the main thread) that takes it.
     */
    private static void post(final Object event) {
        List<Object> targets;
        synchronized (LOCK) {
            targets = new ArrayList<>(receivers);
        }
        for (final Object receiver : targets) {
            for (final Method method : receiver.getClass().getMethods()) {
                Class<?>[] parameters = method.getParameterTypes();
                if (parameters.length != 1 || !parameters[0].isInstance(event)) {
                    continue;
                }
                Runnable call = new Runnable() {
                    @Override
                    public void run() {
                        invoke(receiver, method, event);
                    }
                };
                if (method.getName().equals("onEvent")) {
                    call.run();
                } else if (method.getName().equals("onEventMainThread")) {
                    onMain(call);
                }
            }
        }
    }

    private static void invoke(Object receiver, Method method, Object event) {
        try {
            method.setAccessible(true);
            method.invoke(receiver, event);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
        }
    }
}
