package cn.jpush.im.api;

/**
 * Stand-in for the JMessage IM SDK's BasicCallback (not served): the answer to an IM call, a
 * response code (0 = success) and its description.
 */
public abstract class BasicCallback {
    public abstract void gotResult(int responseCode, String responseMessage);
}
