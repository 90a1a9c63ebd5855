/*
 * Shows one row per item of type 1, each a document type with a titled three-column grid of chosen
 * images and an add entry, using the multi-item quick adapter. fileItem finds or creates the row's
 * OrderFileBean in listBean by type id and hands that same list object to a TuwenAdapter. It then
 * wires two handlers: tapping the add entry reports the row through FileCallBack and opens the
 * Matisse picker, and deleting an image edits the list in place. Picked images are not added here;
 * the host gets the grid adapter and list through the callback for that.
 */
package com.galmera.dailynews.ui.ydmain;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ellalin.BaseUtils.Glide4Engine;
import com.galmera.dailynews.R;
import com.galmera.dailynews.adapter.TuwenAdapter;
import com.galmera.dailynews.publish.TuwenEntity;
import com.galmera.dailynews.ui.ydmain.BizEntity.OrderFileBean;
import com.galmera.dailynews.ui.ydmain.BizEntity.OrderTypeBean;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OrderTypeAdapter1 extends BaseMultiItemQuickAdapter<NewDetailMultiItemEntity, BaseViewHolder> {

    /**
     * setContext must run before the first bind: it supplies the context for the grid and picker
     * and creates listBean, so calling it again drops every stored row.
     */
    private Context context;
    private FileCallBack callBack;
    private ArrayList<OrderFileBean> listBean;

    /***文件*/
    public interface FileCallBack {
        void fileCallBack(int type, TuwenAdapter fileAdapter, ArrayList<MultiItemEntity> fileList);
    }


    public void setCallBack(FileCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Only item type 1 is registered, with the item_order_type layout.
     */
    public OrderTypeAdapter1(List<NewDetailMultiItemEntity> data) {
        super(data);
        //资料
        addItemType(1, R.layout.item_order_type);
    }

    public void setContext(Context context) {
        this.context = context;
        listBean = new ArrayList<>();
    }

    @Override
    protected void convert(BaseViewHolder helper, NewDetailMultiItemEntity item) {
        // Other item types bind nothing.
        switch (item.getItemType()) {
            case 1:
                fileItem(helper, item);
                break;
        }
    }

    private void fileItem(final BaseViewHolder helper, NewDetailMultiItemEntity item) {
        TextView tv_name = helper.getView(R.id.tv_name);
        RecyclerView recycler_file = helper.getView(R.id.recycler_file);
        recycler_file.setLayoutManager(new GridLayoutManager(context, 3));

        // Items of type 1 must be OrderTypeBean instances for this cast to hold.
        final OrderTypeBean typeBean = (OrderTypeBean) item;
        tv_name.setText(typeBean.getData_name() + " (" + typeBean.getNums() + "张)");
        // Copied into a final local so the click handler can use the row's count.
        final int num;
        num = typeBean.getNums();


        // Each row keeps its list in listBean under its type's id, so chosen images stay when the
        // row is rebound or the data refreshed. A new row starts with only the item-type-4 entry.
        OrderFileBean fileBean = null;
        // The loop has no break, so the last match wins, though this method adds only one bean per
        // id.
        for (OrderFileBean bean : listBean) {
            if (TextUtils.equals(bean.getId(), typeBean.getId())) {
                fileBean = bean;
            }
        }
        if (fileBean == null) {
            fileBean = new OrderFileBean();
            fileBean.setId(typeBean.getId());
            fileBean.setTuwenEntity(new TuwenEntity("", 1, 4));
            fileBean.setTuwens(new ArrayList<MultiItemEntity>());
            fileBean.getTuwens().add(fileBean.getTuwenEntity());
            listBean.add(fileBean);
        }
        // Handlers capture the stored list and add entry, so their edits persist in listBean
        // across rebinds.
        final TuwenEntity tuwenEntity = fileBean.getTuwenEntity();
        final ArrayList<MultiItemEntity> tuwens = fileBean.getTuwens();

        TuwenAdapter adapter = new TuwenAdapter(tuwens);
        recycler_file.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter ada, View view, int position) {
                if (((TuwenEntity) ada.getItem(position)).getItemType() == 4) {
                    // Same slot rule as the title count: with num 2 and no images up to 2 may be
                    // chosen, and with both filled the limit falls back to 1.
                    int count = 0;
                    for (MultiItemEntity entity : tuwens) {
                        if (entity.getItemType() == 4) {
                            continue;
                        }
                        count++;
                    }

                    // The callback is optional; the picker opens either way.
                    if (callBack != null) {
                        callBack.fileCallBack(helper.getAdapterPosition(), (TuwenAdapter) ada, tuwens);
                    }

                    // Opened with request code 125, which the host must match when it handles the
                    // result.
                    Matisse.from((Activity) context)
                            .choose(MimeType.ofImage())
                            .countable(true)
                            .showSingleMediaType(true)
                            .maxSelectable(num - count > 0 ? num - count : 1)//指定可以选择多少张照片
                            .gridExpectedSize(context.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                            .thumbnailScale(0.85f)
                            .imageEngine(new Glide4Engine())    // for glide-V4
                            .forResult(125);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter ad, View v, int position) {
                switch (v.getId()) {
                    case R.id.del_img:
                        MultiItemEntity itemEntity = (MultiItemEntity) ad.getItem(position);
                        // Removes the first equal entry from the shared list and restores the add
                        // entry if it had been dropped; the grid refreshes directly because it
                        // reads that same list.
                        for (Iterator iterator = tuwens.iterator(); iterator.hasNext(); ) {
                            if (((MultiItemEntity) iterator.next()).equals(itemEntity)) {
                                iterator.remove();
                                break;
                            }
                        }
                        if (!tuwens.contains(tuwenEntity)) {
                            tuwens.add(tuwenEntity);
                        }
                        ad.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

}
