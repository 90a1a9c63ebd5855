/*
 * Connects TextActivity's two annotated ImageView fields to views in the activity's window, and
 * clears them again on unbind.
 */
package com.galmera.dailynews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TextActivity_ViewBinding implements Unbinder {
  private TextActivity target;

  @UiThread
  public TextActivity_ViewBinding(TextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TextActivity_ViewBinding(TextActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not an ImageView, and the message
    // names the field.
    target.iv_backage = Utils.findRequiredViewAsType(source, R.id.iv_backage, "field 'iv_backage'", ImageView.class);
    target.iv_integral = Utils.findRequiredViewAsType(source, R.id.iv_integral, "field 'iv_integral'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind call fails the check above and
    // throws.
    this.target = null;

    target.iv_backage = null;
    target.iv_integral = null;
  }
}
