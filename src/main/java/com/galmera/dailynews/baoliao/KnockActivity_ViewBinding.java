/*
 * Connects KnockActivity's annotated fields and click handlers to the views of its layout, in
 * ButterKnife's binder form. The constructor looks up each required view by ID into the activity's
 * fields and wraps back and edit in debouncing click listeners. It keeps the two clicked views so
 * unbind can detach them. unbind nulls every binding and may run only once.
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

public class KnockActivity_ViewBinding implements Unbinder {
  private KnockActivity target;

  /**
   * Kept only so unbind can remove the click listener from the back view.
   */
  private View view2131296394;

  private View view2131297291;

  @UiThread
  public KnockActivity_ViewBinding(KnockActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KnockActivity_ViewBinding(final KnockActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the ID is absent from source, and the description string names
    // the field in that error.
    target.include_null = Utils.findRequiredView(source, R.id.include_null, "field 'include_null'");
    target.tv_null_info = Utils.findRequiredViewAsType(source, R.id.tv_null_info, "field 'tv_null_info'", TextView.class);
    target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_can, "method 'back'");
    view2131296394 = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so back and edit
    // don't run twice on a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_edit, "method 'edit'");
    view2131297291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edit(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KnockActivity target = this.target;
    // A second unbind call throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.include_null = null;
    target.tv_null_info = null;
    target.tv_edit = null;
    target.tv_title = null;
    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;

    // Detaching the listeners releases the anonymous classes' references to the activity.
    view2131296394.setOnClickListener(null);
    view2131296394 = null;
    view2131297291.setOnClickListener(null);
    view2131297291 = null;
  }
}
