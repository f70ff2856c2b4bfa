/*
 * Callback that a list view calls when its data changes.
 */
package com.quanetix.lowbase.customView.swipeloadlayout;

public interface IStatusTipContainer {
    /**
     * 状态改变 触发之
     */
    void onStatusChange();
}
