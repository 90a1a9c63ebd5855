package com.paradoxie.autoscrolltextview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AutoVerticalTextview's VerticalTextview (not served): a one-line TextSwitcher that,
 * while auto scroll runs, shows the texts of its list one after another, each for the still time,
 * the next sliding up in as the last slides up out. A tap reports the position of the text shown.
 */
public class VerticalTextview extends TextSwitcher {

    private final List<String> mTexts = new ArrayList<>();
    private int mIndex = -1;
    private long mStillTime = 3000;
    private OnItemClickListener mListener;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            if (!mTexts.isEmpty()) {
                mIndex = (mIndex + 1) % mTexts.size();
                setText(mTexts.get(mIndex));
            }
            postDelayed(this, mStillTime);
        }
    };

    public VerticalTextview(Context context) {
        this(context, null);
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null && mIndex >= 0 && mIndex < mTexts.size()) {
                    mListener.onItemClick(mIndex);
                }
            }
        });
    }

    /** The look of the text lines: size in pixels, padding in pixels on every side, colour. */
    public void setText(final float textSize, final int padding, final int textColor) {
        setFactory(new ViewFactory() {
            @Override
            public View makeView() {
                TextView text = new TextView(getContext());
                text.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                text.setMaxLines(1);
                text.setEllipsize(TextUtils.TruncateAt.END);
                text.setPadding(padding, padding, padding, padding);
                text.setTextColor(textColor);
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                return text;
            }
        });
    }

    /** Milliseconds each text stays. */
    public void setTextStillTime(long time) {
        this.mStillTime = time;
    }

    /** Milliseconds a text takes to slide in or out. */
    public void setAnimTime(long animDuration) {
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(animDuration);
        setInAnimation(in);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(animDuration);
        setOutAnimation(out);
    }

    /** The texts to cycle through; the first is shown at once. */
    public void setTextList(List<String> texts) {
        mTexts.clear();
        mTexts.addAll(texts);
        mIndex = -1;
        if (!mTexts.isEmpty()) {
            mIndex = 0;
            setCurrentText(mTexts.get(0));
        }
    }

    public void startAutoScroll() {
        removeCallbacks(mNext);
        postDelayed(mNext, mStillTime);
    }

    public void stopAutoScroll() {
        removeCallbacks(mNext);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
