package com.ellalin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellalin.BaseUtils.PreferenceHelper;
import com.galmera.dailynews.R;

/**
 * 引导页。启动时第一次进来翻完引导页再进启动页（SplashActivity），以后直接进启动页；
 * from=inner（设置里打开）时只翻看引导页，看完回到原页面。
 */
public class WelcomeActivity extends BasicActivity {

    /**
     * 引导页已看过
     */
    private static final String GUIDE_SHOWN = "guideShown";

    /**
     * Image resources for the guide pages in display order; the pager count and last-page check
     * both come from this array's length.
     */
    private static final int[] PAGES = {R.drawable.welcome_page_1, R.drawable.welcome_page_2, R.drawable.welcome_page_3};

    /**
     * True only when the extra from equals "inner". Any other value, or none, counts as
     * launch-time entry.
     */
    private boolean fromInner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // isSwipe is cleared so a right swipe on the pager can't close the guide.
        isSwipe = false;
        super.onCreate(savedInstanceState);
        fromInner = "inner".equals(getIntent().getStringExtra("from"));
        // A launch after the guide was seen skips the layout entirely and goes straight on.
        // Opening from inside the app always shows the pages.
        if (!fromInner && PreferenceHelper.getBoolean(GUIDE_SHOWN)) {
            enter();
            return;
        }
        setContentView(R.layout.activity_welcome);
        final TextView btn_enter = findViewById(R.id.btn_enter);
        btn_enter.setText(fromInner ? "返回" : "立即体验");
        btn_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enter();
            }
        });
        ViewPager view_pager = findViewById(R.id.view_pager);
        view_pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages are the ImageViews themselves, so the key returned from instantiateItem is
                // the view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView page = new ImageView(container.getContext());
                page.setScaleType(ImageView.ScaleType.CENTER_CROP);
                page.setImageResource(PAGES[position]);
                // Each page must be added to the container here and returned. destroyItem removes
                // it when the pager drops the page.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        view_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three pages, the button appears only at position 2 and is hidden again on
                // swiping back.
                btn_enter.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * 看过引导页：启动时进启动页，设置里打开时回到设置
     */
    private void enter() {
        // The flag is set on both paths, so opening the guide from inside the app also marks it as
        // seen.
        PreferenceHelper.setBooleanParam(GUIDE_SHOWN, true);
        if (!fromInner) {
            // Only the launch path starts SplashActivity; from inside the app, finish() alone
            // returns to the previous page.
            startActivity(new Intent(this, SplashActivity.class));
        }
        finish();
    }
}
