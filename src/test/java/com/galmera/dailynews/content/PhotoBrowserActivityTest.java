/*
 * Robolectric tests for the photo browser, driven by the intent extras "imageUrls", "curImageUrl"
 * and, optionally, "newsDetail". The tests check the one-based page counter, the pager's position,
 * that a tap on a page finishes the activity, and when the long-press sheet shows its share row.
 * Each test builds its own activity, so nothing carries over between them.
 */
package com.galmera.dailynews.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.galmera.dailynews.R;
import com.galmera.dailynews.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PhotoBrowserActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Three URLs, so the counter always reads "n/3".
     */
    private static final String[] IMAGES = {
            "http://media.example:8064/files/news_n4_1.jpg",
            "http://media.example:8064/files/news_n4_2.jpg",
            "http://media.example:8064/files/news_n4_3.jpg"};

    @Test
    public void opensAtTheTappedImageCountsTheSwipesAndClosesOnATap() {
        // IMAGES[1] is index 1, so the browser should open on page index 1 and show the one-based
        // counter "2/3".
        Intent intent = new Intent().putExtra("imageUrls", IMAGES).putExtra("curImageUrl", IMAGES[1]);
        PhotoBrowserActivity activity = Robolectric.buildActivity(PhotoBrowserActivity.class, intent).setup().get();
        TextView order = activity.findViewById(R.id.photoOrderTv);
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals("2/3", order.getText().toString());
        assertEquals(1, pager.getCurrentItem());

        pager.setCurrentItem(2);
        // Runs pending main-looper work, so the page-change callback that rewrites the counter has
        // run before "3/3" is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3/3", order.getText().toString());

        // Clicks the last child the pager has attached, and expects that tap alone to finish the
        // activity.
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anImageNotInTheListOpensTheFirst() {
        // This URL is not in IMAGES, so the browser is expected to fall back to index 0 and show
        // "1/3".
        Intent intent = new Intent().putExtra("imageUrls", IMAGES).putExtra("curImageUrl", "http://media.example:8064/files/other.jpg");
        PhotoBrowserActivity activity = Robolectric.buildActivity(PhotoBrowserActivity.class, intent).setup().get();
        assertEquals("1/3", ((TextView) activity.findViewById(R.id.photoOrderTv)).getText().toString());
    }

    /**
     * Builds the activity, long-presses the pager's first child and returns the share row from the
     * dialog that the long press opens. The call to ShadowDialog.getLatestDialog relies on that
     * dialog being the newest one shown.
     */
    private static View longPressSheet(Intent intent) {
        PhotoBrowserActivity activity = Robolectric.buildActivity(PhotoBrowserActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        pager.getChildAt(0).performLongClick();
        return ShadowDialog.getLatestDialog().findViewById(R.id.tv_share);
    }

    @Test
    public void theLongPressSheetOffersSharingOnlyWithTheArticle() {
        Intent bare = new Intent().putExtra("imageUrls", IMAGES).putExtra("curImageUrl", IMAGES[0]);
        assertEquals(View.GONE, longPressSheet(bare).getVisibility());

        // Copies the bare intent and adds only a JSON "newsDetail" string, so the article is the
        // only difference between the two cases.
        Intent withArticle = new Intent(bare).putExtra("newsDetail",
                "{\"status\":200,\"data\":{\"id\":\"n4\",\"title\":\"旭阳镇柑橘喜获丰收 果农忙采摘\",\"content\":\"<p>果农们正抢抓晴好天气采摘销售。</p>\"}}");
        assertEquals(View.VISIBLE, longPressSheet(withArticle).getVisibility());
    }
}
