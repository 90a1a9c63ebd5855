/*
 * Binds comment records into the rows of a RecyclerView list. onCreate inflates the row layout and
 * wraps it in a ViewHolder that looks up its four views once, and onBind fills those views from
 * one CommentBean per position.
 */
package com.galmera.dailynews.baoliao;

import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellalin.BaseUtils.GlideUtil;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.galmera.dailynews.R;
import com.galmera.dailynews.ui.ydmain.BaseRecyclerAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class CommentAdapter extends BaseRecyclerAdapter<CommentBean> {

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // Passing the parent with false gives the row the parent's layout parameters without
        // attaching it, because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_pop, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int intPosition, CommentBean info, ArrayList<CommentBean> showDatas) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The avatar is the logged-in user's photo, not a value from info, so every row shows that
        // same image.
        GlideUtil.with(LoginKeyUtil.getUserPhoto(), viewHolder.img_head);
        viewHolder.tv_comment.setText(info.getContent());
        // The rank string must parse as a float, so "4" gives four stars; a non-numeric rank
        // throws NumberFormatException and a null rank throws NullPointerException.
        viewHolder.ratingBar.setRating(Float.parseFloat(info.getRank()));
        viewHolder.tv_date.setText(info.getTime());
    }

    class ViewHolder extends BaseRecyclerAdapter.Holder {

        CircleImageView img_head;
        TextView tv_comment;
        TextView tv_date;
        AppCompatRatingBar ratingBar;

        public ViewHolder(View view) {
            super(view);
            img_head = (CircleImageView) view.findViewById(R.id.img_head);
            tv_comment = (TextView) view.findViewById(R.id.tv_comment);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            ratingBar = (AppCompatRatingBar) view.findViewById(R.id.ratingBar);
        }
    }
}
