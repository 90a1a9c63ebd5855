/*
 * Connects a MineQuestionActivity to its layout. The constructor looks up each required view by id
 * in the source view, casts it and stores it in the activity's fields. It also wires the back_iv
 * view to the activity's back method through a debouncing click listener. unbind reverses all of
 * this and may run once per binding. The activity's content view must be set before the
 * one-argument constructor runs, because lookups search the window's decor view.
 */
package com.galmera.dailynews.question;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmera.dailynews.R;

public class MineQuestionActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the binding as cleared.
   */
  private MineQuestionActivity target;

  /**
   * Kept so unbind can detach the click listener from the back view.
   */
  private View rlBackView;

  @UiThread
  public MineQuestionActivity_ViewBinding(MineQuestionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineQuestionActivity_ViewBinding(final MineQuestionActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is missing from source
    // or the view has another class, so a layout mismatch fails here rather than as a later null.
    target.mRead = Utils.findRequiredViewAsType(source, R.id.mRead, "field 'mRead'", TextView.class);
    target.mReadAll = Utils.findRequiredViewAsType(source, R.id.mReadAll, "field 'mReadAll'", TextView.class);
    target.mLove = Utils.findRequiredViewAsType(source, R.id.mLove, "field 'mLove'", TextView.class);
    target.mLoveAll = Utils.findRequiredViewAsType(source, R.id.mLoveAll, "field 'mLoveAll'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.mTopView = Utils.findRequiredViewAsType(source, R.id.mTopView, "field 'mTopView'", LinearLayout.class);
    target.mBodyLinear = Utils.findRequiredViewAsType(source, R.id.mBodyLinear, "field 'mBodyLinear'", LinearLayout.class);
    target.mFixLinear = Utils.findRequiredViewAsType(source, R.id.mFixLinear, "field 'mFixLinear'", LinearLayout.class);
    target.mScrollLinear = Utils.findRequiredViewAsType(source, R.id.mScrollLinear, "field 'mScrollLinear'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", ScrollView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'back'");
    rlBackView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a fast double tap calls back once.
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
    MineQuestionActivity target = this.target;
    // this.target is cleared before the fields, so a second unbind trips this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRead = null;
    target.mReadAll = null;
    target.mLove = null;
    target.mLoveAll = null;
    target.tv_title = null;
    target.mTopView = null;
    target.mBodyLinear = null;
    target.mFixLinear = null;
    target.mScrollLinear = null;
    target.mScrollView = null;
    target.mTabLayout = null;

    // Removing the listener drops the view's reference to the activity held by the anonymous
    // listener.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
