/*
 * Keeps a listener in step with which emoticon set is showing. setAdapter reports set 0 at once,
 * and afterwards every page selection that changes the position reports the new set. Since each
 * set is one page, the page index reported within the set is always 0.
 */
package com.galmera.dailynews.im.jiguang.chat.utils.keyboard.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.galmera.dailynews.im.jiguang.chat.utils.keyboard.adpater.PageSetAdapter;
import com.galmera.dailynews.im.jiguang.chat.utils.keyboard.data.PageSetEntity;

import java.util.List;

/**
 * 表情页的 ViewPager：PageSetAdapter 每组表情一页，翻到另一组时回调 emoticonSetChanged 和 playTo
 * （组内页号）。
 */
public class EmoticonsFuncView extends ViewPager {

    public interface OnEmoticonsPageViewListener {
        void emoticonSetChanged(PageSetEntity pageSetEntity);

        void playTo(int position, PageSetEntity pageSetEntity);

        void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity);
    }

    private PageSetAdapter mPageSetAdapter;
    private OnEmoticonsPageViewListener mOnEmoticonsPageViewListener;
    private int mCurrentPagePosition;

    public EmoticonsFuncView(Context context) {
        this(context, null);
    }

    public EmoticonsFuncView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // checkPageChange runs before the position is updated, so it compares against the
                // previous page.
                checkPageChange(position);
                mCurrentPagePosition = position;
            }
        });
    }

    public void setOnIndicatorListener(OnEmoticonsPageViewListener listener) {
        mOnEmoticonsPageViewListener = listener;
    }

    /**
     * This is an overload, not an override of ViewPager.setAdapter(PagerAdapter): a call through a
     * PagerAdapter-typed reference skips this bookkeeping. The listener must be set first, or the
     * initial report of set 0 is lost.
     */
    public void setAdapter(PageSetAdapter adapter) {
        super.setAdapter(adapter);
        mPageSetAdapter = adapter;
        mCurrentPagePosition = 0;
        List<PageSetEntity> pageSets = adapter.getPageSetEntityList();
        if (mOnEmoticonsPageViewListener != null && !pageSets.isEmpty()) {
            mOnEmoticonsPageViewListener.emoticonSetChanged(pageSets.get(0));
            mOnEmoticonsPageViewListener.playTo(0, pageSets.get(0));
        }
    }

    /** 翻到这一组表情的第一页 */
    public void setCurrentPageSet(PageSetEntity pageSetEntity) {
        if (mPageSetAdapter == null) {
            return;
        }
        // indexOf uses equals, which PageSetEntity does not override, so only the same instance
        // held by the adapter matches; anything else yields -1 and nothing happens.
        int page = mPageSetAdapter.getPageSetEntityList().indexOf(pageSetEntity);
        if (page >= 0) {
            setCurrentItem(page);
        }
    }

    /** PageSetAdapter 每组只占一页，所以翻页就是换组，组内页号总是 0 */
    private void checkPageChange(int position) {
        // Example: with sets A and B, swiping from page 0 to 1 reports B and playTo(0, B);
        // selecting the current page again reports nothing.
        if (mPageSetAdapter == null || mOnEmoticonsPageViewListener == null || position == mCurrentPagePosition) {
            return;
        }
        PageSetEntity pageSetEntity = mPageSetAdapter.getPageSetEntityList().get(position);
        mOnEmoticonsPageViewListener.emoticonSetChanged(pageSetEntity);
        mOnEmoticonsPageViewListener.playTo(0, pageSetEntity);
    }
}
