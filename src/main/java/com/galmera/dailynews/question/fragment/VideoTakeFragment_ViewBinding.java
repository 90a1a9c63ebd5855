/*
 * Attaches VideoTakeFragment's player field to its view in the inflated layout and clears it on
 * unbind.
 */
package com.galmera.dailynews.question.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmera.dailynews.R;
import com.galmera.dailynews.view.uiStandardGSYVideoPlayer;

public class VideoTakeFragment_ViewBinding implements Unbinder {
  private VideoTakeFragment target;

  @UiThread
  public VideoTakeFragment_ViewBinding(VideoTakeFragment target, View source) {
    this.target = target;

    // Requires the layout to hold a player view with this id and type, and fails at bind time if
    // it does not.
    target.mVideioPlayer = Utils.findRequiredViewAsType(source, R.id.mVideioPlayer, "field 'mVideioPlayer'", uiStandardGSYVideoPlayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoTakeFragment target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideioPlayer = null;
  }
}
