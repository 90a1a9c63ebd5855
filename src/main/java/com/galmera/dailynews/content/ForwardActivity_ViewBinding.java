/*
 * Connects ForwardActivity's annotated fields and its clickEvent handler to the views of its
 * layout. The constructor looks up each required id under a root view, stores the result in the
 * activity's field and attaches click listeners for seven views, keeping those views. unbind
 * reverses this: it clears the fields, detaches each listener and forgets the activity, so it may
 * run only once per binding.
 */
package com.galmera.dailynews.content;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmera.dailynews.R;
import com.galmera.dailynews.im.jiguang.chat.utils.keyboard.widget.FuncLayout;
import com.galmera.dailynews.view.MsgEditText;

public class ForwardActivity_ViewBinding implements Unbinder {
  private ForwardActivity target;

  /**
   * Views that carry click listeners, kept so unbind can detach them.
   */
  private View mViewEmoji;
  private View mViewCall;
  private View mViewEditText;
  private View mViewExpendView;
  private View mViewBack;
  private View mViewRight;
  private View mViewSoftKey;

  @UiThread
  public ForwardActivity_ViewBinding(ForwardActivity target) {
    // Searches from the window's decor view, so every bound id must be inside the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForwardActivity_ViewBinding(final ForwardActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted description if the id is missing or the view has
    // another type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.mBottomView = Utils.findRequiredViewAsType(source, R.id.mBottomView, "field 'mBottomView'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mCover = Utils.findRequiredViewAsType(source, R.id.mCover, "field 'mCover'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mEmoji, "field 'mEmoji' and method 'clickEvent'");
    target.mEmoji = Utils.castView(view, R.id.mEmoji, "field 'mEmoji'", ImageView.class);
    mViewEmoji = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks before handing the click to
    // clickEvent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEvent(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mCall, "field 'mCall' and method 'clickEvent'");
    target.mCall = Utils.castView(view, R.id.mCall, "field 'mCall'", ImageView.class);
    mViewCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEvent(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mEditText, "field 'mEditText' and method 'clickEvent'");
    target.mEditText = Utils.castView(view, R.id.mEditText, "field 'mEditText'", MsgEditText.class);
    mViewEditText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEvent(clicked);
      }
    });
    target.mLyKvml = Utils.findRequiredViewAsType(source, R.id.mLyKvml, "field 'mLyKvml'", FuncLayout.class);
    view = Utils.findRequiredView(source, R.id.mExpendView, "field 'mExpendView' and method 'clickEvent'");
    target.mExpendView = Utils.castView(view, R.id.mExpendView, "field 'mExpendView'", TextView.class);
    mViewExpendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEvent(clicked);
      }
    });
    // Back, publish and keyboard buttons only get click wiring; the activity has no field for
    // them.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'clickEvent'");
    mViewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEvent(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_right, "method 'clickEvent'");
    mViewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEvent(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mSoftKey, "method 'clickEvent'");
    mViewSoftKey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEvent(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForwardActivity target = this.target;
    // Since target is cleared on the first unbind, a second call throws instead of touching views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and listeners drops the references between the activity and its views.
    target.tv_title = null;
    target.mBottomView = null;
    target.mRecyclerView = null;
    target.mTitle = null;
    target.mCover = null;
    target.mEmoji = null;
    target.mCall = null;
    target.mEditText = null;
    target.mLyKvml = null;
    target.mExpendView = null;

    mViewEmoji.setOnClickListener(null);
    mViewEmoji = null;
    mViewCall.setOnClickListener(null);
    mViewCall = null;
    mViewEditText.setOnClickListener(null);
    mViewEditText = null;
    mViewExpendView.setOnClickListener(null);
    mViewExpendView = null;
    mViewBack.setOnClickListener(null);
    mViewBack = null;
    mViewRight.setOnClickListener(null);
    mViewRight = null;
    mViewSoftKey.setOnClickListener(null);
    mViewSoftKey = null;
  }
}
