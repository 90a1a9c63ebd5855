/*
 * Connects TxtPicFragment's annotated view fields and its click method to views in an inflated
 * layout, and later releases them. The constructor looks up each required view by id and stores it
 * in the fragment's field. It wires mSelectImage and mSoftKey to target.click through debouncing
 * listeners and keeps those two views so unbind can detach the listeners. unbind clears the fields
 * and listeners and works only once; a second call throws IllegalStateException.
 */
package com.galmera.dailynews.question.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmera.dailynews.R;

public class TxtPicFragment_ViewBinding implements Unbinder {
  private TxtPicFragment target;

  private View view2131297510;

  private View view2131297519;

  @UiThread
  public TxtPicFragment_ViewBinding(final TxtPicFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.mHeadView, "field 'mHeadView'", RelativeLayout.class);
    target.mBottomView = Utils.findRequiredViewAsType(source, R.id.mBottomView, "field 'mBottomView'", RelativeLayout.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.mEditText, "field 'mEditText'", EditText.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.mRecycleView, "field 'mRecycleView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mSelectImage, "method 'click'");
    view2131297510 = view;
    // DebouncingOnClickListener drops a click that comes right after another, so one tap runs
    // click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mSoftKey, "method 'click'");
    view2131297519 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TxtPicFragment target = this.target;
    // target is cleared here, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadView = null;
    target.mBottomView = null;
    target.mEditText = null;
    target.mRecycleView = null;

    // Removing the listeners drops the reference to the fragment that each listener keeps through
    // target.
    view2131297510.setOnClickListener(null);
    view2131297510 = null;
    view2131297519.setOnClickListener(null);
    view2131297519 = null;
  }
}
