/*
 * Binds the text field and delete icon of one row view onto an EditViewHolder, and nulls them
 * again in unbind. Calling unbind a second time throws.
 */
package com.galmera.dailynews.content;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmera.dailynews.R;

public class ForwardEditAdapter$EditViewHolder_ViewBinding implements Unbinder {
  private ForwardEditAdapter.EditViewHolder target;

  @UiThread
  public ForwardEditAdapter$EditViewHolder_ViewBinding(ForwardEditAdapter.EditViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row layout lacks either id or if the view there is not of the given class.
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.mEditText, "field 'mEditText'", EditText.class);
    target.mDelete = Utils.findRequiredViewAsType(source, R.id.mDelete, "field 'mDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForwardEditAdapter.EditViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated unbind fails at the check above.
    this.target = null;

    target.mEditText = null;
    target.mDelete = null;
  }
}
