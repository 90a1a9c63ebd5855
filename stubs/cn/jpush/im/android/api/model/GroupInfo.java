package cn.jpush.im.android.api.model;

import cn.jpush.im.api.BasicCallback;

import java.util.List;

/**
 * Stand-in for the JMessage IM SDK's GroupInfo (not served): an IM group, its id, name, owner and
 * members' user names.
 */
public class GroupInfo {
    private final long groupID;
    final String groupName;
    private final String groupOwner;
    final List<String> members;

    GroupInfo(long groupID, String groupName, String groupOwner, List<String> members) {
        this.groupID = groupID;
        this.groupName = groupName;
        this.groupOwner = groupOwner;
        this.members = members;
    }

    public long getGroupID() {
        return groupID;
    }

    public String getGroupOwner() {
        return groupOwner;
    }

    /** 1 silences the logged-in user's notifications of this group's messages, 0 brings them back. */
    public void setNoDisturb(int noDisturb, BasicCallback callback) {
        LocalImService.setNoDisturb(groupID, noDisturb, callback);
    }
}
