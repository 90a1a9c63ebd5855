package android.ccb.llbt.ccbgovpaylibrary;

import android.app.Activity;
import android.ccb.llbt.ccbgovpaylibrary.utils.PayResultCallback;
import android.os.Bundle;

/**
 * Stand-in for CCB gov-pay's SDKWebViewActivity (not served; a billing service): the bank's pay
 * page for the "url" extra. The bank can't be reached, so nothing is paid: it reports "未支付"
 * (unpaid) to the registered callback and closes with RESULT_CANCELED.
 */
public class SDKWebViewActivity extends Activity {

    private static PayResultCallback listener;

    public static void setListener(PayResultCallback callback) {
        listener = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (listener != null) {
            listener.getSDKResult("未支付");
        }
        setResult(RESULT_CANCELED);
        finish();
    }
}
