/*
 * Wires KnockRankActivity's annotated fields and its back click to views found under a root view,
 * and undoes that wiring in unbind. The constructor assigns each field by resource id. It keeps
 * the back view in view2131297895 so unbind can remove that view's listener. unbind may run only
 * once.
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

import com.galmera.dailynews.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class KnockRankActivity_ViewBinding implements Unbinder {
  private KnockRankActivity target;

  private View view2131297895;

  @UiThread
  public KnockRankActivity_ViewBinding(KnockRankActivity target) {
    // Searches the whole window through its decor view, so the views are found only after
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KnockRankActivity_ViewBinding(final KnockRankActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call fails with an exception naming the field or method when an id is
    // absent or has another type, rather than leaving the field null.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.civ_head_image = Utils.findRequiredViewAsType(source, R.id.civ_head_image, "field 'civ_head_image'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_rank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tv_rank'", TextView.class);
    target.tv_allnum = Utils.findRequiredViewAsType(source, R.id.tv_allnum, "field 'tv_allnum'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'back'");
    view2131297895 = view;
    // DebouncingOnClickListener drops further clicks that arrive right after one is handled, so a
    // quick double tap calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KnockRankActivity target = this.target;
    // A second unbind throws here instead of clearing fields of an activity that is no longer
    // held.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.civ_head_image = null;
    target.tv_name = null;
    target.tv_money = null;
    target.tv_rank = null;
    target.tv_allnum = null;
    target.tv_title = null;

    view2131297895.setOnClickListener(null);
    view2131297895 = null;
  }
}
