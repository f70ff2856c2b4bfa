/*
 * A clickable text span that draws its text in a fixed blue without an underline and passes clicks
 * to an optional listener; with a null listener, clicks do nothing.
 */
package com.quanetix.lowbase.customView;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 富文本点击事件,只带了点击事件 没有点击效果
 *
 *
 */

public class ClickSpan extends ClickableSpan {

    private onSpanClickListener mListener;

    public ClickSpan(onSpanClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // This replaces the TextView's own link colour and underline, so the span looks the same
        // under any theme.
        ds.setColor(Color.parseColor("#00A0EA"));// 固定文字颜色
        ds.setUnderlineText(false);// 禁用下划线
    }

    @Override
    public void onClick(View widget) {
        if (mListener != null) {
            mListener.onSpanClick();
        }
    }

    public interface onSpanClickListener {
        public abstract void onSpanClick();
    }

}
