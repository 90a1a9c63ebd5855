/*
 * Connects SelectFriendActivity's five annotated view fields to views in its layout by resource
 * id, and sets them back to null on unbind. Utils.findRequiredViewAsType looks up each id under
 * the source view and casts it to the field's type.
 */
package com.galmera.dailynews.im.jiguang.chat.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;

public class SelectFriendActivity_ViewBinding implements Unbinder {
  private SelectFriendActivity target;

  @UiThread
  public SelectFriendActivity_ViewBinding(SelectFriendActivity target) {
    // Searches from the window's decor view, so the activity's content view has to be set first,
    // as onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectFriendActivity_ViewBinding(SelectFriendActivity target, View source) {
    this.target = target;

    target.jmui_cancel_btn = Utils.findRequiredViewAsType(source, R.id.jmui_cancel_btn, "field 'jmui_cancel_btn'", ImageButton.class);
    target.txt_oper = Utils.findRequiredViewAsType(source, R.id.txt_oper, "field 'txt_oper'", TextView.class);
    target.imageSelectedGridView = Utils.findRequiredViewAsType(source, R.id.contact_select_area_grid, "field 'imageSelectedGridView'", GridView.class);
    target.scrollViewSelected = Utils.findRequiredViewAsType(source, R.id.contact_select_area, "field 'scrollViewSelected'", HorizontalScrollView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectFriendActivity target = this.target;
    // Clearing target first means a second unbind throws instead of nulling the fields twice; the
    // fields are nulled so the activity no longer holds the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jmui_cancel_btn = null;
    target.txt_oper = null;
    target.imageSelectedGridView = null;
    target.scrollViewSelected = null;
    target.recycler_view = null;
  }
}
