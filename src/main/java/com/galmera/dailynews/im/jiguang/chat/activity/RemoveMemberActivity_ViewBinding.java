/*
 * Binds RemoveMemberActivity's annotated view fields to the views with the matching ids and later
 * clears them. The one-argument constructor searches the activity window's decor view. The
 * two-argument constructor does each lookup through Utils.findRequiredViewAsType, which requires
 * the view to exist and to have the expected class. unbind sets every bound field and the stored
 * target to null, so a second call throws IllegalStateException.
 */
package com.galmera.dailynews.im.jiguang.chat.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellalin.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.galmera.dailynews.R;

public class RemoveMemberActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null is how a repeated unbind is detected.
     */
    private RemoveMemberActivity target;

    @UiThread
    public RemoveMemberActivity_ViewBinding(RemoveMemberActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RemoveMemberActivity_ViewBinding(RemoveMemberActivity target, View source) {
        this.target = target;

        target.jmui_cancel_btn = Utils.findRequiredViewAsType(source, R.id.jmui_cancel_btn, "field 'jmui_cancel_btn'", ImageButton.class);
        target.finish_btn = Utils.findRequiredViewAsType(source, R.id.finish_btn, "field 'finish_btn'", LinearLayout.class);
        target.imageSelectedGridView = Utils.findRequiredViewAsType(source, R.id.contact_select_area_grid, "field 'imageSelectedGridView'", GridView.class);
        target.scrollViewSelected = Utils.findRequiredViewAsType(source, R.id.contact_select_area, "field 'scrollViewSelected'", HorizontalScrollView.class);
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", PullToRefreshRecyclerView.class);
        // txt_title is bound to R.id.title, an id that differs from the field name.
        target.txt_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'txt_title'", TextView.class);
        target.txt_oper = Utils.findRequiredViewAsType(source, R.id.txt_oper, "field 'txt_oper'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RemoveMemberActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.jmui_cancel_btn = null;
        target.finish_btn = null;
        target.imageSelectedGridView = null;
        target.scrollViewSelected = null;
        target.recycler_view = null;
        target.txt_title = null;
        target.txt_oper = null;
    }
}
