/*
 * onTouchEvent records the finger on every event. A long click in edit mode snapshots the item
 * into dragBitmap and sets dragPosition; from then on onTouchEvent takes all events, swaps items
 * through the adapter and redraws. dispatchDraw paints the snapshot under the finger until up or
 * cancel clears both.
 */
package com.galmera.dailynews.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.galmera.dailynews.adapter.DragAdapter;

/**
 * 可拖动排序的栏目格子：编辑状态下长按一格拿起它，跟着手指移动，经过别的格子时与 DragAdapter 里的位置互换，
 * 松手放下。前 positionView 格是固定栏目，不能拿起，也不能放到它们的位置上。
 * 拿起时回调 MoveStart，每次换位回调 MoveEvent。
 */
public class DragGridView extends GridView {

    public interface MoveStart {
        void moveStart(boolean isMove);
    }

    public interface MoveEvent {
        void moveEvent(boolean isMove);
    }

    private MoveStart moveStart;
    private MoveEvent moveEvent;
    private boolean isEdit;
    /** 固定栏目的数量 */
    private int positionView;

    private final Paint dragPaint = new Paint();
    private Bitmap dragBitmap;
    /**
     * INVALID_POSITION while nothing is lifted. Otherwise it is the adapter position the lifted
     * item now occupies.
     */
    private int dragPosition = INVALID_POSITION;
    private float touchX;
    private float touchY;
    /** 拿起时手指在格子里的位置 */
    private float offsetX;
    private float offsetY;

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragPaint.setAlpha(200);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning false leaves the long click unconsumed when not editing or when the
                // item is fixed.
                if (!isEdit || position < positionView) {
                    return false;
                }
                startDrag(view, position);
                return true;
            }
        });
    }

    public void setMoveStart(MoveStart moveStart) {
        this.moveStart = moveStart;
    }

    public void setMoveEvent(MoveEvent moveEvent) {
        this.moveEvent = moveEvent;
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public void setPositionView(int positionView) {
        this.positionView = positionView;
    }

    private void startDrag(View view, int position) {
        // Snapshot of the item as drawn right now. The real view is hidden next, and this image
        // follows the finger instead.
        dragBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(dragBitmap));
        // Example: item left 100 and touch x 130 give offsetX 30. With the finger at x 250, the
        // snapshot is drawn at 220, keeping the same grab point.
        offsetX = touchX - view.getLeft();
        offsetY = touchY - view.getTop();
        dragPosition = position;
        hideDragItem();
        if (moveStart != null) {
            moveStart.moveStart(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        touchX = ev.getX();
        touchY = ev.getY();
        if (dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int target = pointToPosition((int) touchX, (int) touchY);
                // Swaps only with a different, non-fixed item under the finger. Off any item,
                // pointToPosition gives INVALID_POSITION.
                if (target != INVALID_POSITION && target != dragPosition && target >= positionView) {
                    ((DragAdapter) getAdapter()).exchange(dragPosition, target);
                    // The lifted item now sits at target, so later swaps and hiding follow it
                    // there.
                    dragPosition = target;
                    if (moveEvent != null) {
                        moveEvent.moveEvent(true);
                    }
                    // Posted so it runs after this event, once the grid has had a chance to lay
                    // out children for the swapped data.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            hideDragItem();
                        }
                    });
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 松手不算点击：让列表按取消结束这次触摸
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                dragPosition = INVALID_POSITION;
                // With dragPosition invalid, hideDragItem shows every child again. The cleared
                // bitmap stops dispatchDraw from painting the snapshot.
                dragBitmap = null;
                hideDragItem();
                invalidate();
                break;
            default:
                break;
        }
        // Consumes every event during a drag so the grid does not scroll underneath it.
        return true;
    }

    /** 拿起的格子留空（由浮在手指下的图代替），其余显示 */
    private void hideDragItem() {
        // Children are indexed from the first visible position, so child i is adapter position
        // first + i.
        int first = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(first + i == dragPosition ? INVISIBLE : VISIBLE);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dragBitmap != null) {
            canvas.drawBitmap(dragBitmap, touchX - offsetX, touchY - offsetY, dragPaint);
        }
    }
}
