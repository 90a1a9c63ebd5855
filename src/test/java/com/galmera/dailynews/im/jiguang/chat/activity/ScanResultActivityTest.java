package com.galmera.dailynews.im.jiguang.chat.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.galmera.dailynews.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScanResultActivityTest {

    @Test
    public void showsTheScannedText() {
        Intent intent = new Intent().putExtra("result", "http://h5.news.example/card?id=u1001");
        ScanResultActivity activity = Robolectric.buildActivity(ScanResultActivity.class, intent).setup().get();
        assertEquals("http://h5.news.example/card?id=u1001", ((TextView) activity.findViewById(R.id.tv_scanResult)).getText().toString());
    }
}
