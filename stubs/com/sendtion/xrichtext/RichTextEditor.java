package com.sendtion.xrichtext;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for XRichText's RichTextEditor (not served): a scrolling column of text blocks and image
 * blocks. It starts with one text block; insertImage puts an image at the cursor of the text block
 * being edited, splitting that block there. buildEditData gives the blocks in order, and a tap on
 * an image reaches the OnRtImageClickListener with its path.
 */
public class RichTextEditor extends ScrollView {

    private final LinearLayout mBlocks;
    /** The path of each image block (the view tag is Glide's). */
    private final Map<View, String> mImagePaths = new HashMap<>();
    private EditText mLastEdit;
    private OnRtImageClickListener mImageClickListener;

    public RichTextEditor(Context context) {
        this(context, null);
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBlocks = new LinearLayout(context);
        mBlocks.setOrientation(LinearLayout.VERTICAL);
        addView(mBlocks, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mLastEdit = addEditText(0, "");
    }

    private EditText addEditText(int index, CharSequence text) {
        final EditText edit = new EditText(getContext());
        edit.setText(text);
        edit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mLastEdit = edit;
                }
            }
        });
        mBlocks.addView(edit, index, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return edit;
    }

    /** Puts the image at imagePath, width pixels wide, at the cursor of the text block last edited. */
    public void insertImage(final String imagePath, int width) {
        Editable text = mLastEdit.getText();
        int cursor = Math.max(0, mLastEdit.getSelectionStart());
        CharSequence after = text.subSequence(cursor, text.length());
        text.delete(cursor, text.length());
        int index = mBlocks.indexOfChild(mLastEdit) + 1;

        ImageView image = new ImageView(getContext());
        image.setAdjustViewBounds(true);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImagePaths.put(image, imagePath);
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mImageClickListener != null) {
                    mImageClickListener.onRtImageClick(imagePath);
                }
            }
        });
        mBlocks.addView(image, index, new LinearLayout.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Glide.with(getContext()).load(imagePath).into(image);

        EditText next = addEditText(index + 1, after);
        next.requestFocus();
        mLastEdit = next;
    }

    /** The blocks from top to bottom: a text block gives inputStr, an image block imagePath. */
    public List<EditData> buildEditData() {
        List<EditData> data = new ArrayList<>();
        for (int i = 0; i < mBlocks.getChildCount(); i++) {
            View block = mBlocks.getChildAt(i);
            EditData item = new EditData();
            if (block instanceof EditText) {
                item.inputStr = ((EditText) block).getText().toString();
            } else {
                item.imagePath = mImagePaths.get(block);
            }
            data.add(item);
        }
        return data;
    }

    public void setOnRtImageClickListener(OnRtImageClickListener listener) {
        this.mImageClickListener = listener;
    }

    public interface OnRtImageClickListener {
        void onRtImageClick(String imagePath);
    }

    public static class EditData {
        public String inputStr;
        public String imagePath;
    }
}
