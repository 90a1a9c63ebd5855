/*
 * Links WatchPicActivity's mImageView field to the required view with that id. The lookup fails at
 * construction if the view is absent or is not an ImageView. unbind clears the field and can run
 * only once.
 */
package com.galmera.dailynews.content;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmera.dailynews.R;

public class WatchPicActivity_ViewBinding implements Unbinder {
  private WatchPicActivity target;

  @UiThread
  public WatchPicActivity_ViewBinding(WatchPicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WatchPicActivity_ViewBinding(WatchPicActivity target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.mImageView, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WatchPicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
  }
}
