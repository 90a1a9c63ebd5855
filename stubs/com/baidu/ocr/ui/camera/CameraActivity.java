package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for Baidu OCR UI's CameraActivity (not served; a device): it would photograph an ID
 * card or a document into the "outputFilePath" extra. There is no camera, so it returns at once
 * with RESULT_CANCELED and writes nothing.
 */
public class CameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
