/*
 * A bottom-anchored dialog for managing subscribed news columns, with a draggable grid of
 * subscribed columns (dataSourceList) above a plain grid of unsubscribed ones (columnList).
 * Tapping a bottom item moves it up, and the adapter's remove callback moves an item back down.
 * Each move, and each drag start, sets isChanged. Closing the dialog or pressing "完成" calls
 * saveData, which reports the subscribed list and the comma-joined ids of the unsubscribed columns
 * to the listener once per batch of changes. The list setters may be called before or after
 * onCreate, because adapters are only rebuilt once they exist.
 */
package com.galmera.dailynews.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellalin.BaseUtils.DensityUtils;
import com.ellalin.widget.popmenu.utils.ScreenUtils;
import com.galmera.dailynews.R;
import com.galmera.dailynews.adapter.DragAdapter;
import com.galmera.dailynews.adapter.DragColumnAdapter;
import com.galmera.dailynews.ui.ydmain.BizEntity.Colum;
import com.galmera.dailynews.util.StringUtils;
import com.galmera.dailynews.view.DragGridView;

import java.util.ArrayList;

public class DialogSubscribe extends Dialog implements View.OnClickListener,DragGridView.MoveEvent,DragGridView.MoveStart,DragAdapter.RemoveViewCallBack {

    TextView tv_bj, tv_center;
    ImageView tv_close;
    DragGridView dragGridView;
    Context context;
    LinearLayout ll_click_add_desc;
    SubscribeOnclickListener mSubscribeOnclickListener;
    private ArrayList<Colum> dataSourceList = new ArrayList<Colum>();
    /** 已订阅栏目的适配器 */
    DragAdapter mDragAdapter;
    DragColumnAdapter columnAdapter;
    /**
     * Gap, in dp, kept above the dialog when its minimum height is computed in onCreate.
     */
    float marginTop = 80;
    GridView gridView_btm;
    private ArrayList<Colum> columnList = new ArrayList<Colum>();
    /**
     * Set by adding, removing or starting a drag, and cleared by saveData just before it reports,
     * so repeated closes send nothing new.
     */
    private boolean isChanged = false;
    int currPosition;
    public DialogSubscribe(Context context) {
        super(context);
        this.context = context;
    }

