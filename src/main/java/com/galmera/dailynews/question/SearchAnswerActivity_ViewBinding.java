/*
 * Looks up the search screen's views under a root view, stores them in the activity's fields, and
 * routes taps on the back and search controls to the activity's back and search methods. The views
 * must exist when this is built, and unbind may be called only once; it clears the fields and both
 * click listeners.
 */
package com.galmera.dailynews.question;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;

public class SearchAnswerActivity_ViewBinding implements Unbinder {
  private SearchAnswerActivity target;

  /**
   * Kept so unbind can detach the click listener from the back view; the next field does the same
   * for the search view.
   */
  private View view2131296394;

  private View view2131297954;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * or the required lookups below fail.
   */
  @UiThread
  public SearchAnswerActivity_ViewBinding(SearchAnswerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchAnswerActivity_ViewBinding(final SearchAnswerActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the layout lacks the id or holds a view of another class; the
    // quoted text names the field in that error.
    target.rl_null = Utils.findRequiredViewAsType(source, R.id.rl_null, "field 'rl_null'", RelativeLayout.class);
    target.tv_searchstr = Utils.findRequiredViewAsType(source, R.id.tv_searchstr, "field 'tv_searchstr'", TextView.class);
    target.tv_search_body = Utils.findRequiredViewAsType(source, R.id.tv_search_body, "field 'tv_search_body'", TextView.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'mLinearLayout'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", PullToRefreshRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_can, "method 'back'");
    view2131296394 = view;
    // The debouncing listener drops a further click that arrives before the previous one has been
    // handled, so a double tap does not call back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_search, "method 'search'");
    view2131297954 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAnswerActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_null = null;
    target.tv_searchstr = null;
    target.tv_search_body = null;
    target.mLinearLayout = null;
    target.et_search = null;
    target.recyclerView = null;

    view2131296394.setOnClickListener(null);
    view2131296394 = null;
    view2131297954.setOnClickListener(null);
    view2131297954 = null;
  }
}
