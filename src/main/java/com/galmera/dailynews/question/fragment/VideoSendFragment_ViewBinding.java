/*
 * Attaches the fragment's two annotated view fields to views in the inflated layout and detaches
 * them again on unbind.
 */
package com.galmera.dailynews.question.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmera.dailynews.R;
import com.galmera.dailynews.view.uiStandardGSYVideoPlayer;

public class VideoSendFragment_ViewBinding implements Unbinder {
  private VideoSendFragment target;

  @UiThread
  public VideoSendFragment_ViewBinding(VideoSendFragment target, View source) {
    this.target = target;

    target.mVideioPlayer = Utils.findRequiredViewAsType(source, R.id.mVideioPlayer, "field 'mVideioPlayer'", uiStandardGSYVideoPlayer.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.mRecycleView, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoSendFragment target = this.target;
    // A second unbind finds target already null and throws, so an unbinder can be used only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideioPlayer = null;
    target.mRecycleView = null;
  }
}
