package cn.jpush.im.android.api.callback;

/**
 * Stand-in for the JMessage IM SDK's RequestCallback (not served): the answer to an IM call that
 * yields a result, a response code (0 = success), its description and the result.
 */
public abstract class RequestCallback<T> {
    public abstract void gotResult(int responseCode, String responseMessage, T result);
}
