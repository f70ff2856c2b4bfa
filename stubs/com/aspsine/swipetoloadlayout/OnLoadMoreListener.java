// Stand-in for the SwipeToLoadLayout library (com.aspsine.swipetoloadlayout), written from this project's callers.
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
