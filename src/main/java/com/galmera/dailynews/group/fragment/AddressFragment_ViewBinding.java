/*
 * Connects AddressFragment's two annotated fields to views in its inflated layout. The constructor
 * looks each one up by id and casts it to the field's type, and unbind later clears both fields.
 * After unbind has run once, target is null, so calling it a second time throws.
 */
package com.galmera.dailynews.group.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;

public class AddressFragment_ViewBinding implements Unbinder {
  private AddressFragment target;

  @UiThread
  public AddressFragment_ViewBinding(AddressFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // string is used in that error.
    target.mNullView = Utils.findRequiredViewAsType(source, R.id.mNullView, "field 'mNullView'", TextView.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.mRecycleView, "field 'mRecycleView'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressFragment target = this.target;
    // The null target marks bindings already released and turns a repeated unbind into an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNullView = null;
    target.mRecycleView = null;
  }
}
