/*
 * Draws a column of adapter texts and turns vertical drags into index changes. Touch moves build
 * up dragOffset; each half row crossed calls setCurrentItem, which clamps or wraps the index and
 * notifies every listener added through addChangingListener, and onDraw paints the rows shifted by
 * the offset that remains. setViewAdapter resets the index to 0 without notifying anyone, so
 * owners of dependent wheels refresh them themselves.
 */
package com.quanetix.citypicker.style.citypickerview.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quanetix.citypicker.style.citypickerview.widget.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel: draws the adapter's items around the current one (highlighted between two
 * lines) and moves the current item one row per row height dragged.
 */
public class WheelView extends View {

    private WheelViewAdapter adapter;
    /**
     * Index into the adapter; set to 0 by setViewAdapter and otherwise changed only in
     * setCurrentItem.
     */
    private int currentItem;
    private int visibleItems = 5;
    private boolean cyclic;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Row height in pixels, 40dp; it is the unit for the measured height, the row spacing and the
     * drag steps.
     */
    private final int itemHeight;
    /** Finger travel not yet turned into item changes; the rows are drawn shifted by it. */
    private float dragOffset, lastY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        // 16 times scaledDensity, so the text follows the user's font size setting.
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        dragOffset = 0;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Wraps around when cyclic, else stays within the items; listeners hear every change. */
    public void setCurrentItem(int index) {
        // With no adapter or no items the index is left as it is and no listener runs.
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        // Example with 5 items: cyclic maps -1 to 4 and 6 to 1, non-cyclic clamps -1 to 0 and 6 to
        // 4. The second modulo brings Java's negative remainders back into range.
        index = cyclic ? (index % count + count) % count : Math.max(0, Math.min(index, count - 1));
        // An unchanged index returns here, so listeners only hear real changes.
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        invalidate();
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height asks for visibleItems rows, e.g. 5 rows of 80px at density 2 is 400px, limited by
        // the parent through resolveSize.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getHeight() / 2f;
        paint.setColor(0xFFDDDDDD);
        canvas.drawLine(0, center - itemHeight / 2f, getWidth(), center - itemHeight / 2f, paint);
        canvas.drawLine(0, center + itemHeight / 2f, getWidth(), center + itemHeight / 2f, paint);
        int count = adapter == null ? 0 : adapter.getItemsCount();
        // Subtracting half of ascent plus descent centres the text on the middle line; dragOffset
        // then moves every row together.
        float baseline = center + dragOffset - (paint.ascent() + paint.descent()) / 2;
        // One extra row each side fills the gap while dragging. Short lists are not repeated.
        for (int i = -visibleItems / 2 - 1; i <= visibleItems / 2 + 1; i++) {
            int index = currentItem + i;
            // Wrapping only when the list fills the window keeps an item from being drawn twice; 3
            // items with 5 visible draw just their real neighbours.
            if (cyclic && count >= visibleItems) {
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            // Only the middle row, i == 0, gets the dark colour.
            paint.setColor(i == 0 ? 0xFF333333 : 0xFFAAAAAA);
            canvas.drawText(adapter.getItemText(index).toString(), getWidth() / 2f, baseline + i * itemHeight, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops parents such as a scroll container from taking over the gesture mid-drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                // Dragging down by over half a row brings the previous item to the middle, up the next.
                while (Math.abs(dragOffset) > itemHeight / 2f) {
                    // A positive offset (finger moved down) steps back one item, a negative one
                    // steps forward; each step then removes one row height from the offset.
                    int step = dragOffset > 0 ? -1 : 1;
                    int old = currentItem;
                    setCurrentItem(currentItem + step);
                    // At a non-cyclic end the index cannot move, so the offset is pinned at half a
                    // row in the drag direction and the loop ends; with 80px rows, dragging down
                    // at index 0 leaves 40.
                    if (currentItem == old) {
                        dragOffset = -step * itemHeight / 2f;
                        break;
                    }
                    // Example: 80px rows and an offset of 100 step back one item and leave 20.
                    dragOffset += step * itemHeight;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The leftover offset is dropped on release, snapping the rows back onto the
                // current item.
                dragOffset = 0;
                invalidate();
                break;
        }
        // Every event is consumed so the whole drag stream keeps coming to this view.
        return true;
    }
}
