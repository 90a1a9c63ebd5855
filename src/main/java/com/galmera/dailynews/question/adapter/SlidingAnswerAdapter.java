package com.galmera.dailynews.question.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.util.SparseArrayCompat;

import com.galmera.dailynews.question.listener.ScrollTabListener;

import java.util.List;

/**
 * The answer pages of the answer details screen, one fragment per answer, swiped one after the
 * other. Each page is also kept as the ScrollTabListener under its position, so the screen can
 * reach a page (to move the shared header, pass counts or load the next answer) before the pager
 * has created it.
 */
public class SlidingAnswerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> mFragments;
    private final SparseArrayCompat<ScrollTabListener> mScrollTabHolders = new SparseArrayCompat<>();

    public SlidingAnswerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
        putScrollTabHolders();
    }

    public SparseArrayCompat<ScrollTabListener> getScrollTabHolders() {
        return mScrollTabHolders;
    }

    private void putScrollTabHolders() {
        for (int i = 0; i < mFragments.size(); i++) {
            mScrollTabHolders.put(i, (ScrollTabListener) mFragments.get(i));
        }
    }

    @Override
    public void notifyDataSetChanged() {
        putScrollTabHolders();
        super.notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
