/*
 * Binds ranking rows into the adapter_invite_rank layout, each row showing a total, monthly and
 * weekly title with its number. The row position decides how the numbers are read: at position 0
 * they are ranks that may earn a medal icon, at position 2 they are gaps to the next place and are
 * reworded as text, and other positions show them as plain text. Both helpers get their input from
 * Integer.parseInt, so those two rows need numeric strings.
 */
package com.galmera.dailynews.promotionlist;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmera.dailynews.R;
import com.galmera.dailynews.baserecycler.BaseRecyclerViewAdapter;
import com.galmera.dailynews.baserecycler.RecyclerViewHolder;
import com.galmera.dailynews.promotionlist.entity.HeadBody;

import java.util.List;

public abstract class HeadAdapter extends BaseRecyclerViewAdapter<HeadBody> {
    public HeadAdapter(Context context, List<HeadBody> dataList) {
        super(context, dataList, R.layout.adapter_invite_rank);
    }
    /**
     * Ranks 1, 2 and 3 set the first, second and third medal as the background; any other rank,
     * e.g. 4 or 0, hides the icon but keeps its space.
     */
    private void setMedal(int rank,ImageView imageView){
        if(rank ==1){
            imageView.setVisibility(View.VISIBLE);
            imageView.setBackgroundResource(R.mipmap.icon_first);
        }else{
            if(rank ==2){
                imageView.setVisibility(View.VISIBLE);
                imageView.setBackgroundResource(R.mipmap.icon_second);
            }else{
                if(rank ==3){
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setBackgroundResource(R.mipmap.icon_third);
                }else{
                    imageView.setVisibility(View.INVISIBLE);
                }
            }

        }
    }

    /**
     * A gap of 0 means this user leads, so both texts become a congratulation, in color_f with the
     * first one bold; otherwise a gap of 5, for example, reads "离上一名还差" then "5人".
     */
    private void setMedalStr(int gap,TextView title,TextView title2){
        if(gap ==0){
            title.setText("恭喜你");
            title2.setText("获得了冠军!");
            title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            title.setTextColor(mContext.getResources().getColor(R.color.color_f));
            title2.setTextColor(mContext.getResources().getColor(R.color.color_f));
        }else{
            title.setText("离上一名还差");
            title2.setText(gap+"人");
        }
    }

    /**
     * Views are recycled, so all three medals are hidden on every bind before position 0 may show
     * them again.
     */
    @Override
    protected void onBindData(RecyclerViewHolder holder, HeadBody item, int position) {
        ((TextView)holder.getView(R.id.tv_rank)).setText(item.getTotleTitle()+"");
        ((TextView)holder.getView(R.id.tv_ranknum)).setText(item.getTotleNumber()+"");
        ((TextView)holder.getView(R.id.tv_rank_mouth)).setText(item.getMouthTitle()+"");
        ((TextView)holder.getView(R.id.tv_ranknum_mouth)).setText(item.getMouthNumber()+"");
        ((TextView)holder.getView(R.id.tv_rank_week)).setText(item.getWeekTitle()+"");
        ((TextView)holder.getView(R.id.tv_ranknum_week)).setText(item.getWeekNumber()+"");
        ((ImageView)holder.getView(R.id.iv_medal)).setVisibility(View.INVISIBLE);
        ((ImageView)holder.getView(R.id.iv_medal_mouth)).setVisibility(View.INVISIBLE);
        ((ImageView)holder.getView(R.id.iv_medal_week)).setVisibility(View.INVISIBLE);
        // Only the first row is read as ranks; a non-numeric number string throws
        // NumberFormatException here.
        if(position==0){
            setMedal(Integer.parseInt(item.getTotleNumber()),((ImageView)holder.getView(R.id.iv_medal)));
            setMedal(Integer.parseInt(item.getMouthNumber()),((ImageView)holder.getView(R.id.iv_medal_mouth)));
            setMedal(Integer.parseInt(item.getWeekNumber()),((ImageView)holder.getView(R.id.iv_medal_week)));
        }
        // The third row holds gaps, and its number texts set above are replaced at once by the
        // wording from setMedalStr.
        if(position==2){
            setMedalStr(Integer.parseInt(item.getTotleNumber()),((TextView)holder.getView(R.id.tv_rank)),((TextView)holder.getView(R.id.tv_ranknum)));
            setMedalStr(Integer.parseInt(item.getMouthNumber()),((TextView)holder.getView(R.id.tv_rank_mouth)),((TextView)holder.getView(R.id.tv_ranknum_mouth)));
            setMedalStr(Integer.parseInt(item.getWeekNumber()),((TextView)holder.getView(R.id.tv_rank_week)),((TextView)holder.getView(R.id.tv_ranknum_week)));
        }
    }
}
