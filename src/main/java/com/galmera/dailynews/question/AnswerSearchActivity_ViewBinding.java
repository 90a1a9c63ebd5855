/*
 * Connects AnswerSearchActivity's annotated fields to views found by id under a source view, and
 * sends clicks on four views to the activity's click method through debouncing listeners. Every
 * lookup is required, so a layout missing one of these ids fails during construction instead of
 * leaving a null field. The four clicked views are kept so unbind can detach their listeners.
 * unbind clears target first and may run only once.
 */
package com.galmera.dailynews.question;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.galmera.dailynews.R;

public class AnswerSearchActivity_ViewBinding implements Unbinder {
    private AnswerSearchActivity target;

    /**
     * Kept only so unbind can remove its click listener; back_can has no field in the activity.
     */
    private View backCanView;

    private View mDeleteView;

    private View mCancelView;

    private View mQuickQuestionView;

    @UiThread
    public AnswerSearchActivity_ViewBinding(AnswerSearchActivity target) {
        // With no source given, lookups start at the window's decor view, so the activity's
        // content view must already be set, as onCreate does before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AnswerSearchActivity_ViewBinding(AnswerSearchActivity target, View source) {
        this.target = target;

        View view;
        target.mAnimationView = Utils.findRequiredViewAsType(source, R.id.mAnimationView, "field 'mAnimationView'", ImageView.class);
        target.mAnimationRoot = Utils.findRequiredView(source, R.id.mAnimationRoot, "field 'mAnimationRoot'");
        // mDelete and mCancel are looked up once and serve both as activity fields and as click
        // sources; the message names both uses for the error raised when the id is absent.
        view = Utils.findRequiredView(source, R.id.mDelete, "field 'mDelete' and method 'click'");
        target.mDelete = Utils.castView(view, R.id.mDelete, "field 'mDelete'", ImageView.class);
        mDeleteView = view;
        // The debouncing listener ignores further clicks until its posted re-enable step runs,
        // then passes the tapped view to click, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mCancel, "field 'mCancel' and method 'click'");
        target.mCancel = Utils.castView(view, R.id.mCancel, "field 'mCancel'", TextView.class);
        mCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.mSearch = Utils.findRequiredViewAsType(source, R.id.mSearch, "field 'mSearch'", EditText.class);
        target.mNoMoreView = Utils.findRequiredViewAsType(source, R.id.mNoMoreView, "field 'mNoMoreView'", TextView.class);
        target.mNullView = Utils.findRequiredViewAsType(source, R.id.mNullView, "field 'mNullView'", LinearLayout.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.mRecycleView, "field 'mRecycleView'", RecyclerView.class);
        target.mSearchList = Utils.findRequiredViewAsType(source, R.id.mSearchList, "field 'mSearchList'", RecyclerView.class);
        // back_can and mQuickQuestion are needed only for clicks, so they must exist but are never
        // assigned to activity fields.
        view = Utils.findRequiredView(source, R.id.back_can, "method 'click'");
        backCanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mQuickQuestion, "method 'click'");
        mQuickQuestionView = view;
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
        AnswerSearchActivity target = this.target;
        // Clearing target first makes a second unbind fail here instead of nulling everything
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the view tree.
        target.mAnimationView = null;
        target.mAnimationRoot = null;
        target.mDelete = null;
        target.mCancel = null;
        target.mSearch = null;
        target.mNoMoreView = null;
        target.mNullView = null;
        target.mSmartRefreshLayout = null;
        target.mRecycleView = null;
        target.mSearchList = null;

        // Removing the listeners stops the views from holding the anonymous listeners, which
        // capture the activity.
        mDeleteView.setOnClickListener(null);
        mDeleteView = null;
        mCancelView.setOnClickListener(null);
        mCancelView = null;
        backCanView.setOnClickListener(null);
        backCanView = null;
        mQuickQuestionView.setOnClickListener(null);
        mQuickQuestionView = null;
    }
}
