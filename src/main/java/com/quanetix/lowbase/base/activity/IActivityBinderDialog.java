/*
 * Declares the wait-dialog operations an activity offers: showing it with a message and cancel
 * options, dismissing it, and changing its text.
 */
package com.quanetix.lowbase.base.activity;

/**
 * Activity和弹窗的绑定
 */

public interface IActivityBinderDialog {

    void showBaseWaitDialog(String message, boolean cancelable, boolean canceledTouchOutside);

    void showBaseWaitDialog(boolean cancelable, String message);

    void dismissBaseWaitDialog(boolean finish);

    void setBaseWaitDialogText(String message);


}
