/*
 * A RecyclerView that reports adapter changes to a bound IStatusTipContainer and tells it whether
 * to show the empty tip. The container must bind itself first. setAdapter then hooks a
 * RecyclerViewDataObserver onto the new adapter and fires it once, so the tip matches the initial
 * item count. If binding happens after setAdapter, the current adapter has no observer until
 * setAdapter runs again.
 */
package com.quanetix.lowbase.customView.swipeloadlayout;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class MyRecyclerView extends RecyclerView implements IStatusTipContainerTarget {
    IStatusTipContainer mIStatusTipContainer;

    private RecyclerView.AdapterDataObserver mDataObserver;

    public void setShouldNotShowEmptyTip(boolean shouldNotShowEmptyTip) {
        this.shouldNotShowEmptyTip = shouldNotShowEmptyTip;
    }

    // 是否不展示 空列表提示
    public boolean shouldNotShowEmptyTip = true;

    public MyRecyclerView(Context context) {
        super(context);
        init();
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public void bindStatusTipContainer(IStatusTipContainer iTatusTipContainer) {
        mIStatusTipContainer = iTatusTipContainer;
    }

    public void init() {
        shouldNotShowEmptyTip = true;
    }

    @Override
    public boolean shouldShowNoData() {
        if (shouldNotShowEmptyTip){
            return false;
        }
        Adapter<?> adapter = getAdapter();
        // With no adapter there is nothing to show, which counts as empty.
        if (adapter == null) {
            return true;
        }
        return adapter.getItemCount() == 0;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The previous adapter stops reporting to the container.
        if (mDataObserver != null) {
            // getAdapter still returns the old adapter here, because super.setAdapter has not run
            // yet.
            getAdapter().unregisterAdapterDataObserver(mDataObserver);
            mDataObserver = null;
        }
        super.setAdapter(adapter);
        if (mIStatusTipContainer != null && adapter != null) {
            mDataObserver = new RecyclerViewDataObserver(mIStatusTipContainer);
            adapter.registerAdapterDataObserver(mDataObserver);
            mDataObserver.onChanged();
        }
    }
}
