/*
 * BaseRecyclerAdapter creates each row through onCreate and fills it through onBind. Each bind
 * sets a new click listener that captures that row's data and whether it is the "more" cell.
 */
package com.galmera.dailynews.search;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellalin.BaseUtils.GlideUtil;
import com.ellalin.BaseUtils.UiNavigateUtil;
import com.galmera.dailynews.R;
import com.galmera.dailynews.ui.ydmain.BaseRecyclerAdapter;
import com.galmera.dailynews.ui.ydmain.BizNewEntity.Rows;
import com.galmera.dailynews.util.StringUtils;

import java.util.ArrayList;

/**
 * The found author's contents in a horizontal row: picture and title of each, opening the content
 * on a tap. The last entry, with no id, is the "more" cell that opens the author's page.
 */
public class SearchAuthorAdapter extends BaseRecyclerAdapter<Rows> {

    /**
     * Used both to inflate rows and to navigate. A tap on a content row casts it to
     * FragmentActivity, so the adapter must be built with one.
     */
    private Context mContext;

    public SearchAuthorAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_author, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, final Rows data, ArrayList<Rows> list) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // The "more" cell is known only by its empty id, so that row must still carry createById
        // and createUser for the author page.
        final boolean more = StringUtils.isEmpty(data.getId());
        if (more) {
            holder.img_pic.setImageResource(R.drawable.adapters_more);
            holder.tv_title.setText("查看更多");
        } else {
            GlideUtil.with(data.getTitleFilePath(), holder.img_pic);
            holder.tv_title.setText(data.getTitle());
        }
        // The listener is set on every bind, so a recycled holder never keeps the action of the
        // row it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (more) {
                    UiNavigateUtil.startAuthorActivity(mContext, data.getCreateById(), data.getCreateUser());
                } else {
                    UiNavigateUtil.startDetailActivity((FragmentActivity) mContext, data, "");
                }
            }
        });
    }

    class ViewHolder extends BaseRecyclerAdapter.Holder {

        ImageView img_pic;
        TextView tv_title;

        public ViewHolder(View itemView) {
            super(itemView);
            img_pic = (ImageView) itemView.findViewById(R.id.img_pic);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
