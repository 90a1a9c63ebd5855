package cn.jpush.im.android.api.model;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the JMessage IM SDK's ChatRoomInfo (not served): a chat room, its id and the user
 * names of those who have entered it.
 */
public class ChatRoomInfo {
    private final long roomID;
    final Set<String> members = new LinkedHashSet<>();

    ChatRoomInfo(long roomID) {
        this.roomID = roomID;
    }

    public long getRoomID() {
        return roomID;
    }
}
