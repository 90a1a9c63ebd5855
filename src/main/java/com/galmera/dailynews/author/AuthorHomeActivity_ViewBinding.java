/*
 * Connects AuthorHomeActivity's rl_zxing view to its click method: the constructor looks the view
 * up under the given root, which defaults to the window's decor view, and installs a debounced
 * listener that forwards each click to target.click. unbind removes that listener and drops both
 * references; calling it a second time throws IllegalStateException.
 */
package com.galmera.dailynews.author;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmera.dailynews.R;

public class AuthorHomeActivity_ViewBinding implements Unbinder {
  private AuthorHomeActivity target;

  /**
   * Kept only so unbind can detach the listener set in the constructor.
   */
  private View view2131297138;

  @UiThread
  public AuthorHomeActivity_ViewBinding(AuthorHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthorHomeActivity_ViewBinding(final AuthorHomeActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no rl_zxing view, so the content view must be set before binding.
    view = Utils.findRequiredView(source, R.id.rl_zxing, "method 'click'");
    view2131297138 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail the null check above.
    target = null;

    view2131297138.setOnClickListener(null);
    view2131297138 = null;
  }
}
