/*
 * Binds a list of forward, comment and like records to rows of a single layout and hides the parts
 * a record's type lacks. The adapter keeps the caller's list and reads it live, so changes show
 * once the adapter is notified. The listener is optional and set with setOnclick, and with none
 * set, taps do nothing. Each tap handler is attached at bind time and reports
 * holder.getAdapterPosition(), so it names the row's position when the tap happens, not when the
 * row was bound.
 */
package com.galmera.dailynews.content;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellalin.BaseUtils.DateUtil;
import com.ellalin.BaseUtils.GlideUtil;
import com.galmera.dailynews.content.entity.ForwardEntity;
import com.galmera.dailynews.R;
import com.galmera.dailynews.util.StringUtils;

import java.util.List;

/**
 * The forwards, comments and likes of a content (ForwardEntity types 1001, 1002, 1003): the
 * user's avatar and name, and for forwards and comments the text, picture and date; comments also
 * carry their like count. Taps go to OnClickListener with the row's position: the avatar to
 * clickUser, the name to clickForwardUser, the text to clickItemSoft, the picture to clickImage and
 * the like count to clickAgree.
 */
public class ForwardAdapter extends RecyclerView.Adapter<ForwardAdapter.ViewHolder> {

    private Context mContext;
    private List<ForwardEntity> mEntitys;
    private OnClickListener mOnClickListener;

    public interface OnClickListener {
        void clickUser(int position);

        void clickForwardUser(int position);

        void clickAgree(int position);

        void clickItemSoft(int position);

        void clickDelete(int position);

        void clickImage(int position);
    }

    /**
     * Keeps the caller's list itself, not a copy; getItemCount and onBindViewHolder read it
     * directly.
     */
    public ForwardAdapter(Context context, List<ForwardEntity> entitys) {
        this.mContext = context;
        this.mEntitys = entitys;
    }

    /**
     * Each tap reads this field when it happens, so a listener set after binding takes effect at
     * once.
     */
    public void setOnclick(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All record types share this one layout, and binding hides the parts a type does not use
        // instead of choosing a view type.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_forward, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Every branch below sets visibility both ways, because a recycled holder still carries
        // the state of the last row bound to it.
        ForwardEntity entity = mEntitys.get(position);
        GlideUtil.with(entity.getUserPhoto(), holder.img_photo);
        holder.tv_name.setText(entity.getNickName());
        if (entity.getType() == ForwardEntity.TYPE_AGREE) {
            holder.tv_content.setVisibility(View.GONE);
            holder.img_pic.setVisibility(View.GONE);
            holder.tv_date.setVisibility(View.GONE);
        } else {
            holder.tv_content.setVisibility(View.VISIBLE);
            holder.tv_content.setText(entity.getRelayComment());
            holder.tv_date.setVisibility(View.VISIBLE);
            holder.tv_date.setText(DateUtil.getTimestampString(entity.getCreateDate()));
            // The literal text "null" counts as no picture, the same as a path that
            // StringUtils.isEmpty rejects.
            if (StringUtils.isEmpty(entity.getFilePath()) || "null".equals(entity.getFilePath())) {
                holder.img_pic.setVisibility(View.GONE);
            } else {
                // Removing each opening tag and each closing tag leaves the link text, e.g. <a
                // href='p.jpg'>p.jpg</a> becomes p.jpg.
                holder.img_pic.setVisibility(View.VISIBLE);
                // the forward's filePath is the <a ...intentAtlas('url')>url</a> link: load its address
                GlideUtil.with(entity.getFilePath().replaceAll("<a .*?>", "").replaceAll("</a>", ""), holder.img_pic);
            }
        }
        if (entity.getType() == ForwardEntity.TYPE_COMMENT) {
            holder.tv_agree.setVisibility(View.VISIBLE);
            // With no likes the label text is shown instead of a count, and 5 likes shows "5". The
            // red icon appears only when isAgreeByme is exactly 1.
            holder.tv_agree.setText(entity.getAgreeWithCount() == 0 ? "点赞" : entity.getAgreeWithCount() + "");
            holder.tv_agree.setCompoundDrawablesWithIntrinsicBounds(entity.getIsAgreeByme() == 1 ? R.mipmap.dianzan_red : R.mipmap.dianzan, 0, 0, 0);
        } else {
            holder.tv_agree.setVisibility(View.GONE);
        }
        holder.img_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    // The position is read at tap time. It is RecyclerView.NO_POSITION (-1) while
                    // the row is being removed, and the listener receives that value as it is.
                    mOnClickListener.clickUser(holder.getAdapterPosition());
                }
            }
        });
        holder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.clickForwardUser(holder.getAdapterPosition());
                }
            }
        });
        holder.tv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.clickItemSoft(holder.getAdapterPosition());
                }
            }
        });
        holder.img_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.clickImage(holder.getAdapterPosition());
                }
            }
        });
        holder.tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.clickAgree(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mEntitys.size();
    }

    /**
     * Finds the six child views once per inflated row, so binding only sets their content and
     * visibility.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView img_photo;
        TextView tv_name;
        TextView tv_content;
        ImageView img_pic;
        TextView tv_date;
        TextView tv_agree;

        ViewHolder(View itemView) {
            super(itemView);
            img_photo = (ImageView) itemView.findViewById(R.id.img_photo);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            img_pic = (ImageView) itemView.findViewById(R.id.img_pic);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_agree = (TextView) itemView.findViewById(R.id.tv_agree);
        }
    }
}
