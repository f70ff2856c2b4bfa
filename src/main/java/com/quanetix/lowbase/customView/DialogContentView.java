/*
 * Builds a dialog body from the dialog_view layout and exposes it through getView, for a caller to
 * place inside a dialog. init hides every part first, and each setter fills one part and shows it
 * along with its container, so only the parts that were set end up visible. Passing an empty
 * button text keeps the layout's default label.
 */
package com.quanetix.lowbase.customView;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanetix.lowbase.R;

/**
 * 弹框内容区域，提供获取View，设置标题，设置消息内容，确认和取消按钮
 *
 */
public class DialogContentView {

    View mView;
    TextView tv_title;
    TextView tv_message;
    LinearLayout lin_message;
    LinearLayout lin_bottom;
    Button btn_ok;
    Button btn_cancel;

    public DialogContentView(Context mContext) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        mView = mInflater.inflate(R.layout.dialog_view, null);
        init();
    }

    private void init() {
        tv_title = (TextView) getView().findViewById(R.id.dv_tv_title);
        tv_message = (TextView) getView().findViewById(R.id.dv_tv_message);
        lin_message = (LinearLayout) getView().findViewById(R.id.dv_lin_message);
        lin_bottom = (LinearLayout) getView().findViewById(R.id.dv_lin_bottom);
        btn_ok = (Button) getView().findViewById(R.id.dv_btn_ok);
        btn_cancel = (Button) getView().findViewById(R.id.dv_btn_cancel);

        // Starting with everything hidden means a body that has only a message shows no empty
        // title and no empty button row.
        tv_title.setVisibility(View.GONE);
        tv_message.setVisibility(View.GONE);
        lin_message.setVisibility(View.GONE);
        lin_bottom.setVisibility(View.GONE);
        btn_ok.setVisibility(View.GONE);
        btn_cancel.setVisibility(View.GONE);
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        tv_title.setText(title);
        tv_title.setVisibility(View.VISIBLE);
    }

    /**
     * 设置消息内容
     *
     * @param message
     */
    public void setMessage(String message) {
        tv_message.setText(message);
        // The message container has to be shown as well, because init hid it separately from the
        // text.
        lin_message.setVisibility(View.VISIBLE);
        tv_message.setVisibility(View.VISIBLE);
    }

    /**
     * 设置消息内容
     *
     * @param message
     * @function 消息内容居左显示
     */
    public void setMessageLeft(String message) {
        tv_message.setText(message);
        lin_message.setVisibility(View.VISIBLE);
        // Left alignment stays in place afterwards; a later setMessage call does not reset the
        // gravity.
        tv_message.setGravity(Gravity.LEFT);

        tv_message.setVisibility(View.VISIBLE);
    }

    /**
     * 设置确认按钮
     *
     * @param l
     * @param mText 自定义事件名称
     */
    public void setOkListener(View.OnClickListener l, String mText) {
        // A null or empty mText keeps the label defined in the layout.
        if (!TextUtils.isEmpty(mText)) {
            btn_ok.setText(mText);
        }
        btn_ok.setOnClickListener(l);
        // Both buttons share the bottom row; showing it for one button leaves the other hidden
        // until its own setter is called.
        lin_bottom.setVisibility(View.VISIBLE);
        btn_ok.setVisibility(View.VISIBLE);
    }

    /**
     * 设置取消按钮
     *
     * @param l
     * @param mText 自定义事件名称
     */
    public void setCancelListener(View.OnClickListener l, String mText) {
        if (!TextUtils.isEmpty(mText)) {
            btn_cancel.setText(mText);
        }
        btn_cancel.setOnClickListener(l);
        lin_bottom.setVisibility(View.VISIBLE);
        btn_cancel.setVisibility(View.VISIBLE);
    }

    public View getView() {
        return mView;
    }

}
