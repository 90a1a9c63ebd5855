package android.ccb.llbt.ccbgovpaylibrary.utils;

/**
 * Stand-in for CCB gov-pay's PayResultCallback (not served): where the bank's pay page reports
 * how a payment ended, as a message for the user.
 */
public interface PayResultCallback {
    void getSDKResult(String messageInfo);
}
