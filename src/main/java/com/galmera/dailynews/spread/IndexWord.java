package com.galmera.dailynews.spread;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The letter bar beside the phone book: draws the given letters top to bottom, each in an equal
 * share of the height, and reports the letter under the finger while it is pressed or dragged.
 */
public class IndexWord extends View {

    /**
     * Told the letter pressed; told again only when the finger moves onto another letter.
     */
    public interface IndexPressWord {
        void setIndexPressWord(String word);
    }

    private List<String> words = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private IndexPressWord indexPressWord;
    private int pressedIndex = -1;

    public IndexWord(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the letters to show and readies the paint for them.
     */
    public void initpaint(List<String> words) {
        this.words = words;
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        invalidate();
    }

    public void setIndexPressWord(IndexPressWord indexPressWord) {
        this.indexPressWord = indexPressWord;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (words.isEmpty()) {
            return;
        }
        float cellHeight = (float) getHeight() / words.size();
        paint.setTextSize(Math.min(cellHeight, getWidth()) * 0.6f);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baselineOffset = (cellHeight - metrics.ascent - metrics.descent) / 2;
        for (int i = 0; i < words.size(); i++) {
            canvas.drawText(words.get(i), getWidth() / 2f, i * cellHeight + baselineOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (words.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int index = (int) (event.getY() * words.size() / getHeight());
                index = Math.max(0, Math.min(words.size() - 1, index));
                if (index != pressedIndex) {
                    pressedIndex = index;
                    if (indexPressWord != null) {
                        indexPressWord.setIndexPressWord(words.get(index));
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressedIndex = -1;
                return true;
            default:
                return true;
        }
    }
}
