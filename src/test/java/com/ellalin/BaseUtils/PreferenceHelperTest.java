/*
 * Checks that PreferenceHelper maps the stored font-size name to a pixel size read from dimension
 * resources. With no stored choice it reads the middle size, and the small and large names each
 * read their own dimension.
 */
package com.ellalin.BaseUtils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.galmera.dailynews.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The reader's font size as the detail screens read it.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferenceHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void forget() {
        PreferenceHelper.removePreference("fontSize");
    }

    /**
     * Converts a dimension resource to whole pixels, the measure the comparisons expect with zero
     * tolerance.
     */
    private float px(int dimen) {
        return context.getResources().getDimensionPixelSize(dimen);
    }

    @Test
    public void withoutAChoiceTheFontIsTheMiddleSize() {
        PreferenceHelper.removePreference("fontSize");
        assertEquals("中", PreferenceHelper.getFontSizeName());
        assertEquals(px(R.dimen.textsiz_18px), PreferenceHelper.getFontSize(context), 0f);
    }

    @Test
    public void theSmallAndLargeFontsReadTheirOwnSizes() {
        PreferenceHelper.setFontSize("小");
        assertEquals(px(R.dimen.textsiz_12px), PreferenceHelper.getFontSize(context), 0f);
        PreferenceHelper.setFontSize("大");
        assertEquals("大", PreferenceHelper.getFontSizeName());
        assertEquals(px(R.dimen.textsiz_22px), PreferenceHelper.getFontSize(context), 0f);
    }
}
