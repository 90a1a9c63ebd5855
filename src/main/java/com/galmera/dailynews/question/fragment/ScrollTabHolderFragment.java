/*
 * Base class for the answer pages. It keeps the attached host as a ScrollTabListener while
 * attached and leaves the listener methods for subclasses to implement.
 */
package com.galmera.dailynews.question.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.galmera.dailynews.question.listener.ScrollTabListener;

/**
 * 回答详情的一页：宿主页（实现 ScrollTabListener）即 mScrollTabHolder，页内滚动、评论数、点赞数、关注与下一篇经它交给宿主
 */
public abstract class ScrollTabHolderFragment extends Fragment implements ScrollTabListener {

    protected ScrollTabListener mScrollTabHolder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ScrollTabListener, or this cast throws; after onDetach
        // the field is null, so subclasses must check it first.
        mScrollTabHolder = (ScrollTabListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mScrollTabHolder = null;
    }
}
