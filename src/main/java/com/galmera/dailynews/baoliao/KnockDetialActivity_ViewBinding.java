/*
 * Generated ButterKnife binding for KnockDetialActivity. The constructor looks up each required
 * view by id, stores it in the matching activity field, and attaches debouncing click listeners
 * that forward to pinlun, phone, reply and back. The four clicked views are kept so that unbind
 * can detach their listeners after nulling the activity's fields. The one-argument constructor
 * searches the window decor view, so the layout must already be set when binding runs.
 */
package com.galmera.dailynews.baoliao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmera.dailynews.R;
import com.galmera.dailynews.view.uiStandardGSYVideoPlayer;

public class KnockDetialActivity_ViewBinding implements Unbinder {
  private KnockDetialActivity target;

  /**
   * Kept only so unbind can remove their listeners; rl_back has no field in the activity, so
   * backView is its only reference.
   */
  private View pinlunView;
  private View yiwenView;
  private View replyView;
  private View backView;

  @UiThread
  public KnockDetialActivity_ViewBinding(KnockDetialActivity target) {
    // Binds against the decor view, which contains the content set by setContentView in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KnockDetialActivity_ViewBinding(final KnockDetialActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, with the quoted description, when the
    // id is missing from the layout or the view is of another type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rl_right = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rl_right'", RelativeLayout.class);
    target.tv_detail_title = Utils.findRequiredViewAsType(source, R.id.tv_detail_title, "field 'tv_detail_title'", TextView.class);
    target.tv_detail_type = Utils.findRequiredViewAsType(source, R.id.tv_detail_type, "field 'tv_detail_type'", TextView.class);
    target.tv_detail_location = Utils.findRequiredViewAsType(source, R.id.tv_detail_location, "field 'tv_detail_location'", TextView.class);
    target.tv_detail_tel = Utils.findRequiredViewAsType(source, R.id.tv_detail_tel, "field 'tv_detail_tel'", TextView.class);
    target.tv_detail_content = Utils.findRequiredViewAsType(source, R.id.tv_detail_content, "field 'tv_detail_content'", TextView.class);
    target.tv_detail_secrecy = Utils.findRequiredViewAsType(source, R.id.tv_detail_secrecy, "field 'tv_detail_secrecy'", TextView.class);
    // findRequiredView followed by castView lets the same view both fill the field and receive the
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_pinlun, "field 'tv_pinlun' and method 'pinlun'");
    target.tv_pinlun = Utils.castView(view, R.id.tv_pinlun, "field 'tv_pinlun'", TextView.class);
    pinlunView = view;
    // DebouncingOnClickListener ignores further clicks until its reset has been posted to the main
    // thread, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pinlun(p0);
      }
    });
    target.tv_seepinlun = Utils.findRequiredViewAsType(source, R.id.tv_seepinlun, "field 'tv_seepinlun'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_yiwen, "field 'tv_yiwen' and method 'phone'");
    target.tv_yiwen = Utils.castView(view, R.id.tv_yiwen, "field 'tv_yiwen'", TextView.class);
    yiwenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phone(p0);
      }
    });
    target.tv_gf_reply = Utils.findRequiredViewAsType(source, R.id.tv_gf_reply, "field 'tv_gf_reply'", TextView.class);
    target.tv_reply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tv_reply'", TextView.class);
    target.ll_detail_body = Utils.findRequiredViewAsType(source, R.id.ll_detail_body, "field 'll_detail_body'", LinearLayout.class);
    target.ll_reply = Utils.findRequiredViewAsType(source, R.id.ll_reply, "field 'll_reply'", LinearLayout.class);
    target.ll_huifu = Utils.findRequiredViewAsType(source, R.id.ll_huifu, "field 'll_huifu'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_detail_reply, "field 'tv_detail_reply' and method 'reply'");
    target.tv_detail_reply = Utils.castView(view, R.id.tv_detail_reply, "field 'tv_detail_reply'", TextView.class);
    replyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reply(p0);
      }
    });
    target.vp_detial_play = Utils.findRequiredViewAsType(source, R.id.vp_detial_play, "field 'vp_detial_play'", uiStandardGSYVideoPlayer.class);
    // Only the click method is bound here, so this view is required in the layout even though no
    // field receives it.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'back'");
    backView = view;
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
    KnockDetialActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rl_right = null;
    target.tv_detail_title = null;
    target.tv_detail_type = null;
    target.tv_detail_location = null;
    target.tv_detail_tel = null;
    target.tv_detail_content = null;
    target.tv_detail_secrecy = null;
    target.tv_pinlun = null;
    target.tv_seepinlun = null;
    target.tv_yiwen = null;
    target.tv_gf_reply = null;
    target.tv_reply = null;
    target.ll_detail_body = null;
    target.ll_reply = null;
    target.ll_huifu = null;
    target.tv_detail_reply = null;
    target.vp_detial_play = null;

    // Listeners are removed because each one holds the activity through the final target
    // reference.
    pinlunView.setOnClickListener(null);
    pinlunView = null;
    yiwenView.setOnClickListener(null);
    yiwenView = null;
    replyView.setOnClickListener(null);
    replyView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
