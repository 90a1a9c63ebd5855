/*
 * Binds message rows for a list. Each row shows an optional image, an HTML-rendered title, a
 * formatted timestamp and, in editor mode, a checkbox. Checked items are gathered in chosedList,
 * and every toggle reports the new count through CallBackSize. setShowState only flips a flag that
 * convert reads at bind time, so rows change only when they are rebound. Both
 * setOnItemClickListener and setCallBackSize must be called before the user taps a row or a
 * checkbox, because the listeners call them without a null check.
 */
package com.galmera.dailynews.message;

import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellalin.BaseUtils.DateUtil;
import com.ellalin.BaseUtils.GlideUtil;
import com.galmera.dailynews.R;
import com.galmera.dailynews.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MsgAdapter extends BaseQuickAdapter<HbbMessage, BaseViewHolder> {




    /**
     * Items the user has checked in editor mode, readable by the caller. contains and remove match
     * items by HbbMessage.equals.
     */
    public List<HbbMessage> chosedList = new ArrayList<>();
    boolean isShowEditor = false;
    private OnItemClickListener mListener;
    /**
     * Only the value 0 turns on the unread marker. With any other value the marker keeps the
     * visibility the layout gives it.
     */
    int tag;
    public CallBackSize callBackSize;

    public MsgAdapter(int layoutResId, @Nullable List<HbbMessage> data,int tag) {
        super(layoutResId, data);
        this.tag = tag;
    }

    @Override
    protected void convert(BaseViewHolder helper, final HbbMessage item) {
        ImageView imgMessage = helper.getView(R.id.img_message);
        TextView textTitle = helper.getView(R.id.text_title);
        TextView textDesc = helper.getView(R.id.text_desc);
        LinearLayout moreClear = helper.getView(R.id.more_clear);
        TextView unRead = helper.getView(R.id.unRead);
        RelativeLayout rlEditor = helper.getView(R.id.rl_editor);
        final CheckBox checkBoxetor = helper.getView(R.id.checkbox_editor);
        ConstraintLayout layout = helper.getView(R.id.layout_content);

        // The editor column follows the current flag each time a row is bound.
        if(isShowEditor){
            rlEditor.setVisibility(View.VISIBLE);
        }else{
            rlEditor.setVisibility(View.GONE);
        }
        // Rows with an empty file path hide the image, so a recycled row does not keep the
        // previous item's picture.
        if (StringUtils.isEmpty(item.getFilePath())) {
            imgMessage.setVisibility(View.GONE);
        } else {
            imgMessage.setVisibility(View.VISIBLE);
            GlideUtil.with(item.getFilePath(), imgMessage);
        }

        // A recycled holder still carries the previous item's listener. Without this reset,
        // setChecked would fire that listener and add or remove the wrong item, then report a
        // wrong count.
        checkBoxetor.setOnCheckedChangeListener(null);
        // The box state comes from chosedList, so the check survives scrolling and rebinding.
        checkBoxetor.setChecked(chosedList.contains(item));
        checkBoxetor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    chosedList.add(item);
                }else {
                    if (chosedList.contains(item)){
                        chosedList.remove(item);
                    }
                }
                // Reports the size after every change. For example, checking two rows reports 1
                // and then 2, and unchecking one reports 1.
                callBackSize.CallBackSize(chosedList.size());
            }
        });
        // The title is parsed as HTML, so markup in it is rendered rather than shown as text.
        textTitle.setText(Html.fromHtml(item.getMsg_title()));
        textDesc.setText(DateUtil.getTimestampString(item.getChatTime()));
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    mListener.onItemClick(item);
            }
        });

        // A read state of 0 means unread and shows the marker. Other values use INVISIBLE, which
        // keeps the marker's space so the row layout does not shift.
        int readState = item.getReadState();
        if (tag == 0){
            if (readState == 0){
                unRead.setVisibility(View.VISIBLE);
            }else {
                unRead.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setShowState(boolean flag) {
        isShowEditor = flag;
    }

    /**
     * 传递选中的列表数
     */
    public interface CallBackSize {
         void CallBackSize(int size);
    }

    public void setOnItemClickListener(MsgAdapter.OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(HbbMessage item);
    }

    public void setCallBackSize(CallBackSize callBackSize) {
        this.callBackSize = callBackSize;
    }

}
