/*
 * Binds each VoteEntity to a row showing its title, click and vote counts, a date range and a
 * status step. Delete, watch and stop taps are forwarded with the row position to an optional
 * OnClickLister. The type given at construction and the entity's status decide whether stop, watch
 * and the step label appear; only type 1 rows that have not ended show them. Theme colors come
 * from VoteUtil for the stop and watch buttons and from the stored theme preference for delete.
 */
package com.galmera.dailynews.vote;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellalin.BaseUtils.DateUtil;
import com.ellalin.BaseUtils.PreferenceHelper;
import com.galmera.dailynews.R;
import com.galmera.dailynews.baserecycler.BaseRecyclerViewAdapter;
import com.galmera.dailynews.baserecycler.RecyclerViewHolder;
import com.galmera.dailynews.util.VoteUtil;
import com.galmera.dailynews.vote.entity.VoteEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

abstract class VoteAdapter extends BaseRecyclerViewAdapter<VoteEntity> {


  /**
   * 1 shows the stop and watch controls for votes that have not ended; any other value hides them
   * on every row.
   */
  private int type;

  /**
   * May stay null; each click handler checks it, so taps are ignored until a listener is set.
   */
  private OnClickLister mOnClickLister;
  public void setOnClickListener(OnClickLister onClickListener){
    this.mOnClickLister = onClickListener;
  }

  public VoteAdapter(Context context, List<VoteEntity> dataList, int type) {
    super(context, dataList, R.layout.adapter_vote);
    this.type = type;
  }

  @Override
  protected void onBindData(RecyclerViewHolder holder, VoteEntity d, int pos) {
    TextView delete = (TextView)holder.getView(R.id.tv_delete);
    TextView tv_watch = (TextView)holder.getView(R.id.tv_watch);
    LinearLayout ll_watch = (LinearLayout)holder.getView(R.id.ll_watch);
    TextView tv_stop = (TextView)holder.getView(R.id.tv_stop);

    // Positions are stored as tags at each bind and read back at click time, so a listener
    // attached once to a recycled view still reports the row it currently shows.
    delete.setTag(pos);
    tv_watch.setTag(pos);
    ll_watch.setTag(pos);
    tv_stop.setTag(pos);


    // These backgrounds must be GradientDrawable shapes or the cast fails; recoloring them keeps
    // the shape while applying the theme color.
    GradientDrawable tvWatchDrawable = (GradientDrawable) tv_watch.getBackground();
    tvWatchDrawable.setColor(VoteUtil.getTheamColor(mContext));
    GradientDrawable tvStopDrawable = (GradientDrawable) tv_stop.getBackground();
    tvStopDrawable.setColor(VoteUtil.getTheamColor(mContext));

    ((TextView)holder.getView(R.id.tv_vote_title)).setText(d.getTitle()+"");
    ((TextView)holder.getView(R.id.tv_vote_click)).setText("点击数据:"+ d.getClickCount());
    ((TextView)holder.getView(R.id.tv_vote_vote)).setText("投票数据:"+ d.getPersonCount());
    initTheam(delete);

    SimpleDateFormat longFormat = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat shortFormat = new SimpleDateFormat("yyyy年MM月dd日");

    // Both strings start empty and are formatted only after both parses succeed, so a failure in
    // either leaves the row reading 时间:- with no dates. Each date is first cut to the dashed
    // year-month-day form by DateUtil, then reprinted with 年, 月 and 日 after the year, month and
    // day.
    String start_date = "", end_date = "";
    try {
      Date startD = longFormat.parse(DateUtil.getShortDateTime(d.getStartDate()));
      Date endD = longFormat.parse(DateUtil.getShortDateTime(d.getEndDate()));

      start_date = shortFormat.format(startD);
      end_date = shortFormat.format(endD);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    ((TextView)holder.getView(R.id.tv_vote_date)).setText("时间:"+start_date+"-"+end_date);
    VoteUtil.setStep(mContext, (TextView)holder.getView(R.id.tv_step), d.getStrStatus());

    // Ended votes, and every row when type is not 1, hide stop, watch and the step label; tapping
    // the whole watch area then acts as watch instead.
    if("已结束".equals(d.getStrStatus())||type!=1){
      holder.getView(R.id.tv_stop).setVisibility(View.GONE);
      holder.getView(R.id.tv_watch).setVisibility(View.GONE);
      holder.getView(R.id.tv_step).setVisibility(View.GONE);
      // This check keeps one listener per view across rebinds; because the other branch clears it,
      // a row that becomes ended again gets a fresh one.
      if(!ll_watch.hasOnClickListeners()){
        ll_watch.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if(mOnClickLister!=null){
              mOnClickLister.onWatchClick(view,(int)view.getTag());
            }
          }
        });
      }
    } else {
      holder.getView(R.id.tv_stop).setVisibility(View.VISIBLE);
      holder.getView(R.id.tv_watch).setVisibility(View.VISIBLE);
      holder.getView(R.id.tv_step).setVisibility(View.VISIBLE);
      // Cleared so that a recycled row that was previously ended does not keep the whole-area tap
      // while its own watch button is visible.
      ll_watch.setOnClickListener(null);
    }

    if(!delete.hasOnClickListeners()){
      delete.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if(mOnClickLister!=null){
            mOnClickLister.onDeleteClick(view,(int)view.getTag());
          }
        }
      });
    }
    if(!tv_watch.hasOnClickListeners()){
      tv_watch.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if(mOnClickLister!=null){
            mOnClickLister.onWatchClick(view,(int)view.getTag());
          }
        }
      });
    }
    if(!tv_stop.hasOnClickListeners()){
      tv_stop.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if(mOnClickLister!=null){
            mOnClickLister.onStopClick(view,(int)view.getTag());
          }
        }
      });
    }


  }

  /**
   * Sets the delete background by the stored theme index 0 to 3, where a missing preference counts
   * as 0. Any other index leaves the background unchanged, which on a recycled row may be the
   * color set at an earlier bind.
   */
  public void initTheam(TextView tv) {
    //按当前主题设置背景色
    if (PreferenceHelper.getInt("theme", 0) == 0) {
      tv.setBackgroundColor(mContext.getResources().getColor(R.color.tab_font_color_select));
    } else if (PreferenceHelper.getInt("theme", 0) == 1) {
      tv.setBackgroundColor(mContext.getResources().getColor(R.color.color_theme_blue_text));
    } else if (PreferenceHelper.getInt("theme", 0) == 2) {
      tv.setBackgroundColor(mContext.getResources().getColor(R.color.color_theme_green_text));
    } else if (PreferenceHelper.getInt("theme", 0) == 3) {
      tv.setBackgroundColor(mContext.getResources().getColor(R.color.color_theme_orange_text));
    }

  }

  /**
   * Each callback receives the tapped view and the adapter position taken from its tag.
   */
  public interface OnClickLister {
    void onDeleteClick(View view, int pos);

    void onWatchClick(View view, int pos);

    void onStopClick(View view, int pos);
  }

}
