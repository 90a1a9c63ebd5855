package com.galmera.dailynews.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.galmera.dailynews.ui.ydmain.BizEntity.Colum;
import com.galmera.dailynews.ui.ydmain.BizListFragment;

import java.util.ArrayList;

/**
 * Column pages with their column names as titles. Both lists are held by reference: callers
 * refill them in place and call notifyDataSetChanged, which then rebuilds every page.
 */
public class BizPagerAdapter extends FragmentStatePagerAdapter {

    private final ArrayList<BizListFragment> fragments;
    private final ArrayList<Colum> colums;

    public BizPagerAdapter(FragmentManager fm, ArrayList<BizListFragment> fragments, ArrayList<Colum> colums) {
        super(fm);
        this.fragments = fragments;
        this.colums = colums;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return colums.get(position).getName();
    }
}
