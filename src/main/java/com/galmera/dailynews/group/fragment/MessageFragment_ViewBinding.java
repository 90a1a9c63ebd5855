/*
 * Binds MessageFragment's container field and routes clicks on three views to its click method.
 * Each clickable view is kept in its own field so unbind can remove that listener before dropping
 * the reference. Calling unbind a second time throws.
 */
package com.galmera.dailynews.group.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmera.dailynews.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  /**
   * These fields exist only so unbind can reach the three clickable views again.
   */
  private View view7f09076f;

  private View view7f090775;

  private View view7f09076e;

  @UiThread
  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    target.mFragment = Utils.findRequiredViewAsType(source, R.id.mFragment, "field 'mFragment'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.sv_charmsg, "method 'click'");
    view7f09076f = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a fast double tap
    // starts one screen instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All three listeners call the same method, which tells the views apart by id.
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_msg, "method 'click'");
    view7f090775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_author, "method 'click'");
    view7f09076e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    // A null target means the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFragment = null;

    // Removing each listener drops the anonymous listener's hold on the fragment before the view
    // reference is cleared.
    view7f09076f.setOnClickListener(null);
    view7f09076f = null;
    view7f090775.setOnClickListener(null);
    view7f090775 = null;
    view7f09076e.setOnClickListener(null);
    view7f09076e = null;
  }
}
