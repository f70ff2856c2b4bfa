/*
 * A content view stores a container for change callbacks and reports whether the no-data tip
 * should show.
 */
package com.quanetix.lowbase.customView.swipeloadlayout;

public interface IStatusTipContainerTarget {
    /**
     *  注册  触发StatusTipContainer.onStatusChange
     */
    void bindStatusTipContainer(IStatusTipContainer iTatusTipContainer);

    /**
     *  是否显示  无数据 提示
     */
    boolean shouldShowNoData();

}
