/*
 * Binds the views of the ForwardDetailActivity layout onto the activity's fields and wires four
 * clickable views to its click method, then undoes all of it in unbind. The constructor looks up
 * each view by id under a root view and throws if a required view is missing or of the wrong type.
 * It keeps the four click targets in private fields so that unbind can detach their listeners.
 * Call unbind at most once; afterwards every bound field on the activity is null.
 */
package com.galmera.dailynews.content;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellalin.widget.like.SuperLikeLayout;
import com.galmera.dailynews.R;
import com.galmera.dailynews.view.uiStandardGSYVideoPlayer;

import de.hdodenhof.circleimageview.CircleImageView;

public class ForwardDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind. A null value marks the bindings as already
   * released.
   */
  private ForwardDetailActivity target;

  /**
   * Holds the first click target so that unbind can remove its listener later. The three fields
   * below serve the same purpose for the other click targets.
   */
  private View view2131297895;

  private View view2131297480;

  private View view2131297506;

  private View view2131297449;

  /**
   * Uses the window's decor view as the root, so the ids are searched across the whole window. The
   * activity must already have its content view set, or the lookups throw.
   */
  @UiThread
  public ForwardDetailActivity_ViewBinding(ForwardDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForwardDetailActivity_ViewBinding(final ForwardDetailActivity target, View source) {
    this.target = target;

    // Reused for each click target in turn. Each value is copied into its own field before the
    // variable is overwritten, so none is lost.
    View view;
    // Each lookup searches source for the id and casts the view to the given class. The quoted
    // text only names the field in the error raised when the view is absent.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mUserInfoHint = Utils.findRequiredViewAsType(source, R.id.mUserInfoHint, "field 'mUserInfoHint'", RelativeLayout.class);
    target.mUserInfoVisiavle = Utils.findRequiredViewAsType(source, R.id.mUserInfoVisiavle, "field 'mUserInfoVisiavle'", RelativeLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", ScrollView.class);
    target.mScrollLinear = Utils.findRequiredViewAsType(source, R.id.mScrollLinear, "field 'mScrollLinear'", LinearLayout.class);
    target.mFixLinear = Utils.findRequiredViewAsType(source, R.id.mFixLinear, "field 'mFixLinear'", LinearLayout.class);
    target.mBodyLinear = Utils.findRequiredViewAsType(source, R.id.mBodyLinear, "field 'mBodyLinear'", LinearLayout.class);
    target.mTopView = Utils.findRequiredViewAsType(source, R.id.mTopView, "field 'mTopView'", LinearLayout.class);
    target.mUserInfo = Utils.findRequiredViewAsType(source, R.id.mUserInfo, "field 'mUserInfo'", LinearLayout.class);
    target.mUserHead = Utils.findRequiredViewAsType(source, R.id.mUserHead, "field 'mUserHead'", CircleImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.mUserName, "field 'mUserName'", TextView.class);
    target.mForwardDate = Utils.findRequiredViewAsType(source, R.id.mForwardDate, "field 'mForwardDate'", TextView.class);
    target.mForwardInfo = Utils.findRequiredViewAsType(source, R.id.mForwardInfo, "field 'mForwardInfo'", WebView.class);
    target.mForwardTitle = Utils.findRequiredViewAsType(source, R.id.mForwardTitle, "field 'mForwardTitle'", WebView.class);
    target.mForwardImage = Utils.findRequiredViewAsType(source, R.id.mForwardImage, "field 'mForwardImage'", ImageView.class);
    target.mVideoLayout = Utils.findRequiredViewAsType(source, R.id.mVideoLayout, "field 'mVideoLayout'", ConstraintLayout.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", uiStandardGSYVideoPlayer.class);
    target.mUserHeadHint = Utils.findRequiredViewAsType(source, R.id.mUserHeadHint, "field 'mUserHeadHint'", CircleImageView.class);
    target.mUserNameHint = Utils.findRequiredViewAsType(source, R.id.mUserNameHint, "field 'mUserNameHint'", TextView.class);
    target.mFansHint = Utils.findRequiredViewAsType(source, R.id.mFansHint, "field 'mFansHint'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mBottomFrame = Utils.findRequiredViewAsType(source, R.id.mBottomFrame, "field 'mBottomFrame'", FrameLayout.class);
    target.mAnimationView = Utils.findRequiredViewAsType(source, R.id.mAnimationView, "field 'mAnimationView'", SuperLikeLayout.class);
    // All four click targets call the same target.click and pass the clicked view along.
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a fast double tap runs click once.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'click'");
    view2131297895 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mMoreActivon, "method 'click'");
    view2131297480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mSearch, "method 'click'");
    view2131297506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mForwardDetail, "method 'click'");
    view2131297449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  /**
   * Clears this.target before anything else. A second call therefore hits the check and throws
   * instead of clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    ForwardDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to the views in its layout.
    target.mTitle = null;
    target.mUserInfoHint = null;
    target.mUserInfoVisiavle = null;
    target.mScrollView = null;
    target.mScrollLinear = null;
    target.mFixLinear = null;
    target.mBodyLinear = null;
    target.mTopView = null;
    target.mUserInfo = null;
    target.mUserHead = null;
    target.mUserName = null;
    target.mForwardDate = null;
    target.mForwardInfo = null;
    target.mForwardTitle = null;
    target.mForwardImage = null;
    target.mVideoLayout = null;
    target.videoPlayer = null;
    target.mUserHeadHint = null;
    target.mUserNameHint = null;
    target.mFansHint = null;
    target.mTabLayout = null;
    target.mBottomFrame = null;
    target.mAnimationView = null;

    // Each listener is removed before its stored view is dropped. Every anonymous listener holds
    // the activity, so a listener left attached would keep the activity reachable through the
    // view.
    view2131297895.setOnClickListener(null);
    view2131297895 = null;
    view2131297480.setOnClickListener(null);
    view2131297480 = null;
    view2131297506.setOnClickListener(null);
    view2131297506 = null;
    view2131297449.setOnClickListener(null);
    view2131297449 = null;
  }
}
