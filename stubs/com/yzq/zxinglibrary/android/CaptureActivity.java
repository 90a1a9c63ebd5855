package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for yzq zxing's CaptureActivity (not served): the scanner needs a camera, which is not
 * there. It hands back RESULT_OK with "codedContent" only when the intent that started it brings
 * that content (as a host that scanned for it would); otherwise RESULT_CANCELED.
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String content = getIntent().getStringExtra("codedContent");
        if (content != null) {
            setResult(RESULT_OK, new Intent().putExtra("codedContent", content));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
