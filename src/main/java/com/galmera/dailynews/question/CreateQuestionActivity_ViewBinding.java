/*
 * Binds the annotated view fields of CreateQuestionActivity and releases them again. The
 * constructor looks up every field by its id under a root view and casts it to the field's type.
 * unbind then clears the same fields. The target reference is the only state, and it marks whether
 * the bindings are still live.
 */
package com.galmera.dailynews.question;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmera.dailynews.R;

public class CreateQuestionActivity_ViewBinding implements Unbinder {
  private CreateQuestionActivity target;

  @UiThread
  public CreateQuestionActivity_ViewBinding(CreateQuestionActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateQuestionActivity_ViewBinding(CreateQuestionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent or has the
    // wrong type, so a layout change fails here and not later on first use.
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", TextView.class);
    target.img_delete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'img_delete'", ImageView.class);
    target.publish = Utils.findRequiredViewAsType(source, R.id.publish, "field 'publish'", LinearLayout.class);
    target.txt_publish = Utils.findRequiredViewAsType(source, R.id.txt_publish, "field 'txt_publish'", TextView.class);
    // line1 is declared as a plain View, so the untyped lookup needs no cast.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    target.layout_add_remark = Utils.findRequiredViewAsType(source, R.id.layout_add_remark, "field 'layout_add_remark'", LinearLayout.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.layout_remark_ope = Utils.findRequiredViewAsType(source, R.id.layout_remark_ope, "field 'layout_remark_ope'", ConstraintLayout.class);
    target.img_keyb = Utils.findRequiredViewAsType(source, R.id.img_keyb, "field 'img_keyb'", ImageView.class);
    target.img_insert = Utils.findRequiredViewAsType(source, R.id.img_insert, "field 'img_insert'", ImageView.class);
    target.img_set = Utils.findRequiredViewAsType(source, R.id.img_set, "field 'img_set'", ImageView.class);
    target.ck_box = Utils.findRequiredViewAsType(source, R.id.ck_box, "field 'ck_box'", CheckBox.class);
    target.txt_set = Utils.findRequiredViewAsType(source, R.id.txt_set, "field 'txt_set'", TextView.class);
    target.con_set = Utils.findRequiredViewAsType(source, R.id.con_set, "field 'con_set'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateQuestionActivity target = this.target;
    // The target is nulled before the fields, so a second unbind throws at once and does not clear
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_title = null;
    target.img_delete = null;
    target.publish = null;
    target.txt_publish = null;
    target.line1 = null;
    target.et_remark = null;
    target.layout_add_remark = null;
    target.recycler_view = null;
    target.layout_remark_ope = null;
    target.img_keyb = null;
    target.img_insert = null;
    target.img_set = null;
    target.ck_box = null;
    target.txt_set = null;
    target.con_set = null;
  }
}
