/*
 * Wires the views of the group settings layout into GroupSetActivity's fields and clears them
 * again. The constructor looks up each id under the source view and assigns it, and it fails at
 * once if any view is absent or of the wrong type. unbind nulls the same fields and drops the
 * activity reference, after which the binding cannot be used again. Bind after the layout is set,
 * and unbind before the activity lets go of its views.
 */
package com.galmera.dailynews.im.jiguang.chat.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellalin.widget.BottomLayout;
import com.galmera.dailynews.R;

public class GroupSetActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards marks the binding as spent.
     */
    private GroupSetActivity target;

    @UiThread
    public GroupSetActivity_ViewBinding(GroupSetActivity target) {
        // Searches the whole window through the decor view, so setContentView must already have
        // run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupSetActivity_ViewBinding(GroupSetActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has another type; the quoted string names the
        // field in that error.
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycler_view'", RecyclerView.class);
        // Bound as a plain View with no type check, so any widget with this id is accepted.
        target.progress_view = Utils.findRequiredView(source, R.id.progress_view, "field 'progress_view'");
        target.tv_moreGroup = Utils.findRequiredViewAsType(source, R.id.tv_moreGroup, "field 'tv_moreGroup'", LinearLayout.class);
        target.chat_detail_del_group = Utils.findRequiredViewAsType(source, R.id.chat_detail_del_group, "field 'chat_detail_del_group'", Button.class);
        target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
        target.chat_detail_group_name = Utils.findRequiredViewAsType(source, R.id.chat_detail_group_name, "field 'chat_detail_group_name'", TextView.class);
        target.chat_detail_group_desc = Utils.findRequiredViewAsType(source, R.id.chat_detail_group_desc, "field 'chat_detail_group_desc'", TextView.class);
        target.group_desc_ll = Utils.findRequiredViewAsType(source, R.id.group_desc_ll, "field 'group_desc_ll'", LinearLayout.class);
        target.group_name_ll = Utils.findRequiredViewAsType(source, R.id.group_name_ll, "field 'group_name_ll'", LinearLayout.class);
        target.back_can = Utils.findRequiredViewAsType(source, R.id.back_can, "field 'back_can'", LinearLayout.class);
        target.group_tag = Utils.findRequiredViewAsType(source, R.id.group_tag, "field 'group_tag'", LinearLayout.class);
        target.txt_tag1 = Utils.findRequiredViewAsType(source, R.id.txt_tag1, "field 'txt_tag1'", TextView.class);
        target.txt_tag2 = Utils.findRequiredViewAsType(source, R.id.txt_tag2, "field 'txt_tag2'", TextView.class);
        target.txt_tag3 = Utils.findRequiredViewAsType(source, R.id.txt_tag3, "field 'txt_tag3'", TextView.class);
        target.tv_noset = Utils.findRequiredViewAsType(source, R.id.tv_noset, "field 'tv_noset'", TextView.class);
        // The view under group_file_ll must be a BottomLayout, or the lookup fails.
        target.group_file_ll = Utils.findRequiredViewAsType(source, R.id.group_file_ll, "field 'group_file_ll'", BottomLayout.class);
        // The field lineview2 is bound to the id lineView2. The two names differ in case, so each
        // must be kept as it is on its own side.
        target.lineview2 = Utils.findRequiredView(source, R.id.lineView2, "field 'lineview2'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be cleared before the target's views are.
        GroupSetActivity target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields below, so any later unbind hits the check above.
        this.target = null;

        // Nulling each bound field drops the activity's references to the views. The constructor
        // and this method set the same 17 fields, and they must stay in step.
        target.recycler_view = null;
        target.progress_view = null;
        target.tv_moreGroup = null;
        target.chat_detail_del_group = null;
        target.txt_title = null;
        target.chat_detail_group_name = null;
        target.chat_detail_group_desc = null;
        target.group_desc_ll = null;
        target.group_name_ll = null;
        target.back_can = null;
        target.group_tag = null;
        target.txt_tag1 = null;
        target.txt_tag2 = null;
        target.txt_tag3 = null;
        target.tv_noset = null;
        target.group_file_ll = null;
        target.lineview2 = null;
    }
}
