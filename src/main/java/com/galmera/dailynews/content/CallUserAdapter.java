/*
 * Binds the followed users in a list shared with CallUserActivity to rows showing an avatar, the
 * name, the fan count with any remark, and a verification badge. The list is held by reference, so
 * the activity changes it in place and then calls notifyDataSetChanged. A tap on a row passes the
 * user's id and displayed name to the registered OnItemClickListener.
 */
package com.galmera.dailynews.content;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ellalin.BaseUtils.CountUtil;
import com.ellalin.BaseUtils.UriUtil;
import com.galmera.dailynews.R;
import com.galmera.dailynews.follow.FollowBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CallUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;
    private List<FollowBean> follows;
    /**
     * Must be set through setOnItemClickListener before a row is tapped, because the click handler
     * calls it with no null check.
     */
    public OnItemClickListener mOnItemClickListener;

    public CallUserAdapter(Context mContext, List<FollowBean> follows) {
        this.mContext = mContext;
        this.follows = follows;
        inflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_call_user, parent, false);
        return new CallUserHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final FollowBean bean = follows.get(position);
        final CallUserHolder callUserHolder = (CallUserHolder) holder;
        if (TextUtils.isEmpty(bean.getNickName())) {
            callUserHolder.tv_name.setText("未知");
        } else {
            callUserHolder.tv_name.setText(bean.getNickName());
        }
        // CountUtil.judge formats the fan count. When a remark exists, the text is the count, 粉丝
        // and the remark, separated by spaces.
        String fansCount = CountUtil.judge(bean.getFansCount()) + "粉丝 ";
        if (TextUtils.isEmpty(bean.getRemarks())) {
            callUserHolder.tv_remark.setText(fansCount);
        } else {
            callUserHolder.tv_remark.setText(fansCount + " " + bean.getRemarks());
        }
        // The badge is hidden both for an empty value and for the literal text "null".
        if ("null".equals(bean.getIdentifyInfo()) || TextUtils.isEmpty(bean.getIdentifyInfo())) {
            callUserHolder.img_v.setVisibility(View.GONE);
        } else {
            callUserHolder.img_v.setVisibility(View.VISIBLE);
        }
        // The default avatar is shown when the photo URI is null or fails to load.
        RequestOptions requestOptions = new RequestOptions()
                .fallback(R.mipmap.aag)
                .error(R.mipmap.aag);
        Glide.with(callUserHolder.imageView.getContext()).load(UriUtil.checkUri(bean.getPhoto())).apply(requestOptions).into(callUserHolder.imageView);
        callUserHolder.rl_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is read from the TextView rather than the bean, so the 未知 placeholder
                // is reported when the nickname is empty.
                mOnItemClickListener.onItemClick(bean.getId(), callUserHolder.tv_name.getText().toString());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return follows == null ? 0 : follows.size();
    }

    public class CallUserHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name;
        private final CircleImageView imageView;
        private final TextView tv_remark;
        private final ImageView img_v;
        private final RelativeLayout rl_follow;
        private View root;

        public CallUserHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_fans);
            img_v = itemView.findViewById(R.id.img_v);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_remark = itemView.findViewById(R.id.tv_remark);
            rl_follow = itemView.findViewById(R.id.rl_follow);
            root = itemView;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String id, String name);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
