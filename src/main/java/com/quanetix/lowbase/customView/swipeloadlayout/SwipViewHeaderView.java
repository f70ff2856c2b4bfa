/*
 * A text-only pull-to-refresh header for SwipeToLoadLayout. It swaps its prompt as the drag passes
 * its own height, while refreshing, and on completion.
 */
package com.quanetix.lowbase.customView.swipeloadlayout;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.aspsine.swipetoloadlayout.SwipeRefreshTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;

public class SwipViewHeaderView extends AppCompatTextView implements SwipeRefreshTrigger, SwipeTrigger {

	public SwipViewHeaderView(Context context) {
		super(context);
	}

	public SwipViewHeaderView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public SwipViewHeaderView(Context context, @Nullable AttributeSet attrs,
		int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onRefresh() {
		setText("正在刷新.....");
	}

	@Override
	public void onPrepare() {
		setText("下拉刷新");
	}

	@Override
	public void onMove(int yScrolled, boolean isComplete, boolean automatic) {
		if (!isComplete) {
			// Its own height is the release threshold. With a height of 120 px, a 130 px drag asks
			// the user to release and a 60 px drag asks them to keep pulling.
			if (yScrolled >= getHeight()) {
				setText("释放立即刷新");
			} else {
				setText("下拉刷新");
			}
		} else {
			setText("刷新完成");
		}
	}

	@Override
	public void onRelease() {

	}

	@Override
	public void onComplete() {
		setText("刷新完成");
	}

	@Override
	public void onReset() {
		setText("");
	}
}
