// Stand-in for the SwipeToLoadLayout library (com.aspsine.swipetoloadlayout), written from this project's callers.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Holds a refresh header (the child that is a SwipeRefreshTrigger) above the target and a load-more
 * footer (the child that is a SwipeLoadMoreTrigger) below it. Pulling down while the target is at its
 * top shows the header; released past the header's height it refreshes. Pushing up at the target's end
 * shows the footer; released past the footer's height it loads more. All three move by the same offset.
 */
public class SwipeToLoadLayout extends ViewGroup {
    private static final int IDLE = 0, PULL_REFRESH = 1, REFRESHING = 2, PULL_LOAD = 3, LOADING_MORE = 4;

    private View mHeader, mTarget, mFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mRefreshEnabled = true, mLoadMoreEnabled = true;
    private int mStatus = IDLE;
    private int mOffset;
    private float mDownY;
    private final int mTouchSlop;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This stub picks the header, footer and target by the interface each child implements.
        // The library instead finds them by the view ids swipe_refresh_header, swipe_target and
        // swipe_load_more_footer.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SwipeRefreshTrigger) {
                mHeader = child;
            } else if (child instanceof SwipeLoadMoreTrigger) {
                mFooter = child;
            } else {
                mTarget = child;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        if (mHeader != null) {
            mHeader.layout(0, mOffset - mHeader.getMeasuredHeight(), mHeader.getMeasuredWidth(), mOffset);
        }
        if (mTarget != null) {
            mTarget.layout(0, mOffset, mTarget.getMeasuredWidth(), mOffset + mTarget.getMeasuredHeight());
        }
        if (mFooter != null) {
            mFooter.layout(0, height + mOffset, mFooter.getMeasuredWidth(), height + mOffset + mFooter.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mStatus == PULL_REFRESH || mStatus == PULL_LOAD || startPull(ev.getY() - mDownY)) {
                    pull(ev.getY() - mDownY);
                    return true;
                }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mStatus == IDLE) {
                    startPull(dy);
                }
                pull(dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pull(dy);
                if (mStatus == PULL_REFRESH) {
                    ((SwipeTrigger) mHeader).onRelease();
                    // A refresh starts once the offset reaches the header's height. The library
                    // compares against a refresh trigger offset, which can be set apart from the
                    // header height.
                    if (mOffset >= mHeader.getHeight()) {
                        startRefresh();
                    } else {
                        finish(mHeader);
                    }
                } else if (mStatus == PULL_LOAD) {
                    ((SwipeTrigger) mFooter).onRelease();
                    if (-mOffset >= mFooter.getHeight()) {
                        startLoadMore();
                    } else {
                        finish(mFooter);
                    }
                }
                return true;
        }
        return false;
    }

    /** Starts a pull once the drag passes the touch slop in a direction the target can't scroll. */
    private boolean startPull(float dy) {
        if (mStatus != IDLE || mTarget == null || Math.abs(dy) <= mTouchSlop) {
            return false;
        }
        if (dy > 0 && mRefreshEnabled && mHeader != null && !mTarget.canScrollVertically(-1)) {
            mStatus = PULL_REFRESH;
            ((SwipeTrigger) mHeader).onPrepare();
            return true;
        }
        if (dy < 0 && mLoadMoreEnabled && mFooter != null && !mTarget.canScrollVertically(1)) {
            mStatus = PULL_LOAD;
            ((SwipeTrigger) mFooter).onPrepare();
            return true;
        }
        return false;
    }

    /** Follows the finger: the header or footer shows as far as the drag has gone. */
    private void pull(float dy) {
        if (mStatus == PULL_REFRESH) {
            // The stub moves by the full drag distance, whereas the library scales the drag by a
            // drag ratio that is 0.5 by default.
            moveTo(Math.max(0, (int) dy));
            ((SwipeTrigger) mHeader).onMove(mOffset, false, false);
        } else if (mStatus == PULL_LOAD) {
            moveTo(Math.min(0, (int) dy));
            ((SwipeTrigger) mFooter).onMove(-mOffset, false, false);
        }
    }

    /**
     * This stub jumps straight to the new offset. The library scrolls back and into the refresh or
     * load-more position with an animation.
     */
    private void moveTo(int offset) {
        int delta = offset - mOffset;
        mOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetTopAndBottom(delta);
        }
        invalidate();
    }

    private void startRefresh() {
        mStatus = REFRESHING;
        moveTo(mHeader.getHeight());
        ((SwipeRefreshTrigger) mHeader).onRefresh();
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    private void startLoadMore() {
        mStatus = LOADING_MORE;
        moveTo(-mFooter.getHeight());
        ((SwipeLoadMoreTrigger) mFooter).onLoadMore();
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore();
        }
    }

    /** Ends a pull or a refresh/load: the trigger hears onComplete (after a refresh/load) and onReset. */
    private void finish(View trigger) {
        if (mStatus == REFRESHING || mStatus == LOADING_MORE) {
            ((SwipeTrigger) trigger).onComplete();
        }
        mStatus = IDLE;
        moveTo(0);
        ((SwipeTrigger) trigger).onReset();
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing && mStatus == IDLE && mHeader != null) {
            ((SwipeTrigger) mHeader).onPrepare();
            startRefresh();
        } else if (!refreshing && mStatus == REFRESHING) {
            finish(mHeader);
        }
    }

    public boolean isRefreshing() {
        return mStatus == REFRESHING;
    }

    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore && mStatus == IDLE && mFooter != null) {
            ((SwipeTrigger) mFooter).onPrepare();
            startLoadMore();
        } else if (!loadingMore && mStatus == LOADING_MORE) {
            finish(mFooter);
        }
    }

    public boolean isLoadingMore() {
        return mStatus == LOADING_MORE;
    }

    public void setRefreshEnabled(boolean enabled) {
        mRefreshEnabled = enabled;
    }

    public boolean isRefreshEnabled() {
        return mRefreshEnabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    public boolean isLoadMoreEnabled() {
        return mLoadMoreEnabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }
}
