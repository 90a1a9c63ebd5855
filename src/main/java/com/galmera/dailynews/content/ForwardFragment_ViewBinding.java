/*
 * Binds ForwardFragment's empty-text view and RecyclerView from an inflated layout and clears both
 * on unbind. Each lookup fails if the id is missing or the view has the wrong type.
 */
package com.galmera.dailynews.content;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmera.dailynews.R;

public class ForwardFragment_ViewBinding implements Unbinder {
    private ForwardFragment target;

    @UiThread
    public ForwardFragment_ViewBinding(ForwardFragment target, View source) {
        this.target = target;

        target.mNullView = Utils.findRequiredViewAsType(source, R.id.mNullView, "field 'mNullView'", TextView.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.mRecycleView, "field 'mRecycleView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForwardFragment target = this.target;
        // Nulling target before clearing makes a second unbind throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNullView = null;
        target.mRecycleView = null;
    }
}
