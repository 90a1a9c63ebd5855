/*
 * Connects VoteActivity to its layout. It finds the two tab text views and the back and create
 * views under the given root, stores the text views into the activity's fields, and routes their
 * clicks to the activity's click and back methods. The one-argument constructor uses the window's
 * decor view as the root. unbind reverses all of this and can run only once.
 */
package com.galmera.dailynews.vote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmera.dailynews.R;

public class VoteActivity_ViewBinding implements Unbinder {
  private VoteActivity target;

  /**
   * Kept so that unbind can detach the listeners attached in the constructor.
   */
  private View view2131298615;
  private View view2131298614;
  private View view2131297413;
  private View view2131297971;

  @UiThread
  public VoteActivity_ViewBinding(VoteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoteActivity_ViewBinding(final VoteActivity target, View source) {
    this.target = target;

    View view;
    // Both tab views feed the same click method, which tells them apart by view id; the
    // description string only labels the view in the error raised when it is missing.
    view = Utils.findRequiredView(source, R.id.tv_vote_launch, "field 'tv_vote_launch' and method 'click'");
    target.tv_vote_launch = Utils.castView(view, R.id.tv_vote_launch, "field 'tv_vote_launch'", TextView.class);
    view2131298615 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled on the main thread, so a double tap does not switch tabs or finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vote_in, "field 'tv_vote_in' and method 'click'");
    target.tv_vote_in = Utils.castView(view, R.id.tv_vote_in, "field 'tv_vote_in'", TextView.class);
    view2131298614 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The back and create views bind no field, only a listener; both go to back, which switches on
    // the view id.
    view = Utils.findRequiredView(source, R.id.mBack, "method 'back'");
    view2131297413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_vote_creat, "method 'back'");
    view2131297971 = view;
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
    // The target is cleared first, so a second call finds null and throws instead of touching
    // views that were already released.
    VoteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_vote_launch = null;
    target.tv_vote_in = null;

    // Listeners are removed so the views no longer hold the anonymous listeners that reference the
    // activity.
    view2131298615.setOnClickListener(null);
    view2131298615 = null;
    view2131298614.setOnClickListener(null);
    view2131298614 = null;
    view2131297413.setOnClickListener(null);
    view2131297413 = null;
    view2131297971.setOnClickListener(null);
    view2131297971 = null;
  }
}
