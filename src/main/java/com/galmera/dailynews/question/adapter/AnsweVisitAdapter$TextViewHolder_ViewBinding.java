/*
 * Fills the six view fields of a visitor row holder, including a circular avatar, from its item
 * view. unbind nulls them so that the holder no longer keeps the views.
 */
package com.galmera.dailynews.question.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmera.dailynews.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AnsweVisitAdapter$TextViewHolder_ViewBinding implements Unbinder {
  private AnsweVisitAdapter.TextViewHolder target;

  /**
   * Each required lookup throws if the layout lacks the id or holds a view of a different class.
   */
  @UiThread
  public AnsweVisitAdapter$TextViewHolder_ViewBinding(AnsweVisitAdapter.TextViewHolder target,
      View source) {
    this.target = target;

    target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", RelativeLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    // The avatar in the row layout must be a CircleImageView, not a plain ImageView, or this
    // lookup fails.
    target.mImageHead = Utils.findRequiredViewAsType(source, R.id.mImageHead, "field 'mImageHead'", CircleImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.mUserName, "field 'mUserName'", TextView.class);
    target.mAnswerNumber = Utils.findRequiredViewAsType(source, R.id.mAnswerNumber, "field 'mAnswerNumber'", TextView.class);
    target.mIgnore = Utils.findRequiredViewAsType(source, R.id.mIgnore, "field 'mIgnore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnsweVisitAdapter.TextViewHolder target = this.target;
    // The first unbind nulls the target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mTitle = null;
    target.mImageHead = null;
    target.mUserName = null;
    target.mAnswerNumber = null;
    target.mIgnore = null;
  }
}
