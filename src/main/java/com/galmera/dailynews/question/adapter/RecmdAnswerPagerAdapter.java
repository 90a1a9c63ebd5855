/*
 * Serves a prebuilt list of RecommdAnswerFragment pages to a view pager, titling each page with
 * the Colum at the same index. The page count comes from the fragment list, so the name list needs
 * at least as many entries, in matching order.
 */
package com.galmera.dailynews.question.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.galmera.dailynews.question.fragment.RecommdAnswerFragment;
import com.galmera.dailynews.ui.ydmain.BizEntity.Colum;

import java.util.ArrayList;

public class RecmdAnswerPagerAdapter extends FragmentStatePagerAdapter {
    private final ArrayList<RecommdAnswerFragment> colums;
    private final ArrayList<Colum> columsName;// 成员属性：栏目（对象）集合

    public RecmdAnswerPagerAdapter(FragmentManager fm,
                                   ArrayList<RecommdAnswerFragment> colums, ArrayList<Colum> columsName) {
        super(fm);
        this.colums = colums;
        this.columsName = columsName;
    }

    @Override
    public Fragment getItem(int position) {
        return colums.get(position);
    }

    @Override
    public int getCount() {
        return colums.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A name list shorter than the fragment list throws IndexOutOfBoundsException here.
        return columsName.get(position).getName();
    }
}
