package com.ellalin.BaseUtils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.galmera.dailynews.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The reader's font size as the detail screens read it, and the stored lists (city history,
 * recent services, push lists).
 */
@RunWith(RobolectricTestRunner.class)
public class PreferenceHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void forget() {
        PreferenceHelper.removePreference("fontSize");
        PreferenceHelper.removePreference("history_city");
    }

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

    @Test
    public void aStoredListKeepsEachEntryOnce() {
        PreferenceHelper.setList("history_city", Arrays.asList("荣县", "富顺", "荣县"));
        List<String> cities = PreferenceHelper.getList("history_city");
        Collections.sort(cities);
        assertEquals(Arrays.asList("富顺", "荣县"), cities);
    }

    @Test
    public void aListNeverStoredReadsEmpty() {
        assertEquals(0, PreferenceHelper.getList("history_city").size());
    }
}
