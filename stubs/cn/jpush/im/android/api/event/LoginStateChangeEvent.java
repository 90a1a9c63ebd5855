package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.UserInfo;

/**
 * Stand-in for the JMessage IM SDK's LoginStateChangeEvent (not served): the IM session changed;
 * getMyInfo is the logged-in user after the change, null once the session has ended.
 */
public class LoginStateChangeEvent {
    private final UserInfo myInfo;

    public LoginStateChangeEvent(UserInfo myInfo) {
        this.myInfo = myInfo;
    }

    public UserInfo getMyInfo() {
        return myInfo;
    }
}
