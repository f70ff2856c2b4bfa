/*
 * Builds and shows the app's dialogs. showDialog and showLongContentDialog set up a CjdsDialog
 * with an optional title, content text, one or two buttons and an optional exit button, and wrap
 * each caller listener so the dialog is dismissed before it runs. The long-content variant passes
 * true as the constructor's last flag and dismisses on every button. createAlertDialog instead
 * wraps a DialogContentView in a plain Dialog with fixed confirm and cancel labels and returns it
 * without showing it.
 */
package com.quanetix.lowbase.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.quanetix.lowbase.R;
import com.quanetix.lowbase.customView.CjdsDialog;
import com.quanetix.lowbase.customView.DialogContentView;

public class DialogManager {
    /**
     * content must be non-null because toString is called on it; a null or empty title hides the
     * title area.
     */
    public static void showDialog(final Context context, String title, CharSequence content, String leftStr, String rightStr,
                                  final View.OnClickListener leftListener, final boolean leftClickDismiss, final View.OnClickListener rightListener, boolean cancelable, final View.OnClickListener exitClick) {
        int buttonCount;
        // Two buttons are used only when both listeners are given. With one listener, that
        // listener's label and action go on the single button. With neither, the single-button
        // layout gets no label or action here.
        if (leftListener != null && rightListener != null) {
            buttonCount = 2;
        } else {
            buttonCount = 1;
        }
        final CjdsDialog dialog = new CjdsDialog(context, R.style.dialogStyle, buttonCount, cancelable, false);
        if (TextUtils.isEmpty(title)) {
            dialog.setTitleVisible(false);
        } else {
            dialog.setTitleVisible(true);
            dialog.setTitleText(title);
        }
        if (!TextUtils.isEmpty(content.toString())) {
            dialog.setContent(content);
        } else {
            dialog.setContent("");
        }


        if (buttonCount == 2) {
            if (leftListener != null) {
                dialog.setLeftBtn(leftStr, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // leftClickDismiss false lets the left button keep the dialog open; the
                        // right and exit buttons always dismiss.
                        if (leftClickDismiss) {
                            // The dismiss comes before the caller's listener, so the listener runs
                            // with the dialog already gone.
                            dialog.dismiss();
                        }
                        leftListener.onClick(view);
                    }
                });
            }
            if (rightListener != null) {
                dialog.setRightBtn(rightStr, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        rightListener.onClick(view);
                    }
                });
            }
        } else {
            // buttonCount is 1 only when at least one listener is null, so at most one of these
            // two branches sets the single button.
            if (leftListener != null) {
                dialog.setSingleButton(leftStr, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (leftClickDismiss) {
                            dialog.dismiss();
                        }
                        leftListener.onClick(view);
                    }
                });
            }
            if (rightListener != null) {
                dialog.setSingleButton(rightStr, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        rightListener.onClick(view);
                    }
                });
            }
        }

        // A null exitClick hides the exit button, so only the buttons or cancelable can close the
        // dialog.
        if (exitClick != null) {
            dialog.setExitVisible(true);
            dialog.setExitBtn(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    exitClick.onClick(view);

                }
            });
        } else {
            dialog.setExitVisible(false);
        }

        // Any exception from show() is ignored and the method returns with no dialog shown.
        try {
            dialog.show();
        } catch (Exception e) {

        }


    }

    /**
     * The same flow as showDialog, but the last constructor flag is true and there is no
     * leftClickDismiss, so every button dismisses before its listener runs.
     */
    public static void showLongContentDialog(final Context context, String title, CharSequence content, String leftStr, String rightStr,
                                             final View.OnClickListener leftListener, final View.OnClickListener rightListener, boolean cancelable, final View.OnClickListener exitClick) {
        int buttonCount;
        if (leftListener != null && rightListener != null) {
            buttonCount = 2;
        } else {
            buttonCount = 1;
        }
        final CjdsDialog dialog = new CjdsDialog(context, R.style.dialogStyle, buttonCount, cancelable, true);
        if (TextUtils.isEmpty(title)) {
            dialog.setTitleVisible(false);
        } else {
            dialog.setTitleVisible(true);
            dialog.setTitleText(title);
        }
        // content must be non-null here too, since toString is called on it.
        if (!TextUtils.isEmpty(content.toString())) {
            dialog.setContent(content);
        } else {
            dialog.setContent("");
        }


        if (buttonCount == 2) {
            if (leftListener != null) {
                dialog.setLeftBtn(leftStr, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        leftListener.onClick(view);
                    }
                });
            }
            if (rightListener != null) {
                dialog.setRightBtn(rightStr, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        rightListener.onClick(view);
                    }
                });
            }
        } else {
            if (leftListener != null) {
                dialog.setSingleButton(leftStr, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        leftListener.onClick(view);
                    }
                });
            }
            if (rightListener != null) {
                dialog.setSingleButton(rightStr, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        rightListener.onClick(view);
                    }
                });
            }
        }

        if (exitClick != null) {
            dialog.setExitVisible(true);
            dialog.setExitBtn(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    exitClick.onClick(view);

                }
            });
        } else {
            dialog.setExitVisible(false);
        }

        try {
            dialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * The OK and cancel handlers only forward to the listener and never dismiss, so the caller
     * must show the returned dialog and dismiss it. A null listener leaves both buttons with no
     * action.
     */
    public static Dialog createAlertDialog(Context context, String title, String msg, final AlertDialogListener listener) {
        Dialog dialog = new Dialog(context, R.style.noTitleDialog);
        DialogContentView contentView = new DialogContentView(context);
        contentView.setTitle(title);
        contentView.setMessage(msg);
        contentView.setOkListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDialogOK();
                }

            }
        }, "确认");
        contentView.setCancelListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDialogCancel();
                }
            }
        }, "取消");
        dialog.setContentView(contentView.getView());

        return dialog;
    }

    /**
     * onDialogOK is called from the 确认 button and onDialogCancel from the 取消 button.
     */
    public interface AlertDialogListener {
        void onDialogOK();

        void onDialogCancel();
    }
}
