/*
 * Binds the views of AnswerVisitFragment: the constructor looks up each required view by id in the
 * inflated layout and assigns it into the target's fields, and unbind clears those fields again. A
 * binding can be unbound only once.
 */
package com.galmera.dailynews.question.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.galmera.dailynews.R;
import com.youth.banner.Banner;

/**
 * Keeps the target only until unbind, which sets it to null.
 */
public class AnswerVisitFragment_ViewBinding implements Unbinder {

    private AnswerVisitFragment target;

    @UiThread
    public AnswerVisitFragment_ViewBinding(AnswerVisitFragment target, View source) {
        this.target = target;

        // Every lookup is required. A missing id or wrong view type makes Utils throw, naming the
        // quoted field, so the layout must contain all eleven ids.
        target.mAnimationView = Utils.findRequiredViewAsType(source, R.id.mAnimationView, "field 'mAnimationView'", ImageView.class);
        target.mAnimationRoot = Utils.findRequiredView(source, R.id.mAnimationRoot, "field 'mAnimationRoot'");
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", RelativeLayout.class);
        target.mUpdateView = Utils.findRequiredViewAsType(source, R.id.mUpdateView, "field 'mUpdateView'", RelativeLayout.class);
        target.mUpdateText = Utils.findRequiredViewAsType(source, R.id.mUpdateText, "field 'mUpdateText'", TextView.class);
        target.mBodyView = Utils.findRequiredViewAsType(source, R.id.mBodyView, "field 'mBodyView'", RelativeLayout.class);
        target.mNullView = Utils.findRequiredViewAsType(source, R.id.mNullView, "field 'mNullView'", TextView.class);
        target.mNoMoreView = Utils.findRequiredViewAsType(source, R.id.mNoMoreView, "field 'mNoMoreView'", TextView.class);
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", Banner.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.mRecycleView, "field 'mRecycleView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AnswerVisitFragment target = this.target;
        // A second unbind call fails here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAnimationView = null;
        target.mAnimationRoot = null;
        target.mRootView = null;
        target.mUpdateView = null;
        target.mUpdateText = null;
        target.mBodyView = null;
        target.mNullView = null;
        target.mNoMoreView = null;
        target.mBanner = null;
        target.mSmartRefreshLayout = null;
        target.mRecycleView = null;
    }
}
