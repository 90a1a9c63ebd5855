/*
 * Connects CreateGroupActivity's annotated fields to views found under a source view and forwards
 * taps on the back, avatar, location and submit views to target.click. The constructor does the
 * lookups and listener wiring, and unbind reverses it. The listener views are kept in fields so
 * unbind can detach them.
 */
package com.galmera.dailynews.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmera.dailynews.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class CreateGroupActivity_ViewBinding implements Unbinder {
  private CreateGroupActivity target;

  /**
   * Each view that got a click listener is kept here so unbind can detach it; the avatar and
   * location views are also held in the target's fields.
   */
  private View view2131297895;
  private View view2131297457;
  private View view2131297428;
  private View view2131297476;

  @UiThread
  public CreateGroupActivity_ViewBinding(CreateGroupActivity target) {
    // Uses the window's decor view as the root, so it must run after setContentView or the lookups
    // find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateGroupActivity_ViewBinding(final CreateGroupActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, so a
    // missing layout view fails at bind time.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rl_right = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rl_right'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.mGroupHead, "field 'mGroupHead' and method 'click'");
    target.mGroupHead = Utils.castView(view, R.id.mGroupHead, "field 'mGroupHead'", ImageView.class);
    view2131297457 = view;
    // DebouncingOnClickListener drops rapid repeat taps, so fast double taps do not reach click
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLocation, "field 'mLocation' and method 'click'");
    target.mLocation = Utils.castView(view, R.id.mLocation, "field 'mLocation'", ImageView.class);
    view2131297476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mGroupName = Utils.findRequiredViewAsType(source, R.id.mGroupName, "field 'mGroupName'", EditText.class);
    target.mGroupIntroduce = Utils.findRequiredViewAsType(source, R.id.mGroupIntroduce, "field 'mGroupIntroduce'", EditText.class);
    target.mGroupLocal = Utils.findRequiredViewAsType(source, R.id.mGroupLocal, "field 'mGroupLocal'", EditText.class);
    target.mTagLayout = Utils.findRequiredViewAsType(source, R.id.mTagLayout, "field 'mTagLayout'", TagFlowLayout.class);
    // Back and submit only need their click routed, so no field on the target is set for them.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'click'");
    view2131297895 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mCommitInfo, "method 'click'");
    view2131297428 = view;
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
    CreateGroupActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rl_right = null;
    target.mGroupHead = null;
    target.mLocation = null;
    target.mGroupName = null;
    target.mGroupIntroduce = null;
    target.mGroupLocal = null;
    target.mTagLayout = null;

    // Clearing listeners drops the views' references to the target activity.
    view2131297457.setOnClickListener(null);
    view2131297457 = null;
    view2131297428.setOnClickListener(null);
    view2131297428 = null;
    view2131297895.setOnClickListener(null);
    view2131297895 = null;
    view2131297476.setOnClickListener(null);
    view2131297476 = null;
  }
}
