/*
 * Shows one editable row for each EditPicUtil.Entity in a RecyclerView owned by ForwardActivity.
 * EditPicUtil.clickWatchEdit sets up each row's text field with that row's single entity, and its
 * callbacks open a picture viewer or an author page. Tapping a row's delete icon reports the row's
 * current position to the listener set through setOnDeleteListener. The adapter holds the list by
 * reference, so the caller must notify the adapter after changing it.
 */
package com.galmera.dailynews.content;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellalin.BaseUtils.UiNavigateUtil;
import com.galmera.dailynews.R;
import com.galmera.dailynews.util.EditPicUtil;

import java.util.ArrayList;
import java.util.List;

public class ForwardEditAdapter extends RecyclerView.Adapter {

    private ForwardActivity context;
    private List<EditPicUtil.Entity> mEntitys;
    /**
     * Must be set before any delete icon can be tapped, because the click handler calls it
     * directly.
     */
    private ClickDelete clickDelete;

    public void setOnDeleteListener(ClickDelete clickDelete) {
        this.clickDelete = clickDelete;
    }

    public ForwardEditAdapter(ForwardActivity context, List<EditPicUtil.Entity> mEntity) {
        this.context = context;
        this.mEntitys = mEntity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.adapter_edit, null);

        return new EditViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        EditViewHolder editViewHolder = (EditViewHolder) holder;

        editViewHolder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads getAdapterPosition at click time instead of the bound position, so the
                // index stays right after earlier rows are removed.
                clickDelete.clickDelete(holder.getAdapterPosition());
            }
        });

        // Wraps this row's entity in a new one-element list, so clickWatchEdit sees only this
        // row's entry.
        List<EditPicUtil.Entity> entities = new ArrayList<>();
        entities.add(mEntitys.get(position));

        EditPicUtil.clickWatchEdit(context, editViewHolder.mEditText, entities, new EditPicUtil.ClickWatchPic() {
            @Override
            public void clickWatch(String filePath) {
                WatchPicActivity.getInstance(context,filePath);
                // Replaces the default activity transition with a fade when the picture viewer
                // opens.
                context.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }

            @Override
            public void clickUser(String id,String name) {
                UiNavigateUtil.startAuthorActivity(context,id,name);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mEntitys.size();
    }

    class EditViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mEditText)
        EditText mEditText;

        @BindView(R.id.mDelete)
        ImageView mDelete;

        public EditViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface ClickDelete {
        void clickDelete(int position);
    }
}
