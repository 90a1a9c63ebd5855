package com.android.camera;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the platform camera's CameraActivity (not served; a device): started for
 * MediaStore.ACTION_VIDEO_CAPTURE, it has no camera to record with, so it returns at once with
 * RESULT_CANCELED and no video.
 */
public class CameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
