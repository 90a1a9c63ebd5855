package com.galmera.dailynews.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellalin.BaseUtils.FileUtil;
import com.ellalin.BaseUtils.LoginKeyUtil;
import com.galmera.dailynews.R;
import com.galmera.dailynews.group.entity.FileInfoBean;
import com.galmera.dailynews.ui.ydmain.HomeMultiItemEntity;

import java.util.List;

/**
 * The group's shared files: a picture's thumbnail or the file icon, the name, the size and whether
 * it is on this device yet. A tap on the row (ll_file) or on the delete button (btnDelete) goes to
 * the item-child listener. The delete button shows only where something can be deleted: for
 * everyone but a plain "member", for the member who shared the file, and for a file on this
 * device (whose copy can be removed).
 */
public class FileListAdapter extends BaseQuickAdapter<HomeMultiItemEntity, BaseViewHolder> {

    private static final int TYPE_IMAGE = 4;

    private String role;
    private Activity activity;

    public FileListAdapter(int layoutResId, List<HomeMultiItemEntity> data, String role) {
        super(layoutResId, data);
        this.role = role;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeMultiItemEntity item) {
        FileInfoBean bean = (FileInfoBean) item;
        ImageView img_file_type = helper.getView(R.id.img_file_type);
        TextView tv_file_name = helper.getView(R.id.tv_file_name);
        TextView tv_file_info = helper.getView(R.id.tv_file_info);
        View btnDelete = helper.getView(R.id.btnDelete);
        helper.addOnClickListener(R.id.ll_file);
        helper.addOnClickListener(R.id.btnDelete);

        if (FileUtil.getFileType(bean.getFileName()) == TYPE_IMAGE) {
            Glide.with(activity).load(bean.getUrl()).into(img_file_type);
        } else {
            Glide.with(activity).clear(img_file_type);
            img_file_type.setImageResource(R.drawable.icon_group_file_wj_gray);
        }
        tv_file_name.setText(bean.getFileName());
        tv_file_info.setText(FileUtil.FormetFileSize(bean.getFileSize()) + (bean.isLoad() ? "  已下载" : ""));
        boolean canDelete = !"member".equals(role) || LoginKeyUtil.getBizUserId().equals(bean.getCreateById()) || bean.isLoad();
        btnDelete.setVisibility(canDelete ? View.VISIBLE : View.GONE);
    }
}
