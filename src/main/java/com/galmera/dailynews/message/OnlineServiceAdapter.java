/*
 * Renders an online-service chat from a list of ChatMsgEntity and picks a row layout from each
 * entity's type. getView inflates a row and caches its views in a ViewHolder once per recycled
 * view. It then rebinds the text, timestamp, avatar, spinner and question or feedback widgets on
 * every call. Types 1 and 2 are the right- and left-side text bubbles. Types 0 and 3 share a
 * question layout: type 0 shows a nested list of questions and type 3 shows a yes/no feedback bar.
 * User actions go out through the two abstract callbacks, so a subclass decides what a tapped
 * question or a feedback answer does.
 */
package com.galmera.dailynews.message;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ellalin.BaseUtils.DateUtil;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.galmera.dailynews.R;
import com.galmera.dailynews.im.jiguang.chat.utils.dialog.ProgressWheel;
import com.galmera.dailynews.view.MyListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public abstract class OnlineServiceAdapter extends BaseAdapter {

    private Context ctx;
    /**
     * The caller's list is held by reference, so edits the caller makes to it show up after
     * notifyDataSetChanged.
     */
    private List<ChatMsgEntity> coll;
    private LayoutInflater mInflater;

    public OnlineServiceAdapter(Context ctx, List<ChatMsgEntity> coll) {
        this.ctx = ctx;
        this.coll = coll;
        mInflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        return coll.size();
    }

    @Override
    public Object getItem(int position) {
        return coll.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The entity's type is returned directly as the view type, so every type must lie in 0..3 to
     * fit getViewTypeCount. ListView only hands back a convertView of the same type, which is what
     * lets getView trust the holder's fields for that type.
     */
    @Override
    public int getItemViewType(int position) {
        ChatMsgEntity entity = coll.get(position);
        return entity.getType();
    }

    @Override
    public int getViewTypeCount() {
        // Counts the four types 0 through 3. Types 0 and 3 inflate the same layout but are still
        // counted separately, so their rows are never recycled into each other.
        return 4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        ChatMsgEntity entity = coll.get(position);
        // A row is inflated only when there is nothing to recycle. A recycled convertView has the
        // same view type, so the holder in its tag already has the fields this type needs.
        if (convertView == null) {
            holder = new ViewHolder();
            switch (entity.getType()) {
                case 1:
                    convertView = mInflater.inflate(R.layout.chatting_item_msg_text_right, null);
                    holder.image_portrait = (CircleImageView) convertView.findViewById(R.id.image_portrait);
                    // Only the type 1 layout has a progress wheel, so mProgressBar stays null in
                    // holders of every other type.
                    holder.mProgressBar = (ProgressWheel) convertView.findViewById(R.id.mProgressBar);
                    break;
                case 2:
                    convertView = mInflater.inflate(R.layout.chatting_item_msg_text_left, null);
                    holder.image_portrait = (CircleImageView) convertView.findViewById(R.id.image_portrait);
                    break;
                case 0:
                case 3:
                    convertView = mInflater.inflate(R.layout.item_comment_question, null);
                    holder.mQuestionList = (MyListView) convertView.findViewById(R.id.mQuestionList);
                    holder.mFeedLL = (LinearLayout) convertView.findViewById(R.id.mFeedLL);
                    holder.mFeedYesTv = (TextView) convertView.findViewById(R.id.mFeedYesTv);
                    holder.mFeedNoTv = (TextView) convertView.findViewById(R.id.mFeedNoTv);
                    holder.mThanksTv = (TextView) convertView.findViewById(R.id.mThanksTv);
                    break;
                default:
                    break;
            }

            // These two views are looked up for every type, so all three layouts are expected to
            // contain tv_chatcontent and tv_sendtime.
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_chatcontent);
            holder.tvSendTime = (TextView) convertView.findViewById(R.id.tv_sendtime);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Binding runs on both fresh and recycled rows, so any widget whose state differs between
        // entities has to be set here and not only when the row is inflated.
        switch (entity.getType()) {
            case 1:
                // 根据加载状态转动或停止进度条
                if (entity.isLoading()) {
                    holder.mProgressBar.spin();
                } else {
                    holder.mProgressBar.stopSpinning();
                }
                // 加载中时显示进度条
                holder.mProgressBar.setVisibility(entity.isLoading() ? View.VISIBLE : View.INVISIBLE);
                Log.d("111", "aaaaaaaaa222: " + entity.toString());

                holder.tvSendTime.setText(DateUtil.getTimestampString(entity.getDate()));
                holder.tvContent.setText(entity.getText());
                // Removes any compound drawables from the content text so none show beside it.
                holder.tvContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                RequestOptions options = new RequestOptions().placeholder(R.mipmap.aag).error(R.mipmap.aag);//占位及加载失败的图片
                // Right-side rows always show the logged-in user's photo. The placeholder image
                // shows while it loads and stays if the load fails.
                Glide.with(holder.image_portrait.getContext()).load(LoginKeyUtil.getUserPhoto()).apply(options).into(holder.image_portrait);
                break;
            case 2:
                Log.d("111", "aaaaaaaaa333: " + entity.toString());
                holder.tvSendTime.setText(DateUtil.getTimestampString(entity.getDate()));
                holder.tvContent.setText(entity.getText());
                holder.tvContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                // Left-side rows use the app icon as the avatar.
                holder.image_portrait.setImageResource(R.mipmap.ic_launcher);
                break;
            case 0:
            case 3:

                Log.d("111", "aaaaaaaaa111: " + entity.toString());
                holder.tvSendTime.setText(DateUtil.getTimestampString(entity.getDate()));
                holder.tvContent.setText(entity.getText());

                // Each branch sets the visibility of the question list, the feedback bar and the
                // thanks text explicitly, because one layout serves both types.
                if (entity.getType() == 0) {
                    holder.mQuestionList.setVisibility(View.VISIBLE);
                    holder.mFeedLL.setVisibility(View.GONE);
                    holder.mThanksTv.setVisibility(View.GONE);

                    // A new nested adapter is built from the entity's data list on every bind, and
                    // the click listener is replaced too, so a recycled row reports the current
                    // entity's items.
                    CommentQuestionAdapter adapter = new CommentQuestionAdapter(ctx, entity.getDataList());
                    holder.mQuestionList.setAdapter(adapter);
                    holder.mQuestionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Passes the tapped question item from the nested adapter to the
                            // subclass.
                            onUserChat(adapter.getItem(position));
                        }
                    });

                } else {
                    holder.mQuestionList.setVisibility(View.GONE);
                    // Once feedback is given (isFeed true), the yes/no bar hides and the thanks
                    // text shows. With isFeed false it is the other way round.
                    holder.mFeedLL.setVisibility(entity.isFeed() ? View.GONE : View.VISIBLE);
                    holder.mThanksTv.setVisibility(entity.isFeed() ? View.VISIBLE : View.GONE);

                    try {
                        // The listeners are reset on every bind so they capture this row's entity
                        // rather than the one the recycled view showed before.
                        holder.mFeedYesTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onFeedBack(entity, true);
                            }
                        });
                        holder.mFeedNoTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onFeedBack(entity, false);
                            }
                        });
                    } catch(Exception e){
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * Receives the question item the user tapped in a type 0 row.
     */
    public abstract void onUserChat(ChatMsgEntity.DataListBean item);

    /**
     * Receives true for the yes button and false for the no button in a type 3 row. The adapter
     * never changes isFeed itself, so the subclass must update the entity and refresh the list
     * before the thanks text will show.
     */
    public abstract void onFeedBack(ChatMsgEntity entity, boolean isUseful);

    /**
     * Holds view references for one row. Fields whose views are not in that row's layout stay
     * null.
     */
    static class ViewHolder {
        public TextView tvSendTime, tvContent;
        public ProgressWheel mProgressBar;
        public CircleImageView image_portrait;
        public MyListView mQuestionList;
        public LinearLayout mFeedLL;
        public TextView mFeedYesTv;
        public TextView mFeedNoTv;
        public TextView mThanksTv;
    }
}
