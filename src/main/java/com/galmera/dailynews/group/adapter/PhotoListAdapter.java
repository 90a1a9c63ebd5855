/*
 * Shows one row per upload group, with the uploader's avatar, the time and a photo count, and
 * nests a three-column PhotoAdapter grid in each row. Deletion runs through the shared adapter and
 * arrayList fields. A row's delete callback points both fields at that row's grid and list,
 * onItemDelete looks up the photo id, and photoDelete sends the request and refreshes the grid on
 * success. Later binds overwrite those fields, so each step pins its own row's objects in final
 * locals before using them.
 */
package com.galmera.dailynews.group.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellalin.BaseUtils.DateUtil;
import com.ellalin.BaseUtils.GlideUtil;
import com.ellalin.BaseUtils.ToastUtil;
import com.ellalin.http.HttpProxy;
import com.ellalin.http.ResponsStringData;
import com.galmera.dailynews.R;
import com.galmera.dailynews.group.entity.PhotoBaseBean;
import com.galmera.dailynews.group.entity.PhotoBean;
import com.galmera.dailynews.ui.ydmain.BaseRecyclerAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoListAdapter extends BaseRecyclerAdapter<PhotoBaseBean> implements PhotoAdapter.OnItemDeleteListener {

    private Context context;
    private String role;
    public OnItemClickListener mOnItemClickListener;
    public PhotoAdapter.OnItemDeleteListener mOnItemDeletekListener;
    private HttpProxy httpProxy;
    /**
     * Together with arrayList, this refers to the grid and list of the row bound last or whose
     * delete started last; both are reassigned on every bind.
     */
    private PhotoAdapter adapter;
    private ArrayList<PhotoBean> arrayList;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemDeleteListener {
        void onItemDelete(int position);
    }

    public void setContext(Context context, String role) {
        this.context = context;
        this.role = role;
        httpProxy = new HttpProxy();
    }

    /**
     * Before any row is bound, arrayList is null and the call is ignored. Otherwise the position
     * indexes the current row's list to find the photo id.
     */
    @Override
    public void onItemDelete(int position) {
        if (arrayList != null) {
            photoDelete(arrayList.get(position).getId(), position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, final int position, final PhotoBaseBean photoGroup, final ArrayList<PhotoBaseBean> list) {

        ViewHolder holder = (ViewHolder) viewHolder;
        // Only groups with at least one photo are bound. The avatar and nickname come from the
        // first photo, and for four photos the count line reads the nickname followed by 上传了4个影像.
        if (photoGroup.getPhotoList() != null && photoGroup.getPhotoList().size() > 0) {
            GlideUtil.with(photoGroup.getPhotoList().get(0).getHeadImg(), holder.img_user);
            holder.tv_date.setText(DateUtil.getyyyyMMddHHmm(photoGroup.getDate()));
            holder.tv_num.setText(photoGroup.getPhotoList().get(0).getNickName() + "上传了" + photoGroup.getPhotoList().size() + "个影像");
            holder.recycleView.setLayoutManager(new GridLayoutManager(context, 3));
            // A new grid adapter is built on every bind, so a recycled row never keeps the
            // previous group's photos or callback.
            adapter = new PhotoAdapter();
            adapter.setContext(context, role);
            // Final copies keep the callback bound to this row's objects after the shared fields
            // move on.
            final PhotoAdapter rowAdapter = adapter;
            final ArrayList<PhotoBean> rowList = new ArrayList<>();
            adapter.setmOnItemDeletekListener(new PhotoAdapter.OnItemDeleteListener() {
                @Override
                public void onItemDelete(int photoPosition) {
                    // Delete from the group that was tapped, not from the last bound one
                    adapter = rowAdapter;
                    arrayList = rowList;
                    PhotoListAdapter.this.onItemDelete(photoPosition);
                }
            });
            holder.recycleView.setAdapter(adapter);
            // arrayList and rowList are the same object, so the callback's rowList holds exactly
            // the photos added here.
            arrayList = rowList;
            arrayList.addAll(photoGroup.getPhotoList());
            adapter.clearDatas();
            adapter.addDatas(arrayList);
            adapter.notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setmOnItemDeletekListener(PhotoAdapter.OnItemDeleteListener mOnItemDeletekListener) {
        this.mOnItemDeletekListener = mOnItemDeletekListener;
    }

    class ViewHolder extends Holder {

        RecyclerView recycleView;
        CircleImageView img_user;
        TextView tv_num;
        TextView tv_date;


        public ViewHolder(View itemView) {
            super(itemView);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            img_user = (CircleImageView) itemView.findViewById(R.id.img_user);
            recycleView = (RecyclerView) itemView.findViewById(R.id.recycleView);
        }
    }

    private void photoDelete(String id, final int position) {

        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        // Captured before the request, because the response arrives later, after other binds or
        // deletes may have pointed the fields at another row.
        final ArrayList<PhotoBean> photos = arrayList;
        final PhotoAdapter photoAdapter = adapter;

        ResponsStringData callback = new ResponsStringData() {

            @Override
            public void success(String json) {

                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String code = jsonObject.getString("status");
                    // Only a status of "200" counts as success. Any other status, or JSON that
                    // fails to parse, shows the failure toast and leaves the grid unchanged.
                    if ("200".equals(code)) {
                        ToastUtil.show("删除成功");
                        // Removing by index shifts later photos down: deleting index 2 of four
                        // leaves three, and the rebind gives each cell its new position for the
                        // next delete.
                        photos.remove(position);
                        // the grid's adapter holds its own copy of the row's photos
                        photoAdapter.clearDatas();
                        photoAdapter.addDatas(photos);
                        photoAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.show("删除失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show("删除失败");
                }
            }

            @Override
            public void failure(String error) {
                // A transport failure only shows a network-error toast and leaves the list as it
                // was.
                ToastUtil.show("网络错误");
            }
        };
        httpProxy.deletePhoto(params, callback);
    }
}
