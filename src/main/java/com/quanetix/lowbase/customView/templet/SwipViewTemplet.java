/*
 * Base list screen that joins a SwipeToLoadLayout, a RecyclerView and an optional status tip
 * container into pull-to-refresh and load-more paging. onBind finds the views, then initView sets
 * up the layout, listeners and adapter. Refresh and load-more both call requsetData with the page
 * to fetch. The subclass passes the returned page to obseverPageDatas and then calls loadComplete.
 * Item clicks arrive here because the adapter sets this object as the listener on each item view
 * and tags that view with its item.
 */
package com.quanetix.lowbase.customView.templet;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.quanetix.lowbase.R;
import com.quanetix.lowbase.customView.SimpleDividerDecoration;
import com.quanetix.lowbase.customView.swipeloadlayout.MyRecyclerView;
import com.quanetix.lowbase.customView.swipeloadlayout.StatusTipContainer;
import com.quanetix.lowbase.customView.swipeloadlayout.StatusTipView;
import com.quanetix.lowbase.customView.templet.adapter.SwipRecycleViewTempletAdapter;
import com.quanetix.lowbase.customView.templet.base.BaseTListViewTemplet;
import com.quanetix.lowbase.customView.templet.viewholder.SwipRecycleViewTempletViewHolder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public abstract class SwipViewTemplet<T> extends BaseTListViewTemplet<T> implements OnRefreshListener,
        OnLoadMoreListener, View.OnClickListener, View.OnLongClickListener {
    public SwipeToLoadLayout mSwipeToLoadLayout;
    public MyRecyclerView mRecyclerView;
    public SwipRecycleViewTempletAdapter<T> mRecycleViewTempletAdapter;
    public MPage mPage = new MPage();
    public StatusTipContainer mStatusTipContainer;


    @Override
    public void onViewFind(View view) {
        // The SwipeToLoadLayout id is fixed, while the list and tip container ids can be changed
        // by overriding the two getters below.
        mSwipeToLoadLayout = (SwipeToLoadLayout) view.findViewById(R.id.Templet_SwipeToLoadLayout);
        mRecyclerView = (MyRecyclerView) view.findViewById(getRecycleViewId());
        mStatusTipContainer = (StatusTipContainer) view.findViewById(getStatusTipContainerId());
    }

    public int getRecycleViewId() {
        return R.id.swipe_target;
    }

    public int getStatusTipContainerId() {
        return R.id.Templet_StatusTipContainer;
    }

    @Override
    public void initView(Context context) {
        mRecyclerView.setLayoutManager(getLayoutManager(context));
        RecyclerView.ItemDecoration decoration = getItemDecoration();
        if (decoration != null) {
            mRecyclerView.addItemDecoration(decoration);
        }

        // Both gestures are off unless a subclass overrides the flags, and listeners are set only
        // for enabled ones, so onRefresh and onLoadMore are not called otherwise.
        mSwipeToLoadLayout.setRefreshEnabled(isPullRefreshEnabled());
        mSwipeToLoadLayout.setLoadMoreEnabled(isLoadingMoreEnabled());
        if (isPullRefreshEnabled()) {
            mSwipeToLoadLayout.setOnRefreshListener(this);
        }
        if (isLoadingMoreEnabled()) {
            mSwipeToLoadLayout.setOnLoadMoreListener(this);
        }
        // When the layout has no tip container, no empty tip is set up.
        if (mStatusTipContainer != null) {
            mStatusTipContainer.setTarget(mRecyclerView);
            String msg = getEmptyTipMsg();
            mStatusTipContainer.setEmptyTipMsg(msg);
            StatusTipView.IStatusTipGotoProxy proxy = getStatusTipGotoProxy();
            if (proxy != null) {
                mStatusTipContainer.setIStatusTipGotoProxy(proxy);
            }
        }

        // An overriding createAdapter may leave the adapter null, in which case none is attached.
        createAdapter();
        if (mRecycleViewTempletAdapter != null) {
            mRecyclerView.setAdapter(mRecycleViewTempletAdapter);
        }
    }

    public RecyclerView.LayoutManager getLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }
    public RecyclerView.ItemDecoration getItemDecoration() {
        return new SimpleDividerDecoration();
    }

    public void createAdapter() {
        mRecycleViewTempletAdapter = new SwipRecycleViewTempletAdapter<T>(this);
    }

    public abstract SwipRecycleViewTempletViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public void onRefresh() {
        mPage.reset();
        // A refresh always asks for page 1.
        requsetData(RequestFrom_Refresh, mPage.pageNum, MPage.REQUEST_REFRESH);
    }

    public boolean isPullRefreshEnabled() {
        return false;
    }

    public boolean isLoadingMoreEnabled() {
        return false;
    }

    @Override
    public void onLoadMore() {
        // Asks for the next page without moving the counter. With pageNum 2 it requests page 3,
        // and pageNum becomes 3 only when getPageResult gets a non-empty load-more result.
        requsetData(RequestFrom_LoadMore, mPage.getPageNumIncrease(), MPage.REQUEST_LOADMORE);
    }

    public StatusTipView.IStatusTipGotoProxy getStatusTipGotoProxy() {
        return null;
    }


    public void requsetData(@RequestFrom int requestFrom, int pageNum, int requestType) {
    }

    public int getItemViewType(int position) {
        return getItemViewType(position, getT(position));
    }

    public int getItemViewType(int position, T t) {
        return 0;
    }

    public abstract void onItemClick(T t, View v);

    public boolean onLongClick(T t, View v) {
        return false;
    }

    /**
     * Passes the current datas as the old list, so a load-more page is appended and a refresh
     * replaces it. The merged list becomes datas, and the adapter is notified.
     */
    public ArrayList<T> obseverPageDatas(ArrayList<T> newDatas, int requestState) {
        newDatas = mPage.getPageResult(datas, newDatas, requestState);
        notifyDataSetChanged(newDatas);
        return newDatas;
    }

    @Override
    public void dispatchDataSetChanged() {
        openEmptyTip(true);

    }

    /**
     * Lets MyRecyclerView show its empty tip again; postNotify also refreshes the adapter, if any.
     */
    public void openEmptyTip(boolean postNotify) {
        if (mRecyclerView != null) {
            mRecyclerView.setShouldNotShowEmptyTip(false);
        }
        if (postNotify && mRecycleViewTempletAdapter != null) {
            mRecycleViewTempletAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Expects onBind to have run, since the layout is used with no null check. For an empty page
     * the empty tip is re-enabled without notifying the adapter; otherwise the adapter is notified
     * too. Both spinners stop whichever request finished.
     */
    public void loadComplete(boolean isPageResultEmpty) {
        openEmptyTip(!isPageResultEmpty);
        mSwipeToLoadLayout.setRefreshing(false);
        mSwipeToLoadLayout.setLoadingMore(false);
    }


    @Override
    public void onClick(View v) {
        // The tag holds the item set in the adapter's onBindViewHolder.
        onItemClick((T) v.getTag(), v);
    }

    @Override
    public boolean onLongClick(View v) {
        return onLongClick((T) v.getTag(), v);

    }


    public String getEmptyTipMsg() {
        return null;
    }

    /**
     * Source-only limit on the requestFrom argument of requsetData to the three constants below.
     */
    @IntDef({RequestFrom_Restore, RequestFrom_Refresh, RequestFrom_LoadMore})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RequestFrom {

    }

    public static final int RequestFrom_Restore = 0x01;
    public static final int RequestFrom_Refresh = 0x02;
    public static final int RequestFrom_LoadMore = 0x03;
}
