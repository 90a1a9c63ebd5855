/*
 * Connects HotKnockActivity's annotated fields and its back-button click to views found under a
 * given root, and undoes those connections in unbind. The one-argument constructor uses the
 * window's decor view as the root.
 */
package com.galmera.dailynews.baoliao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.galmera.dailynews.R;

public class HotKnockActivity_ViewBinding implements Unbinder {
  private HotKnockActivity target;

  private View rlBackView;

  @UiThread
  public HotKnockActivity_ViewBinding(HotKnockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotKnockActivity_ViewBinding(final HotKnockActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has a different type; the quoted text names the
    // field in that error.
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'back'");
    // Kept so that unbind can remove the click listener.
    rlBackView = view;
    // The debouncing listener ignores rapid repeat clicks and passes a single click on to back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HotKnockActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
    target.tv_title = null;

    // Removing the listener releases the activity reference it captured.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
