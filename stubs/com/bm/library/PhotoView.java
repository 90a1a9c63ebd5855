package com.bm.library;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Stand-in for PhotoView (com.bm.library, not served): an ImageView that, once enable() is called,
 * zooms its image with a pinch (up to three times) or a double tap (twice, again to go back) and
 * pans it while zoomed, keeping it over the view; taps and long presses still reach its click and
 * long-click listeners.
 */
public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 3f;

    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    private boolean mZoomEnabled;
    private float mScale = 1f;
    private ScaleType mFitType;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mScale > 1f) {
                    unzoom();
                } else {
                    zoomBy(2f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mScale > 1f) {
                    mMatrix.postTranslate(-distanceX, -distanceY);
                    showMatrix();
                    return true;
                }
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
    }

    /** Turns on zooming and panning by touch. */
    public void enable() {
        mZoomEnabled = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mZoomEnabled || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // while zoomed or pinched, a pager around the view must not take the drag
        getParent().requestDisallowInterceptTouchEvent(mScale > 1f || event.getPointerCount() > 1);
        return true;
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        if (mScale == 1f) {
            // start from where the view's own scale type put the image
            mFitType = getScaleType();
            mMatrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
        float scale = Math.max(1f, Math.min(mScale * factor, MAX_SCALE));
        mMatrix.postScale(scale / mScale, scale / mScale, focusX, focusY);
        mScale = scale;
        if (mScale == 1f) {
            unzoom();
        } else {
            showMatrix();
        }
    }

    private void unzoom() {
        mScale = 1f;
        setScaleType(mFitType);
    }

    /** Centres the image where it is smaller than the view, else lets no edge come inside the view. */
    private void showMatrix() {
        Drawable drawable = getDrawable();
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mMatrix.mapRect(rect);
        mMatrix.postTranslate(inside(rect.left, rect.right, getWidth()), inside(rect.top, rect.bottom, getHeight()));
        setImageMatrix(mMatrix);
    }

    private static float inside(float start, float end, int size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }
}
