/*
 * Wires the activity's views and clicks: the constructor looks up each id under the source view,
 * assigns the activity's three view fields, and routes clicks on four ids to the activity's click
 * method. unbind reverses all of this and can run only once per binding.
 */
package com.galmera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmera.dailynews.R;

public class FragmentActivity_ViewBinding implements Unbinder {
  private FragmentActivity target;

  private View rlBackView;
  private View rlRightView;
  private View tvTitleView;
  private View tvAddressView;

  @UiThread
  public FragmentActivity_ViewBinding(FragmentActivity target) {
    // Searches from the window's decor view, so any id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FragmentActivity_ViewBinding(final FragmentActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or of another type; the quoted text names the field in that
    // error.
    target.mFragment = Utils.findRequiredViewAsType(source, R.id.mFragment, "field 'mFragment'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'click'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    tvTitleView = view;
    // The debouncing listener drops repeat clicks that arrive before the previous one is handled,
    // so one tap cannot start two actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'click'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    tvAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Back and right have no field, only a click handler, so the view is kept here just to remove
    // its listener in unbind.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'click'");
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_right, "method 'click'");
    rlRightView = view;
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
    FragmentActivity target = this.target;
    // target is cleared before anything else, so a second call fails here instead of touching
    // views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFragment = null;
    target.tvTitle = null;
    target.tvAddress = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // click classes.
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    rlRightView.setOnClickListener(null);
    rlRightView = null;
  }
}
