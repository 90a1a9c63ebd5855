package com.galmera.dailynews.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.galmera.dailynews.R;
import com.galmera.dailynews.ServedTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoBrowserActivityTest extends ServedTestBase {

    private static final String[] IMAGES = {
            "http://media.example:8064/files/news_n4_1.jpg",
            "http://media.example:8064/files/news_n4_2.jpg",
            "http://media.example:8064/files/news_n4_3.jpg"};

    @Test
    public void opensAtTheTappedImageCountsTheSwipesAndClosesOnATap() {
        Intent intent = new Intent().putExtra("imageUrls", IMAGES).putExtra("curImageUrl", IMAGES[1]);
        PhotoBrowserActivity activity = Robolectric.buildActivity(PhotoBrowserActivity.class, intent).setup().get();
        TextView order = activity.findViewById(R.id.photoOrderTv);
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals("2/3", order.getText().toString());
        assertEquals(1, pager.getCurrentItem());

        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3/3", order.getText().toString());

        pager.getChildAt(pager.getChildCount() - 1).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anImageNotInTheListOpensTheFirst() {
        Intent intent = new Intent().putExtra("imageUrls", IMAGES).putExtra("curImageUrl", "http://media.example:8064/files/other.jpg");
        PhotoBrowserActivity activity = Robolectric.buildActivity(PhotoBrowserActivity.class, intent).setup().get();
        assertEquals("1/3", ((TextView) activity.findViewById(R.id.photoOrderTv)).getText().toString());
    }
}
