/*
 * mCurrentFuncKey holds the shown panel's key or DEF_KEY, and every change to it goes through
 * setCurrentFuncKey, which reports it to the listener. toggleFuncView compares against it to
 * choose between showing and hiding, and setVisibility resets it when the whole layout is hidden.
 */
package com.galmera.dailynews.im.jiguang.chat.utils.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 输入框下方的功能面板（表情等）：按 key 放入多个面板，同一时间只显示一个。
 * 切到面板时收起软键盘，再点同一个面板则收起面板、弹出软键盘。
 */
public class FuncLayout extends LinearLayout {

    /** 没有显示任何面板 */
    public static final int DEF_KEY = Integer.MIN_VALUE;

    public interface OnFuncChangeListener {
        void onFuncChange(int key);
    }

    private final SparseArray<View> mFuncViews = new SparseArray<>();
    private int mCurrentFuncKey = DEF_KEY;
    private OnFuncChangeListener mOnFuncChangeListener;

    public FuncLayout(Context context) {
        this(context, null);
    }

    public FuncLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addFuncView(int key, View view) {
        // A repeated key is ignored and the first view kept; the new view is not added to the
        // layout.
        if (mFuncViews.get(key) != null) {
            return;
        }
        mFuncViews.put(key, view);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Panels start hidden, so nothing shows until a toggle.
        view.setVisibility(GONE);
    }

    public void setOnFuncChangeListener(OnFuncChangeListener listener) {
        mOnFuncChangeListener = listener;
    }

    /** 面板高度（px） */
    public void updateHeight(int height) {
        // Params are null before the layout has any, and then the call does nothing. The cast
        // needs LinearLayout.LayoutParams, so the parent must supply those or it throws.
        LayoutParams params = (LayoutParams) getLayoutParams();
        if (params != null) {
            params.height = height;
            setLayoutParams(params);
        }
    }

    /**
     * 显示 key 对应的面板；它已在显示时收起它
     *
     * @param isSoftKeyboardPop 切换时是否同时处理软键盘（显示面板时收起，收起面板时弹出）
     * @param editText          软键盘对应的输入框
     */
    public void toggleFuncView(int key, boolean isSoftKeyboardPop, EditText editText) {
        if (mCurrentFuncKey == key) {
            hideAllFuncView();
            if (isSoftKeyboardPop) {
                // Focus is requested first because the input method opens only for the focused
                // view.
                editText.requestFocus();
                getInputMethodManager().showSoftInput(editText, 0);
            }
        } else {
            if (isSoftKeyboardPop) {
                // The keyboard is hidden before the key is checked, so an unregistered key still
                // closes it.
                getInputMethodManager().hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
            showFuncView(key);
        }
    }

    private void showFuncView(int key) {
        // For an unknown key nothing changes and no callback fires.
        if (mFuncViews.get(key) == null) {
            return;
        }
        for (int i = 0; i < mFuncViews.size(); i++) {
            mFuncViews.valueAt(i).setVisibility(mFuncViews.keyAt(i) == key ? VISIBLE : GONE);
        }
        setCurrentFuncKey(key);
    }

    private void hideAllFuncView() {
        for (int i = 0; i < mFuncViews.size(); i++) {
            mFuncViews.valueAt(i).setVisibility(GONE);
        }
        setCurrentFuncKey(DEF_KEY);
    }

    private void setCurrentFuncKey(int key) {
        mCurrentFuncKey = key;
        if (mOnFuncChangeListener != null) {
            mOnFuncChangeListener.onFuncChange(key);
        }
    }

    /** 整个面板被隐藏时，下次切换从“未显示”开始 */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The check skips a redundant DEF_KEY callback when no panel is showing.
        if (visibility != VISIBLE && mCurrentFuncKey != DEF_KEY) {
            hideAllFuncView();
        }
    }

    private InputMethodManager getInputMethodManager() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
