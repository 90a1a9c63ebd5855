package cn.jpush.im.android.api.options;

import java.util.Map;

/**
 * Stand-in for the JMessage IM SDK's RegisterOptionalUserInfo (not served): the nickname, avatar
 * and extras a user is registered with.
 */
public class RegisterOptionalUserInfo {
    private String nickname;
    private String avatar;
    private Map<String, String> extras;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public Map<String, String> getExtras() {
        return extras;
    }
}
