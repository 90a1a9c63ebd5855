package cn.jpush.im.android.api.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the JMessage IM SDK's UserInfo (not served): a registered IM user, their name,
 * nickname, avatar (a file path or URL) and extras.
 */
public class UserInfo {
    /** The profile fields JMessageClient.updateMyInfo can change. */
    public enum Field {
        nickname, extras
    }

    private final String userName;
    private final String appKey;
    private String nickname;
    private String avatar;
    private Map<String, String> extras = new HashMap<>();

    UserInfo(String userName, String appKey, String avatar) {
        this.userName = userName;
        this.appKey = appKey;
        this.avatar = avatar;
    }

    UserInfo copy() {
        UserInfo copy = new UserInfo(userName, appKey, avatar);
        copy.nickname = nickname;
        copy.extras = new HashMap<>(extras);
        return copy;
    }

    /** Takes the given field from another copy of this user's info. */
    void update(Field field, UserInfo from) {
        if (field == Field.nickname) {
            nickname = from.nickname;
        } else {
            extras = new HashMap<>(from.extras);
        }
    }

    public String getUserName() {
        return userName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /** The nickname, or the user name while the user has none. */
    public String getDisplayName() {
        return nickname == null || nickname.isEmpty() ? userName : nickname;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getExtra(String key) {
        return extras.get(key);
    }

    public void setUserExtras(Map<String, String> extras) {
        this.extras = extras == null ? new HashMap<String, String>() : new HashMap<>(extras);
    }

    /**
     * Decodes the avatar off the main thread, from its file or, for a URL, from its stream, and
     * answers on the main thread: 0 with the bitmap, or an error code and no bitmap.
     */
    public void getAvatarBitmap(final GetAvatarBitmapCallback callback) {
        final String source = avatar;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                if (source != null && !source.isEmpty()) {
                    if (source.contains("://")) {
                        try (InputStream in = new URL(source).openStream()) {
                            bitmap = BitmapFactory.decodeStream(in);
                        } catch (IOException e) {
                            LocalImService.log("avatar " + source + ": " + e);
                        }
                    } else {
                        bitmap = BitmapFactory.decodeFile(source);
                    }
                }
                final Bitmap result = bitmap;
                final int code = result == null ? LocalImService.ERR_NO_AVATAR : LocalImService.OK;
                LocalImService.onMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.gotResult(code, LocalImService.describe(code), result);
                    }
                });
            }
        }).start();
    }
}
