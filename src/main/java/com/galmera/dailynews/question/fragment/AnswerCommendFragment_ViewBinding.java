/*
 * Connects AnswerCommendFragment's annotated view fields to views in an inflated layout and
 * disconnects them again. The constructor looks up each id in the source view and assigns the
 * match to its field, casting where a type is given; unbind clears the same fields and the stored
 * target. Each binding object can be unbound once.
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

public class AnswerCommendFragment_ViewBinding implements Unbinder {
  private AnswerCommendFragment target;

  @UiThread
  public AnswerCommendFragment_ViewBinding(AnswerCommendFragment target, View source) {
    this.target = target;

    // The findRequired lookups throw if an id is missing from the layout; the quoted field name
    // goes into that error message.
    target.mAnimationView = Utils.findRequiredViewAsType(source, R.id.mAnimationView, "field 'mAnimationView'", ImageView.class);
    // mAnimationRoot is a plain View, so no type check or cast is applied.
    target.mAnimationRoot = Utils.findRequiredView(source, R.id.mAnimationRoot, "field 'mAnimationRoot'");
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", RelativeLayout.class);
    target.mUpdateView = Utils.findRequiredViewAsType(source, R.id.mUpdateView, "field 'mUpdateView'", RelativeLayout.class);
    target.mUpdateText = Utils.findRequiredViewAsType(source, R.id.mUpdateText, "field 'mUpdateText'", TextView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", Banner.class);
    target.mNullView = Utils.findRequiredViewAsType(source, R.id.mNullView, "field 'mNullView'", TextView.class);
    target.mNoMoreView = Utils.findRequiredViewAsType(source, R.id.mNoMoreView, "field 'mNoMoreView'", TextView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.mRecycleView, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerCommendFragment target = this.target;
    // A second unbind call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every bound field removes the fragment's references to the views of this layout.
    target.mAnimationView = null;
    target.mAnimationRoot = null;
    target.mRootView = null;
    target.mUpdateView = null;
    target.mUpdateText = null;
    target.mBanner = null;
    target.mNullView = null;
    target.mNoMoreView = null;
    target.mSmartRefreshLayout = null;
    target.mRecycleView = null;
  }
}
