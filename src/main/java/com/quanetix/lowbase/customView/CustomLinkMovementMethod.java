/*
 * A touch handler for TextViews that turns taps on ClickableSpans into clicks. On press it selects
 * the span's text, on release it calls the span's onClick, and either event is consumed when it
 * lands on a span. Touches elsewhere clear the selection and, like all other actions, fall through
 * to Touch for scrolling.
 */
package com.quanetix.lowbase.customView;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 富文本点击事件的重写
 *
 *
 */

public class CustomLinkMovementMethod extends LinkMovementMethod {

    //重写父类的事件监听方法
    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            // 获得点击位置对应的字符
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates into text-layout coordinates by subtracting padding and
            // then adding scroll. For example, a tap at x=120 with 20 padding and 30 scrolled maps
            // to 130.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();//将点击的x坐标 于y坐标确定在textview的span位置
            y += widget.getScrollY();

            Layout layout = widget.getLayout();// 获取TextView上的layout
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // Both ends equal off, so any span that covers or touches that offset matches; when
            // several overlap, only the first is used.
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            if (link.length != 0) {  // 若点击到了
                if (action == MotionEvent.ACTION_UP) {
                    // 抬起时触发span的点击事件
                    link[0].onClick(widget);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                }
                return true;
            } else {
                // A press or release off any span clears the highlight left by an earlier press.
                Selection.removeSelection(buffer);
            }
        }

        return Touch.onTouchEvent(widget, buffer, event);
    }
}
