/*
 * Binds the views of a QuestionDetailActivity. The constructor looks up nine required views in the
 * source view and assigns them to the activity's fields. unbind sets those same fields back to
 * null. No click listeners are attached, so unbind has only fields to clear.
 */
package com.galmera.dailynews.question;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;

public class QuestionDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings were already cleared.
   */
  private QuestionDetailActivity target;

  @UiThread
  public QuestionDetailActivity_ViewBinding(QuestionDetailActivity target) {
    // Uses the window's decor view as the search root, so this must run after the activity has set
    // its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionDetailActivity_ViewBinding(QuestionDetailActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class throws here, naming the field in the message.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", PullToRefreshRecyclerView.class);
    target.image_right = Utils.findRequiredViewAsType(source, R.id.image_right, "field 'image_right'", ImageView.class);
    // Looked up without a type argument, so any View at progress_view satisfies the binding.
    target.progress_view = Utils.findRequiredView(source, R.id.progress_view, "field 'progress_view'");
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    target.title_contain1 = Utils.findRequiredViewAsType(source, R.id.title_contain1, "field 'title_contain1'", ConstraintLayout.class);
    target.title_contain2 = Utils.findRequiredViewAsType(source, R.id.title_contain2, "field 'title_contain2'", ConstraintLayout.class);
    target.text_shoucang = Utils.findRequiredViewAsType(source, R.id.text_shoucang, "field 'text_shoucang'", TextView.class);
    target.text_ask = Utils.findRequiredViewAsType(source, R.id.text_ask, "field 'text_ask'", TextView.class);
    target.text_write = Utils.findRequiredViewAsType(source, R.id.text_write, "field 'text_write'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionDetailActivity target = this.target;
    // Only the first unbind succeeds; later calls throw because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.image_right = null;
    target.progress_view = null;
    target.text_title = null;
    target.title_contain1 = null;
    target.title_contain2 = null;
    target.text_shoucang = null;
    target.text_ask = null;
    target.text_write = null;
  }
}
