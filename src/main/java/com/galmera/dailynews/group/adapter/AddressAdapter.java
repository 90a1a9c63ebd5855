/*
 * Shows a list of AddressInfoBean entries as rows with a photo and a name, and reports row clicks
 * by position to a listener. setData replaces the whole list and redraws it. onCreateViewHolder
 * inflates a row whose GroupViewHolder binds its views, and onBindViewHolder fills them from the
 * entry at that position. getData returns the adapter's own list, so edits made through it show
 * only after the adapter is notified.
 */
package com.galmera.dailynews.group.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galmera.dailynews.R;
import com.galmera.dailynews.group.entity.AddressInfoBean;
import com.galmera.dailynews.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter {
    private Context context = null;
    /**
     * The adapter owns this list; setData copies entries into it, so later changes to the caller's
     * list do not alter the rows.
     */
    private List<AddressInfoBean> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener = null;
    public AddressAdapter(Context context, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The argument must not be null, since addAll would throw after the list was already cleared;
     * an empty list leaves zero rows.
     */
    public void setData(List<AddressInfoBean> list) {
        data.clear();
        data.addAll(list);
        // Uses a full refresh because any or all of the rows may have changed.
        notifyDataSetChanged();
    }

    public List<AddressInfoBean> getData() {
        return data;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_group_message, parent, false);
        return new GroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
        AddressInfoBean addressInfoBean = data.get(position);
        // A null or empty photo path sets the default head icon directly; otherwise Glide shows
        // that icon while loading and if the load fails.
        if (TextUtils.isEmpty(addressInfoBean.getFriendPhoto())) {
            groupViewHolder.mGroupIcon
                    .setImageResource(R.drawable.jmui_head_icon);
        } else {
            Glide.with(context).load(addressInfoBean.getFriendPhoto()).apply(new RequestOptions().error(R.drawable.jmui_head_icon).placeholder(R.drawable.jmui_head_icon)).into(groupViewHolder.mGroupIcon);
        }
        // When StringUtils reports the name as empty, a fixed placeholder text is shown instead.
        if (StringUtils.isEmpty(addressInfoBean.getFriendName())) {
            groupViewHolder.mGroupName.setText("未知");
        } else {
            groupViewHolder.mGroupName.setText(addressInfoBean.getFriendName());
        }
        // Each bind replaces the listener left by the row this holder showed before. The position
        // captured here is the index at bind time.
        groupViewHolder.mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener, clicks are ignored.
                if (onItemClickListener != null) {
                    onItemClickListener.onclick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count always equals the size of the backing list.
        return data.size();
    }

    class GroupViewHolder extends BaseViewHolder {
        @BindView(R.id.mRootView)
        RelativeLayout mRootView;
        @BindView(R.id.mGroupIcon)
        SimpleDraweeView mGroupIcon;
        @BindView(R.id.mGroupName)
        TextView mGroupName;
        @BindView(R.id.mGrouplast)
        TextView mGrouplast;
        @BindView(R.id.mGroupTime)
        TextView mGroupTime;
        @BindView(R.id.new_msg_number)
        TextView new_msg_number;

        public GroupViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the index in the data list of the clicked row.
     */
    public interface OnItemClickListener {
        void onclick(int position);
    }

    class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
