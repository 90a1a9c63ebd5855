package com.galmera.dailynews;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void umengsCommonSdkStartsWithItsAsmsPart() throws Exception {
        // the SDK tells of a missing part from a thread of its own, soon after App.onCreate
        Thread.sleep(2000);
        assertFalse(ShadowToast.showedToast("SDK 初始化失败，请检查是否集成umeng-asms-1.2.X.aar库。"));
    }
}
