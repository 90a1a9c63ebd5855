/*
 * Feeds a view pager with prebuilt live fragments and tab titles from two parallel lists, where
 * fragment i pairs with column i's name. getCount follows only the fragment list, so the column
 * list must be at least as long.
 */
package com.galmera.dailynews.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.galmera.dailynews.ui.ydmain.BizEntity.Colum;
import com.galmera.dailynews.video.LiveFragment;

import java.util.ArrayList;

public class LivePagerAdapter extends FragmentStatePagerAdapter {

    private final ArrayList<LiveFragment> colums;
    private final ArrayList<Colum> columsName;

    public LivePagerAdapter(FragmentManager fm, ArrayList<LiveFragment> colums, ArrayList<Colum> columsName) {
        super(fm);
        this.colums = colums;

        this.columsName = columsName;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the prebuilt fragment at this index instead of creating a new one.
        return colums.get(position);
    }

    @Override
    public int getCount() {
        return colums.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return columsName.get(position).getName();
    }
}
