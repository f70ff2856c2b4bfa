/*
 * A dialog with a title, a close icon, a message, and either a left/right button pair or a single
 * button, inflated from one of two layouts. The constructor chooses the layout from isLongContent
 * and looks up every child view; the setters then fill in text, listeners and visibility.
 * setLeftBtn and setRightBtn show the pair and hide the single button, and setSingleButton does
 * the reverse, so whichever of these was called last decides which buttons are visible. For long
 * content, show sets the window height to three quarters of the screen.
 */
package com.quanetix.lowbase.customView;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanetix.lowbase.R;
import com.quanetix.lowbase.util.ScreenUtils;

public class CjdsDialog extends Dialog {
    private Context mContext;
    private TextView mTitle;
    private TextView mContent;
    private TextView mBtn_left;
    private TextView mBtn_right;
    private View line_bottom_title;
    private ImageView mExit;
    private TextView mIKnow;
    LinearLayout mBtLayout;
    int buttonNum = 2;
    private boolean isLongContent = false;

    public CjdsDialog(Context context, int theme, int buttonNum, boolean isCancelable, boolean isLongContent) {
        super(context, theme);
        this.buttonNum = buttonNum;
        this.isLongContent = isLongContent;
        // init runs inside the constructor and is the only place the view fields are assigned, so
        // every setter can be used as soon as construction finishes.
        init(context, isCancelable, isLongContent);
    }

    protected void init(Context context, boolean isCancelable, boolean isLongContent) {
        mContext = context;
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        View dialogview = null;
        if (isLongContent) {
            dialogview = mInflater.inflate(R.layout.cjds_dialog_long_content, null);
        } else {
            dialogview = mInflater.inflate(R.layout.cjds_dialog, null);
        }
        // The content view has to be set before the findViewById calls below, since they search
        // the inflated tree.
        setContentView(dialogview);
        mBtLayout = (LinearLayout) dialogview.findViewById(R.id.mBtLayout);
        mTitle = (TextView) dialogview.findViewById(R.id.mTitle);
        line_bottom_title = dialogview.findViewById(R.id.line_bottom_title);
        mExit = (ImageView) dialogview.findViewById(R.id.mExit);
        mContent = (TextView) dialogview.findViewById(R.id.mContent);
        mBtn_left = (TextView) dialogview.findViewById(R.id.Btn_left);
        mBtn_right = (TextView) dialogview.findViewById(R.id.Btn_right);
        mIKnow = (TextView) dialogview.findViewById(R.id.mIKnow);

        // When isCancelable is false, neither the back key nor a touch outside closes the dialog;
        // only the button listeners or dismiss can.
        setCancelable(isCancelable);

    }

    public void setTitleText(String str) {
        mTitle.setText(str);
    }

    public void setContent(CharSequence str) {
        mContent.setText(str);
    }

    /**
     * 使内容向左靠齐
     */
    public void setContentLeft() {
        mContent.setGravity(Gravity.LEFT);
    }

    // =======设置顶部按钮事件======//

    public void setExitBtn(View.OnClickListener listener) {
        mExit.setOnClickListener(listener);
    }

    //=======设置底部按钮=====//

    public void setRightBtn(String str, View.OnClickListener listener) {
        // Showing the two-button row hides the single button; if only one side is set, the other
        // button keeps whatever text and behaviour the layout gives it.
        mBtLayout.setVisibility(View.VISIBLE);
        mIKnow.setVisibility(View.GONE);
        mBtn_right.setText(str);
        mBtn_right.setOnClickListener(listener);
    }

    public void setLeftBtn(String str, View.OnClickListener listener) {
        mBtLayout.setVisibility(View.VISIBLE);
        mIKnow.setVisibility(View.GONE);
        mBtn_left.setText(str);
        mBtn_left.setOnClickListener(listener);
    }

    /**
     * The reverse of the pair setters: the single button is shown and the whole left/right row is
     * hidden.
     */
    public void setSingleButton(String str, View.OnClickListener listener) {
        mIKnow.setVisibility(View.VISIBLE);
        mBtLayout.setVisibility(View.GONE);
        mIKnow.setText(str);
        mIKnow.setOnClickListener(listener);
    }

    WindowManager.LayoutParams lp;

    @Override
    public void show() {


        // Window attributes are changed before super.show so the height takes effect when the
        // window first appears; short-content dialogs keep their default height.
        if (isLongContent) {

            lp = getWindow().getAttributes();
            // Uses the second entry of ScreenUtils.getScreenWH as the screen height. For example,
            // a 1920-pixel screen gives (int)(1920 × 0.75) = 1440 pixels.
            lp.height = (int) (ScreenUtils.getScreenWH(mContext)[1] * 0.75d);// 高度为屏幕高度的3/4
            getWindow().setAttributes(lp);
        }

        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * The divider under the title is hidden or shown together with the title, so no stray line is
     * left behind.
     */
    public void setTitleVisible(boolean b) {
        mTitle.setVisibility(b ? View.VISIBLE : View.GONE);
        line_bottom_title.setVisibility(b ? View.VISIBLE : View.GONE);
        mTitle.invalidate();
    }

    public void setExitVisible(boolean b) {
        mExit.setVisibility(b ? View.VISIBLE : View.GONE);
        mExit.invalidate();
    }
}
