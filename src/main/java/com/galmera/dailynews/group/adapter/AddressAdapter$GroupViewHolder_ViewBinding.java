/*
 * Looks up the six row views of an AddressAdapter.GroupViewHolder by id in the given row view and
 * stores them in the holder's fields, then sets every field back to null on unbind. Unbind can
 * succeed only once per instance; a second call throws because the stored target has already been
 * cleared.
 */
package com.galmera.dailynews.group.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galmera.dailynews.R;

public class AddressAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; a null value marks the bindings as cleared.
   */
  private AddressAdapter.GroupViewHolder target;

  @UiThread
  public AddressAdapter$GroupViewHolder_ViewBinding(AddressAdapter.GroupViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the found view has a different class;
    // the quoted text names the field in that error.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", RelativeLayout.class);
    target.mGroupIcon = Utils.findRequiredViewAsType(source, R.id.mGroupIcon, "field 'mGroupIcon'", SimpleDraweeView.class);
    target.mGroupName = Utils.findRequiredViewAsType(source, R.id.mGroupName, "field 'mGroupName'", TextView.class);
    target.mGrouplast = Utils.findRequiredViewAsType(source, R.id.mGrouplast, "field 'mGrouplast'", TextView.class);
    target.mGroupTime = Utils.findRequiredViewAsType(source, R.id.mGroupTime, "field 'mGroupTime'", TextView.class);
    target.new_msg_number = Utils.findRequiredViewAsType(source, R.id.new_msg_number, "field 'new_msg_number'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressAdapter.GroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields makes any later unbind fail at the check
    // above.
    this.target = null;

    target.mRootView = null;
    target.mGroupIcon = null;
    target.mGroupName = null;
    target.mGrouplast = null;
    target.mGroupTime = null;
    target.new_msg_number = null;
  }
}
