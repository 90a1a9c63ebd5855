/*
 * Fills the four view fields of a question row holder from its item view, and clears them again in
 * unbind; a second unbind throws because the first one nulls the target reference.
 */
package com.galmera.dailynews.question.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmera.dailynews.R;

public class AnsweCommendAdapter$TextViewHolder_ViewBinding implements Unbinder {
  private AnsweCommendAdapter.TextViewHolder target;

  /**
   * Each lookup throws if the row layout lacks the id or the view has another type, so the layout
   * and the holder fields must stay in step.
   */
  @UiThread
  public AnsweCommendAdapter$TextViewHolder_ViewBinding(AnsweCommendAdapter.TextViewHolder target,
      View source) {
    this.target = target;

    target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", RelativeLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mAnswerNumber = Utils.findRequiredViewAsType(source, R.id.mAnswerNumber, "field 'mAnswerNumber'", TextView.class);
    target.mDelete = Utils.findRequiredViewAsType(source, R.id.mDelete, "field 'mDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnsweCommendAdapter.TextViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so that the guard above catches repeated calls.
    this.target = null;

    target.mRootView = null;
    target.mTitle = null;
    target.mAnswerNumber = null;
    target.mDelete = null;
  }
}
