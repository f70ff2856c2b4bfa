/*
 * Forwards the adapter notifications that can change the item count to an IStatusTipContainer. The
 * container then asks its target whether the list is empty.
 */
package com.quanetix.lowbase.customView.swipeloadlayout;

import android.support.v7.widget.RecyclerView;

import com.quanetix.lowbase.util.MLog;

/**
 * Full onChanged notifications and item insertions or removals reach the container; the other
 * item-range callbacks leave the tip as it was.
 */
public class RecyclerViewDataObserver extends RecyclerView.AdapterDataObserver {

	IStatusTipContainer mIStatusTipContainer;
	public RecyclerViewDataObserver(IStatusTipContainer iStatusTipContainer) {
		super();
		this.mIStatusTipContainer = iStatusTipContainer;
	}
	public static final String TAG = "RecyclerViewDataObserver";
	@Override
	public void onChanged() {
		MLog.d(TAG, "onChanged");
		super.onChanged();
		// A null container leaves the notification with only the log line.
		if (mIStatusTipContainer!=null) {
			mIStatusTipContainer.onStatusChange();
		}
	}

	@Override
	public void onItemRangeChanged(int positionStart, int itemCount) {
		super.onItemRangeChanged(positionStart, itemCount);
	}

	@Override
	public void onItemRangeChanged(int positionStart, int itemCount,
		Object payload) {
		super.onItemRangeChanged(positionStart, itemCount, payload);
	}

	@Override
	public void onItemRangeInserted(int positionStart, int itemCount) {
		super.onItemRangeInserted(positionStart, itemCount);
		// An insertion or removal changes the item count. For example, removing the last of 1 item
		// leaves 0, so the container re-checks the empty tip through onChanged.
		onChanged();
	}

	@Override
	public void onItemRangeRemoved(int positionStart, int itemCount) {
		super.onItemRangeRemoved(positionStart, itemCount);
		onChanged();
	}

	@Override
	public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
		// A move keeps the count, so the tip is left alone.
		super.onItemRangeMoved(fromPosition, toPosition, itemCount);
	}

}
