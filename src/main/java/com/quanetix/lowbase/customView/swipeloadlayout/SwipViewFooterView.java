/*
 * A text-only load-more footer for SwipeToLoadLayout. It clears its text when a drag starts or
 * resets, and shows the completion text once loading finishes.
 */
package com.quanetix.lowbase.customView.swipeloadlayout;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.aspsine.swipetoloadlayout.SwipeLoadMoreTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;

public class SwipViewFooterView extends AppCompatTextView implements SwipeTrigger, SwipeLoadMoreTrigger {


	public SwipViewFooterView(Context context) {
		super(context);
	}

	public SwipViewFooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onPrepare() {
		setText("");
	}

	@Override
	public void onMove(int yScrolled, boolean isComplete, boolean automatic) {
		// While dragging, the text stays as it is; only a completed move sets the completion text.
		if (!isComplete) {
			int footerOffset = -getHeight();
		} else {
			setText("加载完成");
		}
	}

	@Override
	public void onRelease() {

	}

	@Override
	public void onComplete() {
		setText("加载完成");
	}

	@Override
	public void onReset() {
		setText("");
	}
}
