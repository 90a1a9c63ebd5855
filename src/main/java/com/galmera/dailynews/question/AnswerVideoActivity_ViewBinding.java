/*
 * Connects each annotated view field of AnswerVideoActivity to its view in the layout, and later
 * clears those fields. The two-argument constructor looks up every id in the given view.
 * findRequiredViewAsType fails when an id is missing or the view has another type. unbind nulls
 * the stored target first, so a second call throws.
 */
package com.galmera.dailynews.question;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmera.dailynews.R;
import com.galmera.dailynews.view.uiStandardGSYVideoPlayer;

import de.hdodenhof.circleimageview.CircleImageView;

public class AnswerVideoActivity_ViewBinding implements Unbinder {
  private AnswerVideoActivity target;

  @UiThread
  public AnswerVideoActivity_ViewBinding(AnswerVideoActivity target) {
    // Without an explicit root, lookups search the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerVideoActivity_ViewBinding(AnswerVideoActivity target, View source) {
    this.target = target;

    target.video_player = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'video_player'", uiStandardGSYVideoPlayer.class);
    target.image_portrait = Utils.findRequiredViewAsType(source, R.id.image_portrait, "field 'image_portrait'", CircleImageView.class);
    target.text_source = Utils.findRequiredViewAsType(source, R.id.text_source, "field 'text_source'", TextView.class);
    target.btn_follow = Utils.findRequiredViewAsType(source, R.id.btn_follow, "field 'btn_follow'", TextView.class);
    target.txt_content = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txt_content'", TextView.class);
    target.txt_write_pl = Utils.findRequiredViewAsType(source, R.id.txt_write_pl, "field 'txt_write_pl'", TextView.class);
    target.txt_pinglun = Utils.findRequiredViewAsType(source, R.id.txt_pinglun, "field 'txt_pinglun'", TextView.class);
    target.txt_zan = Utils.findRequiredViewAsType(source, R.id.txt_zan, "field 'txt_zan'", TextView.class);
    target.txt_zhuanfa = Utils.findRequiredViewAsType(source, R.id.txt_zhuanfa, "field 'txt_zhuanfa'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerVideoActivity target = this.target;
    // Guards against a second unbind, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.video_player = null;
    target.image_portrait = null;
    target.text_source = null;
    target.btn_follow = null;
    target.txt_content = null;
    target.txt_write_pl = null;
    target.txt_pinglun = null;
    target.txt_zan = null;
    target.txt_zhuanfa = null;
  }
}
