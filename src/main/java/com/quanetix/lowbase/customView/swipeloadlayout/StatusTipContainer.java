/*
 * A FrameLayout that lays tip views, keyed by status type, over its content and shows the no-data
 * tip when its bound target reports an empty state. setTarget binds both ways, and the target then
 * calls onStatusChange. That call asks shouldShowNoData and shows or hides the tip through
 * toggleTipView. Tip views are stored hidden and are added as full-size children only the first
 * time they are toggled. showToast adds a separate banner child outside the tip map.
 */
package com.quanetix.lowbase.customView.swipeloadlayout;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quanetix.lowbase.R;
import com.quanetix.lowbase.util.MDP_PX;

import java.util.Map;
import java.util.Map.Entry;

/**
 * 带状态提示的容器。
 * 
 */

public class StatusTipContainer extends FrameLayout implements IStatusTipContainer {
	public static final String TAG = "StatusTipContainer";
	/** 无数据*/
	public static final int STATUS_TYPE_NODATA = 1;
	/** 联网错误*/
	public static final int STATUS_TYPE_NET_ERROR = 2;
	/** 服务器错误*/
	public static final int STATUS_TYPE_SERVER_ERROR = 3;
	
	/**
	 * Holds one view per status type; putting the same type again replaces the entry.
	 */
	public Map<Integer, View> mStatusViewMap = new ArrayMap<>(3);
	public StatusTipView.IStatusTipGotoProxy mIStatusTipGotoProxy;
	
	private IStatusTipContainerTarget mIStatusTipContainerTarget;
	public StatusTipContainer(@Nullable Context context) {
		super(context);
		init();
	}
	
	public StatusTipContainer(@Nullable Context context,
		@Nullable AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public StatusTipContainer(@Nullable Context context,
		@Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public StatusTipContainer(@Nullable Context context,
		@Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}
	@Override
	public void onStatusChange() {
		if (mIStatusTipContainerTarget == null) {
			// Without a target there is no way to check for data, so the no-data tip is shown.
			toggleTipView(STATUS_TYPE_NODATA, true);
			return;
		}
		if (mIStatusTipContainerTarget.shouldShowNoData()) {
			toggleTipView(STATUS_TYPE_NODATA, true);
		}else {
			toggleTipView(STATUS_TYPE_NODATA, false);
		}
	}
	public static final int TOAST_SHOW_TIME_MS = 1000;
	private void init() {
		// Every instance starts with a default no-data tip, so setEmptyTipMsg and onStatusChange
		// have a view to work on.
		setTipView(StatusTipView.getInstance(getContext(),R.drawable.icon_status_tip_default,"还没有相关内容哦"), STATUS_TYPE_NODATA);
	}
	public void setIStatusTipGotoProxy(StatusTipView.IStatusTipGotoProxy iStatusTipGotoProxy) {
		this.mIStatusTipGotoProxy = iStatusTipGotoProxy;
	}
	public void setTarget(IStatusTipContainerTarget iStatusTipContainerTarget){
		this.mIStatusTipContainerTarget = iStatusTipContainerTarget;
		// The target must be non-null; binding gives it this container to call back on data
		// changes.
		this.mIStatusTipContainerTarget.bindStatusTipContainer(this);
	}

	/**
	 * 设置  各种状态的布局
	 * @param view  布局
	 * @param type  类型  {@link #STATUS_TYPE_NODATA}
	 */
	public void setTipView(View view,int type) {
		if (view ==null) {
			return;
		}
		if (mStatusViewMap!=null) {
			mStatusViewMap.put(type, view);
		}
		// Stored views start hidden and become visible only through toggleTipView.
		view.setVisibility(View.GONE);
	}
	/**
	 * 	设置空数据提示语
	 * @param emptyMsg
	 */
	public void setEmptyTipMsg(String emptyMsg){
		if (mStatusViewMap == null) {
			return;
		}
		View statusView = mStatusViewMap.get(STATUS_TYPE_NODATA);
		if (statusView == null) {
			return;
		}
		if (statusView instanceof StatusTipView) {
			StatusTipView statusTipView = (StatusTipView) statusView;
			// A proxy set through setIStatusTipGotoProxy overwrites this text with its getTip() on
			// the next toggle.
			statusTipView.setTipMsg(emptyMsg);
		}
	}
	
	public TextView toast;
	public void showToast(String msg , boolean autoDismis) {

		// The banner is built and added once; later calls reuse it and only replace the text.
		if (toast == null) {
			toast = new TextView(getContext());
			toast.setBackgroundColor(0xffe5f8ff);
			toast.setTextColor(0xff47b3e1);
			toast.setGravity(Gravity.CENTER);
			toast.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
			toast.setPadding(0, MDP_PX.dip2px(8f), 0, MDP_PX.dip2px(8f));
			if (this.indexOfChild(toast) == -1) {
				this.addView(toast, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
		}
		toast.setText(msg);
		toast.setVisibility(View.VISIBLE);
		// Raised above the content and any tip view added so far.
		this.bringChildToFront(toast);
		if (autoDismis) {
			// Hides the banner TOAST_SHOW_TIME_MS (1000 ms) after this call. Without autoDismis it
			// stays until a later call with autoDismis hides it.
			toast.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					toast.setVisibility(View.GONE);
				}
			}, TOAST_SHOW_TIME_MS);
		}
	}

	/**
	 *  显示 提示
	 * @param type  类型 {@link #STATUS_TYPE_NODATA}
	 * @param shouldShow  false 隐藏 true 显示
	 */
	private void toggleTipView(int type, boolean shouldShow) {
		if (mStatusViewMap == null) {
			return;
		}
		View statusView = mStatusViewMap.get(type);
		if (statusView == null) {
			return;
		}
		// Added the first time its type is toggled, filling the container so it covers the
		// content.
		if (this.indexOfChild(statusView) == -1) {
			this.addView(statusView,new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		if (type == STATUS_TYPE_NODATA && statusView instanceof StatusTipView) {
			StatusTipView statusTipView = (StatusTipView) statusView;
			// Re-applied on every toggle, so a proxy set after the first display still takes
			// effect.
			statusTipView.setITatusTipGotoProxy(mIStatusTipGotoProxy);
		}
		bringChildToFront(statusView);
		// Only one tip type is visible at a time: every other stored view is hidden before this
		// one's visibility is set.
		hiddenAllTipExcept(statusView);
		statusView.setVisibility(shouldShow?View.VISIBLE:View.GONE);
	}

	/**
	 * 	隐藏 所有类型的提示语
	 * @param exceptView 特例
	 */
	private void hiddenAllTipExcept(View exceptView) {
		for (Entry<Integer, View> iterable_element : mStatusViewMap.entrySet()) {
			View view = iterable_element.getValue();
			if (view != exceptView){
				view.setVisibility(View.GONE);
			}
		}
	}

}
