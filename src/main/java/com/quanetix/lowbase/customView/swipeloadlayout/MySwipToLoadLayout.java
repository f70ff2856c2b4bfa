package com.quanetix.lowbase.customView.swipeloadlayout;

import android.content.Context;
import android.util.AttributeSet;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * Adds nothing to SwipeToLoadLayout; every constructor only forwards to the superclass.
 */
public class MySwipToLoadLayout extends SwipeToLoadLayout {
	public MySwipToLoadLayout(Context context) {
		super(context);
	}

	public MySwipToLoadLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MySwipToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
