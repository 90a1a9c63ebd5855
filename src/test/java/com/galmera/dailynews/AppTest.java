package com.galmera.dailynews;

import static org.junit.Assert.assertTrue;

import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void umengsCommonSdkCompletesItsInitWithItsAsmsPart() {
        // without umeng-asms the SDK stops its init at once and toasts that the part is missing
        assertTrue(UMConfigure.isInit);
    }
}
