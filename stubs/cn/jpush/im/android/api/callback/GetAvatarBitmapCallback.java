package cn.jpush.im.android.api.callback;

import android.graphics.Bitmap;

/**
 * Stand-in for the JMessage IM SDK's GetAvatarBitmapCallback (not served): the answer to
 * UserInfo.getAvatarBitmap, a response code (0 = success), its description and the avatar.
 */
public abstract class GetAvatarBitmapCallback {
    public abstract void gotResult(int responseCode, String responseMessage, Bitmap avatarBitmap);
}
