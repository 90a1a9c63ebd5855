/*
 * Connects TransmitActivity's annotated fields and its clickEvent handler to views in a layout
 * root. The one-argument constructor uses the activity's decor view as that root. Each lookup is
 * required, so a missing id or wrong type makes construction fail with a message naming the field
 * or method. References to the three clickable views are kept so that unbind can detach their
 * listeners.
 */
package com.galmera.dailynews.content;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmera.dailynews.R;

public class TransmitActivity_ViewBinding implements Unbinder {
  private TransmitActivity target;

  /**
   * Kept only so that unbind can remove the listener it set.
   */
  private View rlRightView;

  private View rlBackView;

  private View mSoftKeyView;

  @UiThread
  public TransmitActivity_ViewBinding(TransmitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransmitActivity_ViewBinding(final TransmitActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // rl_right is both a field and a click source, so it is found once as a plain View, then cast
    // for the field and also given the listener.
    view = Utils.findRequiredView(source, R.id.rl_right, "field 'rl_right' and method 'clickEvent'");
    target.rl_right = Utils.castView(view, R.id.rl_right, "field 'rl_right'", RelativeLayout.class);
    rlRightView = view;
    // The debouncing listener ignores a second click that arrives while one is still being
    // handled, and it forwards the click to the activity's clickEvent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.mBottomView = Utils.findRequiredViewAsType(source, R.id.mBottomView, "field 'mBottomView'", RelativeLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mCover = Utils.findRequiredViewAsType(source, R.id.mCover, "field 'mCover'", ImageView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.mEditText, "field 'mEditText'", EditText.class);
    // rl_back and mSoftKey have no fields; they are looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'clickEvent'");
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mSoftKey, "method 'clickEvent'");
    mSoftKeyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TransmitActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rl_right = null;
    target.mBottomView = null;
    target.mTitle = null;
    target.mCover = null;
    target.mEditText = null;

    rlRightView.setOnClickListener(null);
    rlRightView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    mSoftKeyView.setOnClickListener(null);
    mSoftKeyView = null;
  }
}
