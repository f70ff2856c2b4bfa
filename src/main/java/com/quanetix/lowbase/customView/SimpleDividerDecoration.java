/*
 * Draws a divider under items in a RecyclerView. getItemOffsets reserves dividerHeight pixels
 * below every item, and onDraw paints a rectangle in the fixed color into that gap for each
 * attached child except the last, spanning the parent's width inside its padding.
 */
package com.quanetix.lowbase.customView;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * recycleview的分割线
 */
public class SimpleDividerDecoration extends RecyclerView.ItemDecoration {

    private Paint dividerPaint;
    /**
     * In pixels, used both for the reserved gap and for the drawn rectangle's height.
     */
    private int dividerHeight;

    public SimpleDividerDecoration() {
        dividerPaint = new Paint();
        dividerPaint.setColor(0xFFF5F5F5);
        dividerHeight = 2;
    }

    public SimpleDividerDecoration(int dividerHeight) {
        dividerPaint = new Paint();
        dividerPaint.setColor(0xFFF5F5F5);
        this.dividerHeight = dividerHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Reserved below every item, including the last, so an empty gap remains under the final
        // item.
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        //获取 有分割线的位置
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // The loop bound childCount - 1 skips the last attached child, so with zero or one child
        // nothing is drawn. These are the children currently on screen, not adapter positions.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            c.drawRect(left, child.getBottom(), right, child.getBottom() + dividerHeight, dividerPaint);
        }
    }

}
