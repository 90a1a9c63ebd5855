/*
 * Connects ServiceHelpActivity's view fields to the views with matching ids and routes taps on the
 * commit button and the back area to the activity's click method. The first constructor uses the
 * window's decor view as the root for every lookup. Each required lookup fails at once if its id
 * or type is missing. unbind reverses this by clearing the fields and removing both listeners, and
 * it may run once only.
 */
package com.galmera.dailynews.serviceintent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmera.dailynews.R;

public class ServiceHelpActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private ServiceHelpActivity target;

  /**
   * Kept only so that unbind can detach the listeners; rl_back has no field on the activity.
   */
  private View mCommitView;
  private View rlBackView;

  @UiThread
  public ServiceHelpActivity_ViewBinding(ServiceHelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceHelpActivity_ViewBinding(final ServiceHelpActivity target, View source) {
    this.target = target;

    View view;
    // A view missing from the layout, or of the wrong type, throws here, naming the field in the
    // message.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rl_right = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rl_right'", RelativeLayout.class);
    target.mServiceBodyTitle = Utils.findRequiredViewAsType(source, R.id.mServiceBodyTitle, "field 'mServiceBodyTitle'", TextView.class);
    target.mServiceBody = Utils.findRequiredViewAsType(source, R.id.mServiceBody, "field 'mServiceBody'", EditText.class);
    target.mServeceThing = Utils.findRequiredViewAsType(source, R.id.mServeceThing, "field 'mServeceThing'", TextView.class);
    target.mUserNameTitle = Utils.findRequiredViewAsType(source, R.id.mUserNameTitle, "field 'mUserNameTitle'", TextView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.mUserName, "field 'mUserName'", EditText.class);
    target.mUserPhoneTitle = Utils.findRequiredViewAsType(source, R.id.mUserPhoneTitle, "field 'mUserPhoneTitle'", TextView.class);
    target.mUserPhone = Utils.findRequiredViewAsType(source, R.id.mUserPhone, "field 'mUserPhone'", EditText.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.mRecycleView, "field 'mRecycleView'", RecyclerView.class);
    // One lookup serves both the mCommit field and the click wiring.
    view = Utils.findRequiredView(source, R.id.mCommit, "field 'mCommit' and method 'click'");
    target.mCommit = Utils.castView(view, R.id.mCommit, "field 'mCommit'", Button.class);
    mCommitView = view;
    // The debouncing listener ignores taps that come too close together, so a quick double tap on
    // commit does not start two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'click'");
    rlBackView = view;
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
    ServiceHelpActivity target = this.target;
    // A second call throws instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rl_right = null;
    target.mServiceBodyTitle = null;
    target.mServiceBody = null;
    target.mServeceThing = null;
    target.mUserNameTitle = null;
    target.mUserName = null;
    target.mUserPhoneTitle = null;
    target.mUserPhone = null;
    target.mRecycleView = null;
    target.mCommit = null;

    // Removing the listeners stops the views from keeping a reference to the activity through the
    // click handlers.
    mCommitView.setOnClickListener(null);
    mCommitView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
