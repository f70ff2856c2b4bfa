/*
 * Provides the wait-dialog half of the activity base: one CircleProgressDialog, created on demand,
 * shown with an optional message and cancel setting, and dropped when dismissed. The other two
 * interface methods have empty bodies here.
 */
package com.quanetix.lowbase.base.activity;

import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.quanetix.lowbase.R;
import com.quanetix.lowbase.customView.CircleProgressDialog;

public class MBaseDialogActivity extends AppCompatActivity implements IActivityBinderDialog {

    @Override
    public void showBaseWaitDialog(String message, boolean cancelable, boolean canceledTouchOutside) {

    }

    public CircleProgressDialog mLoadingProgress;

    /**
     * Does nothing while the dialog is already showing, so repeated calls neither stack dialogs
     * nor change the settings. An empty message keeps the dialog's current text.
     */
    public void showBaseWaitDialog(boolean cancelable, String message) {
        if (mLoadingProgress == null || !mLoadingProgress.isShowing()) {
            if (mLoadingProgress == null) {
                mLoadingProgress = new CircleProgressDialog(MBaseDialogActivity.this,
                        R.style.loading_dialog);
            }
            mLoadingProgress.setCancelable(cancelable);
            if (!TextUtils.isEmpty(message))
                mLoadingProgress.setMessage(message);
            mLoadingProgress.show();
            if (cancelable) {
                mLoadingProgress.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                });
            }
        }
    }

    public void dismissBaseWaitDialog(boolean finish) {
        if (mLoadingProgress != null) {
            mLoadingProgress.dismiss();
            // Clearing the field means the next show builds a new dialog.
            mLoadingProgress = null;
        }
    }


    @Override
    public void setBaseWaitDialogText(String message) {

    }


}
