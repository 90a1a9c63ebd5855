/*
 * Looks up the views of a RecommendFollowActivity layout, stores them in the activity's fields,
 * and routes clicks on the search bar and back button to its search and back methods. unbind
 * reverses both steps and may run only once per binding, because it nulls target and a second call
 * throws.
 */
package com.galmera.dailynews.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmera.dailynews.R;

public class RecommendFollowActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses a null value here to detect a repeated
     * call.
     */
    private RecommendFollowActivity target;

    /**
     * Kept only so unbind can detach the listener; view2131296729 holds the search bar and
     * view2131296394 the back button.
     */
    private View   view2131296729;
    private View   view2131296394;

    @UiThread
    public RecommendFollowActivity_ViewBinding(RecommendFollowActivity target) {
        // Searches from the window's decor view, so the content view must already be set or the
        // required lookups below throw.
        this(target, target.getWindow()
                           .getDecorView());
    }

    @UiThread
    public RecommendFollowActivity_ViewBinding(final RecommendFollowActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent under source or the view is not of the
        // given class; the quoted text names the field in that error.
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", ScrollView.class);
        target.ll_null = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'll_null'", LinearLayout.class);
        target.recycle_recomend = Utils.findRequiredViewAsType(source, R.id.recycle_recomend, "field 'recycle_recomend'", RecyclerView.class);
        target.recycle_other = Utils.findRequiredViewAsType(source, R.id.recycle_other, "field 'recycle_other'", RecyclerView.class);
        target.recycle_like = Utils.findRequiredViewAsType(source, R.id.recycle_like, "field 'recycle_like'", RecyclerView.class);
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        // The search bar around et_search is the click target, kept so its listener can be removed
        // later.
        view = Utils.findRequiredView(source, R.id.ll_search_main, "method 'search'");
        view2131296729 = view;
        // The debouncing listener drops a click that arrives right after another, so a fast double
        // tap runs search once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.search(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
        view2131296394 = view;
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
        RecommendFollowActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mScrollView = null;
        target.ll_null = null;
        target.recycle_recomend = null;
        target.recycle_other = null;
        target.recycle_like = null;
        target.et_search = null;

        // Clearing the listeners drops the anonymous classes that captured target, so the views no
        // longer reach the activity.
        view2131296729.setOnClickListener(null);
        view2131296729 = null;
        view2131296394.setOnClickListener(null);
        view2131296394 = null;
    }
}
