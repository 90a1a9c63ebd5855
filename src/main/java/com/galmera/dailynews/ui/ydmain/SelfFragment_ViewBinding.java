/*
 * Binds SelfFragment's views from a root view and routes their clicks to the fragment. The
 * constructor looks up seven LinearLayouts by id and stores them in the fragment's fields. For six
 * of them it also keeps the view in a field and attaches a debouncing click listener that forwards
 * to the matching fragment method; ll_task_center gets no listener. unbind reverses this once,
 * clearing the fragment fields, the listeners and its own references, and a second call throws.
 */
package com.galmera.dailynews.ui.ydmain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmera.dailynews.R;

public class SelfFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private SelfFragment target;

  /**
   * Each view field keeps a clicked view only so unbind can remove its listener.
   */
  private View view2131297374;

  private View view2131297270;

  private View view2131297366;

  private View view2131297354;

  private View view2131298174;

  private View view2131297292;

  @UiThread
  public SelfFragment_ViewBinding(final SelfFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the description string, when the id is absent from source,
    // so every id here must exist in the fragment's layout.
    view = Utils.findRequiredView(source, R.id.ll_zxing, "field 'll_zxing' and method 'zxing'");
    target.ll_zxing = Utils.castView(view, R.id.ll_zxing, "field 'll_zxing'", LinearLayout.class);
    view2131297374 = view;
    // Ignores repeat clicks in quick succession, then passes the clicked view to the fragment
    // method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zxing(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_baoliao, "field 'll_baoliao' and method 'knock'");
    target.ll_baoliao = Utils.castView(view, R.id.ll_baoliao, "field 'll_baoliao'", LinearLayout.class);
    view2131297270 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.knock(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_vote, "field 'll_vote' and method 'vote'");
    target.ll_vote = Utils.castView(view, R.id.ll_vote, "field 'll_vote'", LinearLayout.class);
    view2131297366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vote(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_task, "field 'll_task' and method 'task'");
    target.ll_task = Utils.castView(view, R.id.ll_task, "field 'll_task'", LinearLayout.class);
    view2131297354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.task(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_yuyin, "field 'sv_yuyin' and method 'yuyin'");
    target.sv_yuyin = Utils.castView(view, R.id.sv_yuyin, "field 'sv_yuyin'", LinearLayout.class);
    view2131298174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yuyin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_examine, "field 'll_examine' and method 'examine'");
    target.ll_examine = Utils.castView(view, R.id.ll_examine, "field 'll_examine'", LinearLayout.class);
    view2131297292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.examine(p0);
      }
    });
    // Bound without a click listener, so unbind only nulls this field.
    target.ll_task_center = Utils.findRequiredViewAsType(source, R.id.ll_task_center, "field 'll_task_center'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelfFragment target = this.target;
    // A second unbind throws instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_zxing = null;
    target.ll_baoliao = null;
    target.ll_vote = null;
    target.ll_task = null;
    target.sv_yuyin = null;
    target.ll_examine = null;
    target.ll_task_center = null;

    // Listeners are cleared so the views no longer reach the fragment through them.
    view2131297374.setOnClickListener(null);
    view2131297374 = null;
    view2131297270.setOnClickListener(null);
    view2131297270 = null;
    view2131297366.setOnClickListener(null);
    view2131297366 = null;
    view2131297354.setOnClickListener(null);
    view2131297354 = null;
    view2131298174.setOnClickListener(null);
    view2131298174 = null;
    view2131297292.setOnClickListener(null);
    view2131297292 = null;
  }
}
