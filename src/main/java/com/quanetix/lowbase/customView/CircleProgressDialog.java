/*
 * Dialog built from the dialog_circle_progress layout in the given theme; setMessage writes into
 * its TextV_message view, which the constructor looks up once.
 */
package com.quanetix.lowbase.customView;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.quanetix.lowbase.R;

/**
 * Wait dialog: a spinner with one message line.
 */
public class CircleProgressDialog extends Dialog {
    private TextView mMessage;

    public CircleProgressDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_circle_progress);
        mMessage = (TextView) findViewById(R.id.TextV_message);
    }

    public void setMessage(String message) {
        mMessage.setText(message);
    }
}
