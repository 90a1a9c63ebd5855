/*
 * Finds the views of the RecommendMoreActivity layout, assigns them to the activity's fields, and
 * sends clicks on rl_search and back_can to its search and back methods. unbind clears those
 * fields and listeners, and a second call throws.
 */
package com.galmera.dailynews.follow;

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

public class RecommendMoreActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses a null value here to detect a repeated
     * call.
     */
    private RecommendMoreActivity target;

    /**
     * Held only so unbind can remove the click listeners set on rl_search and back_can,
     * respectively.
     */
    private View view2131297954;
    private View view2131296394;

    @UiThread
    public RecommendMoreActivity_ViewBinding(RecommendMoreActivity target) {
        // Searches from the window's decor view, so the content view must already be set or the
        // required lookups throw.
        this(target, target.getWindow()
                           .getDecorView());
    }

    @UiThread
    public RecommendMoreActivity_ViewBinding(final RecommendMoreActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a mismatched class throws here, naming the field in the message, so the
        // layout must contain all six views and both click targets.
        target.rl_null = Utils.findRequiredViewAsType(source, R.id.rl_null, "field 'rl_null'", RelativeLayout.class);
        target.tv_searchstr = Utils.findRequiredViewAsType(source, R.id.tv_searchstr, "field 'tv_searchstr'", TextView.class);
        target.tv_search_body = Utils.findRequiredViewAsType(source, R.id.tv_search_body, "field 'tv_search_body'", TextView.class);
        target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'mLinearLayout'", LinearLayout.class);
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", PullToRefreshRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.rl_search, "method 'search'");
        view2131297954 = view;
        // The debouncing listener drops repeat clicks that arrive too close together, so a double
        // tap runs search once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.search(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_can, "method 'back'");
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
        RecommendMoreActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_null = null;
        target.tv_searchstr = null;
        target.tv_search_body = null;
        target.mLinearLayout = null;
        target.et_search = null;
        target.recyclerView = null;

        // Removing the listeners releases their captured reference to target, so the views no
        // longer reach the activity.
        view2131297954.setOnClickListener(null);
        view2131297954 = null;
        view2131296394.setOnClickListener(null);
        view2131296394 = null;
    }
}
