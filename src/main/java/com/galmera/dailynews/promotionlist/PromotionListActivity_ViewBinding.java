/*
 * Connects PromotionListActivity's annotated view fields and its back and spread click handlers to
 * views found under a root view, and undoes this in unbind. The one-argument constructor uses the
 * activity window's decor view as the root. Each required lookup throws if its id is missing or
 * has the wrong type. The two clickable views are kept in fields so unbind can remove their
 * listeners.
 */
package com.galmera.dailynews.promotionlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.galmera.dailynews.R;

public class PromotionListActivity_ViewBinding implements Unbinder {
  private PromotionListActivity target;

  private View view2131296394;

  private View view2131298370;

  @UiThread
  public PromotionListActivity_ViewBinding(PromotionListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PromotionListActivity_ViewBinding(final PromotionListActivity target, View source) {
    this.target = target;

    View view;
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
    target.headRecyclerView = Utils.findRequiredViewAsType(source, R.id.headRecyclerView, "field 'headRecyclerView'", RecyclerView.class);
    target.footRecyclerView = Utils.findRequiredViewAsType(source, R.id.footRecyclerView, "field 'footRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_can, "method 'back'");
    view2131296394 = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a fast
    // double tap calls back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_backhome, "method 'spread'");
    view2131298370 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.spread(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PromotionListActivity target = this.target;
    // Bindings can be cleared once; a second unbind throws IllegalStateException. Clearing the
    // fields and listeners means neither side holds references to the other afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout = null;
    target.smartRefreshLayout = null;
    target.rl_no_data = null;
    target.headRecyclerView = null;
    target.footRecyclerView = null;

    view2131296394.setOnClickListener(null);
    view2131296394 = null;
    view2131298370.setOnClickListener(null);
    view2131298370 = null;
  }
}
