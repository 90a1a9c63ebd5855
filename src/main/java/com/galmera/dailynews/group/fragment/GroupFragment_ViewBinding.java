/*
 * Connects GroupFragment's empty-message TextView and its plain RecyclerView to views in the given
 * layout by id. unbind releases both fields and the target. Because target is cleared on the first
 * call, a second unbind throws.
 */
package com.galmera.dailynews.group.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmera.dailynews.R;

public class GroupFragment_ViewBinding implements Unbinder {
  private GroupFragment target;

  @UiThread
  public GroupFragment_ViewBinding(GroupFragment target, View source) {
    this.target = target;

    target.mNullView = Utils.findRequiredViewAsType(source, R.id.mNullView, "field 'mNullView'", TextView.class);
    // The view is cast to RecyclerView, so the layout's mRecycleView must be one or a subclass of
    // one.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.mRecycleView, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupFragment target = this.target;
    // Clearing target on the first call makes any later call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNullView = null;
    target.mRecycleView = null;
  }
}