    public DialogSubscribe(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    protected DialogSubscribe(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_subscribe, null);

        dragGridView = (DragGridView) view.findViewById(R.id.dragGridView);
        gridView_btm = (GridView) view.findViewById(R.id.gridView);
        tv_center = (TextView) view.findViewById(R.id.tv_center);
        tv_bj = (TextView) view.findViewById(R.id.tv_bj);
        tv_close = (ImageView) view.findViewById(R.id.tv_close);
        ll_click_add_desc = (LinearLayout) view.findViewById(R.id.ll_click_add_desc);
        tv_bj.setText("编辑");
        tv_close.setOnClickListener(this);
        dragGridView.setMoveEvent(this);
        dragGridView.setMoveStart(this);
        //getWindow()可以获得Dialog的window对象
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        //设置Dialog宽度铺满屏幕
        view.setMinimumWidth(ScreenUtils.getScreenWidth(context));
        //设置Dialog的显示位置
        params.gravity = Gravity.BOTTOM;
        setCanceledOnTouchOutside(false);
        //将属性设置给窗体
        onWindowAttributesChanged(params);
        //将自定义View传给动态生成的Dialog，这样就可以达到自定义Dialog效果了
        setContentView(view);
        // The minimum height is the display height minus marginTop converted with
        // DensityUtils.dip2px, so the sheet fills the screen except for that top gap.
        view.setMinimumHeight(window.getWindowManager().getDefaultDisplay().getHeight() - DensityUtils.dip2px(context, marginTop));
        mDragAdapter= new DragAdapter(context, dataSourceList);
        columnAdapter= new DragColumnAdapter(context, columnList);
        gridView_btm.setAdapter(columnAdapter);
        /** 设置数据适配器 */
        mDragAdapter.setCallBack(this);
        dragGridView.setEdit(true);
        dragGridView.setAdapter(mDragAdapter);
        // The count is taken only here, from the list present at creation; a later
        // setSubscribeListed does not recompute it. Five columns with three getAlways() values of
        // "1" give setPositionView(3).
        int always = 0;//固定栏目的数量
        for (int i = 0; i < dataSourceList.size(); i++) {
            if(!StringUtils.isEmpty(dataSourceList.get(i).getAlways())){
                if(dataSourceList.get(i).getAlways().equals("1")){
                    always++;
                }
            }
        }
        dragGridView.setPositionView(always);
        //设置每一项的点击监听
        dragGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                // The item named "关注" ignores taps. Other taps hand the list and index to the
                // listener and dismiss without calling saveData.
                if (mSubscribeOnclickListener != null && !dataSourceList.get(position).getName().equals("关注")) {
                    mSubscribeOnclickListener.itemNoEditOnclick(dataSourceList,position);
                    dismiss();
                }
            }
        });
        gridView_btm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                isChanged = true;
                Colum colum = columnList.get(position);
                // Subscribed entries carry their key in id and unsubscribed ones in columnId;
                // removeView copies it back the other way.
                colum.setId(colum.getColumnId());
                // The item is read before it is removed by index, so both lists stay consistent.
                dataSourceList.add(colum);
                columnList.remove(position);
                columnAdapter.notifyDataSetChanged();
                mDragAdapter.notifyDataSetChanged();

            }
        });
        tv_bj.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The label text doubles as the edit-mode flag, which setSubscribeListed also
                // reads to restore the mode.
                if(tv_bj.getText().toString().equals("编辑")){
                    tv_bj.setText("完成");
                    mDragAdapter.setEdit(true);
                    mDragAdapter.notifyDataSetChanged();
                }else{
                    tv_bj.setText("编辑");
                    mDragAdapter.setEdit(false);
                    saveData();
                }
                mDragAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Before onCreate this only swaps the list, and onCreate builds the adapter from it.
     * Afterwards the adapter is rebuilt and keeps the current edit mode.
     */
    public void setSubscribeListed(ArrayList<Colum> listData){
        dataSourceList = listData;
        if(mDragAdapter!=null){
            mDragAdapter = new DragAdapter(context, dataSourceList);
            mDragAdapter.setCallBack(this);
            mDragAdapter.setEdit(tv_bj.getText().toString().equals("完成"));
            dragGridView.setAdapter(mDragAdapter);
        }
    }

    public void setColumnLike(ArrayList<Colum> columList){
        columnList = columList;
        if(columnAdapter!=null){
            columnAdapter = new DragColumnAdapter(context, columnList);
            gridView_btm.setAdapter(columnAdapter);
        }

    }

    /**
     * The position is recorded even when the dialog is already showing; show and windowDeploy run
     * only if it is hidden.
     */
    public void showDialog(int position){
        currPosition = position;
        if(!isShowing()){
            this.show();
            //弹出后再设置窗口属性
            windowDeploy();
        }
    }

    private void windowDeploy() {
        Window window = this.getWindow();
        //设置window动画
        window.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams params = window.getAttributes();
        //设置dialog的位置在底部
        params.gravity = Gravity.BOTTOM;
        //设置dialog显示的位置
        window.setAttributes(params);
    }

    /**
     * Reports changes only when isChanged is set and a listener exists. Otherwise the flag stays
     * set for a later attempt.
     */
    public void saveData(){
        //dataSourceList有变化。
        if(!isChanged){
            return;
        }
        if(mSubscribeOnclickListener!=null){
            //未订阅栏目的id，以逗号分隔
            String unlikeIds = "";
            for (int i = 0; i < columnList.size(); i++) {
                // Each id is prepended with a trailing comma, so columnIds 4 then 7 give "4," then
                // "7,4," and after trimming "7,4", in reverse list order.
                unlikeIds=  columnList.get(i).getColumnId() + "," +unlikeIds;
            }
            // An empty list leaves the string empty, and the trim is skipped so substring never
            // gets a negative end.
            if(!StringUtils.isEmpty(unlikeIds))
                unlikeIds = unlikeIds.substring(0, unlikeIds.length() - 1);
            isChanged = false;
            mSubscribeOnclickListener.closeBtnOnclick(dataSourceList,unlikeIds);
        }
    }

    /**
     * Only the close icon is registered with this listener: it saves, then dismisses.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:

                saveData();
                dismiss();
                break;

            default:
                break;
        }
    }

    public void setNSubscribeOnclickListener(SubscribeOnclickListener subscribeOnclickListener){
        mSubscribeOnclickListener = subscribeOnclickListener;
    }

    public interface SubscribeOnclickListener {
        public void closeBtnOnclick(ArrayList<Colum> like,String unlike);
        public void itemNoEditOnclick(ArrayList<Colum> like,int positon);
    }

    /**
     * Starting a drag counts as a change and switches into edit mode, just as pressing "编辑" does.
     */
    @Override
    public void moveStart(boolean isMove) {
        isChanged = true;
        tv_bj.setText("完成");
        mDragAdapter.setEdit(true);
        mDragAdapter.notifyDataSetChanged();
    }

    @Override
    public void moveEvent(boolean isMove) {
        //只移动不标记为已修改
    }

    /**
     * Called by DragAdapter with the subscribed index p. The column is read before removal, and id
     * is copied into columnId so saveData can read it from columnList.
     */
    @Override
    public void removeView(int p) {
        Colum colum = dataSourceList.get(p);
        colum.setColumnId(colum.getId());
        columnList.add(colum);
        columnAdapter.notifyDataSetChanged();
        dataSourceList.remove(p);
        mDragAdapter.notifyDataSetChanged();
        isChanged = true;
    }
}
