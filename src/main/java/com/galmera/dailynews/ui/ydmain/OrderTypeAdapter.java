/*
 * Lays out one row per required document type, each with a three-column grid of picked images plus
 * an add entry, and checks each picked photo by text recognition before keeping it. onBind builds
 * or reuses a per-row OrderFileBean in listBean. Tapping the add entry reports the row through
 * FileCallBack and opens the Matisse picker. The host must then pass the picker result, with the
 * values it got from fileCallBack, to onActivityResult, which compresses, recognizes and stores
 * accepted photos. NotifyCallBack tells the host to refresh after each change.
 */
package com.galmera.dailynews.ui.ydmain;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ellalin.BaseUtils.Glide4Engine;
import com.ellalin.BaseUtils.Logger;
import com.ellalin.BaseUtils.ToastUtil;
import com.galmera.dailynews.R;
import com.galmera.dailynews.adapter.TuwenAdapter;
import com.galmera.dailynews.im.jiguang.chat.utils.photovideo.takevideo.utils.FileUtils;
import com.galmera.dailynews.publish.TuwenEntity;
import com.galmera.dailynews.service.RecognizeService;
import com.galmera.dailynews.ui.ydmain.BizEntity.OrderFileBean;
import com.galmera.dailynews.ui.ydmain.BizEntity.OrderTypeBean;
import com.galmera.dailynews.ui.ydmain.BizEntity.RecognizeBean;
import com.galmera.dailynews.util.StringUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OrderTypeAdapter extends BaseRecyclerAdapter<OrderTypeBean> {
    /**
     * Used to size the grid and to start the picker, and cast to UserInfoSubActivity in
     * onActivityResult, so the constructor argument must be that activity.
     */
    private Context context;
    /**
     * Holds the grid adapter of the most recently bound row; each onBind replaces it, and the
     * delete handler refreshes whatever it holds at that moment.
     */
    TuwenAdapter adapter;
    private FileCallBack callBack;
    /**
     * Working list for the row being bound; it is reassigned on every onBind, so the handlers use
     * their captured rowTuwens instead.
     */
    private ArrayList<MultiItemEntity> tuwens;
    /**
     * Must be set before any delete or accepted image, since both call it without a null check.
     */
    private NotifyCallBack notifyCallBack;
    /**
     * Overwritten with the count of the row last bound; the picker limit is read from listBean
     * instead.
     */
    private int MAX_PICTURE_COUNT = 1;
    /**
     * Per-row state indexed by adapter position: each OrderFileBean keeps the row's image entries,
     * its add entry and the allowed count. getListBean exposes it so the host can read what was
     * chosen.
     */
    private List<OrderFileBean> listBean;
    /**
     * The add entry (item type 4) of the row created last; each row also keeps its own reference
     * in its OrderFileBean.
     */
    private TuwenEntity tuwenEntity;

    public interface NotifyCallBack {
        void notifyCallBack();
    }

    public void setNotifyCallBack(NotifyCallBack notifyCallBack){
        this.notifyCallBack = notifyCallBack;
    }

    /**
     * Called just before the picker opens, with the row position, that row's grid adapter and
     * list, and its type bean, so the host can hand them back to onActivityResult.
     */
    public interface FileCallBack {
        void fileCallBack(int position, TuwenAdapter adapter, ArrayList<MultiItemEntity> tuwens, OrderTypeBean bean);
    }

    public void setCallBack(FileCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * listBean starts empty and fills as rows are bound for the first time.
     */
    public OrderTypeAdapter(Context ctx) {
        this.context = ctx;
        listBean = new ArrayList<>();
    }

    public List<OrderFileBean> getListBean(){
        return listBean;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // 加载列表项布局
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_type, parent, false);
        // 创建对应的ViewHolder
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBind(RecyclerView.ViewHolder vh, int RealPosition, final OrderTypeBean data, final ArrayList<OrderTypeBean> items) {
        // 注意我们的Holder是下方定义的Holder，
        // 但是这个方法给我们的是其父类，所以要进行强制类型转换
        final ViewHolder holder = (ViewHolder) vh;
        // 根据数据和位置设置数据
        holder.tv_name.setText(data.getData_name() + " (" + data.getNums() + "张)");
        MAX_PICTURE_COUNT = data.getNums();
        holder.recycler_file.setLayoutManager(new GridLayoutManager(context, 3));
        // A type that needs zero images hides its grid entirely.
        if (0 == data.getNums()) {
            holder.recycler_file.setVisibility(View.GONE);
        } else {
            holder.recycler_file.setVisibility(View.VISIBLE);
        }

        // Reuses or creates the row's state. With listBean empty, row 0 takes the else branch and
        // is appended at index 0; when row 0 binds again, size is 1, so its stored entries are
        // copied into a fresh list for the grid. get is only in range when every earlier position
        // already has an entry.
        if (listBean.size() != RealPosition && listBean.get(RealPosition) != null) {
            tuwens = new ArrayList<>();
            tuwens.addAll(listBean.get(RealPosition).getTuwens());
        } else {
            // A new row starts with only the add entry (item type 4); the same object is kept as
            // the row's tuwenEntity so it can be found and re-added later.
            tuwenEntity = new TuwenEntity("", 1, 4);
            tuwens = new ArrayList<>();
            tuwens.add(tuwenEntity);
            OrderFileBean orderFileBean = new OrderFileBean();
            orderFileBean.setId(data.getId());
            orderFileBean.setName(data.getData_name());
            orderFileBean.setNum(data.getNums());
            orderFileBean.setPosition(RealPosition);
            orderFileBean.setTuwens(tuwens);
            orderFileBean.setTuwenEntity(tuwenEntity);
            listBean.add(orderFileBean);
        }
        adapter = new TuwenAdapter(tuwens);
        // Captured for the click handler, because the tuwens field is replaced when the next row
        // binds.
        final ArrayList<MultiItemEntity> rowTuwens = tuwens;
        holder.recycler_file.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the add entry opens the picker; taps on an image do nothing here.
                if (((TuwenEntity) adapter.getItem(position)).getItemType() == 4) {
                    // Counts real images in the stored list, skipping the add entry, so the picker
                    // allows only the remaining slots. With num 3 and two images, count is 2 and
                    // one more may be chosen; when count reaches num, the limit falls back to 1
                    // rather than 0.
                    int count = 0;
                    for (MultiItemEntity entity : listBean.get(RealPosition).getTuwens()) {
                        if (entity.getItemType() == 4) {
                            continue;
                        }
                        count++;
                    }
                    // Reported before the picker opens so the host knows which row the result
                    // belongs to; callBack must be set.
                    callBack.fileCallBack(RealPosition, (TuwenAdapter) adapter, rowTuwens, data);
                    // The request code must match the one onActivityResult checks.
                    Matisse.from((Activity) context)
                            .choose(MimeType.ofImage())
                            .countable(true)
                            .showSingleMediaType(true)
                            .maxSelectable(listBean.get(RealPosition).getNum() - count > 0 ? listBean.get(RealPosition).getNum() - count : 1)//指定可以选择多少张照片
                            .gridExpectedSize(context.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                            .thumbnailScale(0.85f)
                            .imageEngine(new Glide4Engine())    // for glide-V4
                            .forResult(UserInfoSubActivity.REQUEST_CODE_CHOOSE);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.del_img:
                        // Removes the first stored entry equal to the tapped one from the row's
                        // list in listBean, then puts the add entry back if a full row had dropped
                        // it.
                        MultiItemEntity itemEntity = (MultiItemEntity) adapter.getItem(position);
                        for (Iterator iterator = listBean.get(RealPosition).getTuwens().iterator(); iterator.hasNext(); ) {
                            if (((MultiItemEntity) iterator.next()).equals(itemEntity)) {
                                iterator.remove();
                                break;
                            }
                        }
                        if (!listBean.get(RealPosition).getTuwens().contains(listBean.get(RealPosition).getTuwenEntity())) {
                            listBean.get(RealPosition).getTuwens().add(listBean.get(RealPosition).getTuwenEntity());
                        }
                        // notifyCallBack lets the host refresh; the refresh below targets the grid
                        // adapter of the last bound row.
                        notifyCallBack.notifyCallBack();
                        OrderTypeAdapter.this.adapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    /**
     * Holds the title and the nested grid for one row; both lookups happen once per holder.
     */
    class ViewHolder extends Holder {
        TextView tv_name;
        RecyclerView recycler_file;

        public ViewHolder(View view) {
            super(view);
            // 这里直接使用TextView的实例
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            recycler_file = (RecyclerView) view.findViewById(R.id.recycler_file);
        }
    }


    /**
     * 处理图片选择结果，压缩后识别图片内容
     */
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data, final TuwenAdapter adapter, final int position, final ArrayList<MultiItemEntity> tuwens, final OrderTypeBean bean) {
        // Ignores other request codes and cancelled picks. position and bean must be the ones
        // received in fileCallBack for the row that opened the picker, because accepted images are
        // written to listBean.get(position), not to the tuwens argument.
        if (requestCode == UserInfoSubActivity.REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            Logger.d("Matisse", "mSelected: " + Matisse.obtainResult(data));
            // The dialog is shown once for the whole batch of picked photos.
            final UserInfoSubActivity activity = (UserInfoSubActivity) context;
            if (activity != null) {
                activity.initPopDialog("正在识别中...");
            }
            List<String> strs = Matisse.obtainPathResult(data);
            // Each picked path is handled on its own, compressed and then recognized, so with
            // several photos each may add one entry and each result closes the dialog.
            for (String result : strs) {
                Log.e("result11111", new File(result).length() + "==============" + result);
                FileUtils.compresFileByQuality(result, new FileUtils.OnFileCompressListener() {
                    @Override
                    public void onFileSuccess(final String uri) {
                        Log.e("result2222", new File(uri).length() + "==============" + uri);
                        RecognizeService.recWebimage(context, uri, new RecognizeService.ServiceListener() {
                            @Override
                            public void onResult(String result) {
                                Log.e("result3333", "==============" + result);
                                try {
                                    if (!StringUtils.isEmpty(result)) {
                                        // Accepts the photo if any recognized words line contains
                                        // the type's describe text.
                                        RecognizeBean recognizeBean = new Gson().fromJson(result, new TypeToken<RecognizeBean>() {
                                        }.getType());
                                        for (int i = 0; i < recognizeBean.getWords_result().size(); i++) {
                                            if (recognizeBean.getWords_result().get(i).getWords().contains(bean.getData_describe())) {
                                                // Accepted images (item type 3) go to the front so
                                                // the add entry stays last. Once the list exceeds
                                                // num, the add entry is taken out: with num 1, [add]
                                                // becomes [image, add], size 2 > 1, so the row ends
                                                // as [image] and no more can be picked.
                                                TuwenEntity entity = new TuwenEntity(uri, 1, 3);
                                                listBean.get(position).getTuwens().add(0, entity);
                                                if (listBean.get(position).getTuwens().size() > listBean.get(position).getNum()) {
                                                    listBean.get(position).getTuwens().remove(listBean.get(position).getTuwenEntity());
                                                }
                                                notifyCallBack.notifyCallBack();
                                                if (activity != null) {
                                                    activity.cancleDialog();
                                                }
                                                // Returning here skips the error toast and the
                                                // second dialog close below.
                                                return;
                                            }
                                        }
                                        // Reached when no words line matched; an empty result or a
                                        // parse failure shows the recognition-error toast instead.
                                        ToastUtil.show("请上传正确图片信息");
                                    } else {
                                        ToastUtil.show("识别错误，请重新上传图片");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtil.show("识别错误，请重新上传图片");
                                }
                                if (activity != null) {
                                    activity.cancleDialog();
                                }
                            }
                        });
                        // Runs as soon as recWebimage returns, whatever the recognition outcome.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFileFail(String msg) {
                        Log.e("result4444", msg);
                        if (activity != null) {
                            activity.cancleDialog();
                        }
                    }
                });
            }
        }
    }
}
