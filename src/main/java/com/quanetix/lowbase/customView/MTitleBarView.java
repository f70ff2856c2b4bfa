/*
 * Wraps an inflated title bar layout in a LinearLayout and exposes setters for its left slot,
 * right slot, title and colors. Both constructors store the context and call initView, which
 * inflates the layout, adds it at full width and caches its child views; every setter works on
 * those cached references. The side-slot setters share one rule: a null listener, non-positive
 * resource id, null drawable or empty string hides the target view with GONE, and anything else
 * shows it and applies the value. The title, color and background setters instead ignore such
 * values and keep the current state.
 */
package com.quanetix.lowbase.customView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanetix.lowbase.R;

/**
 * 自定义titlebar
 */
public class MTitleBarView extends LinearLayout {

    /**
     * Kept because initView needs it to inflate the layout, and it runs right after super.
     */
    private Context context;
    RelativeLayout mLayoutTitle;
    LinearLayout mLayoutLeft;
    ImageView mImageVLeft;
    TextView mTextVLeft;
    TextView mTextVTitle;
    LinearLayout mLayoutRight;
    TextView mTextVRight;
    ImageView mImageVRight;

    public MTitleBarView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public MTitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // The layout is inflated with a null root, so its root's XML layout params are not used;
        // the params built next size it to full width and content height instead.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_titlebar, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        this.addView(view, layoutParams);

        // Each id must exist in layout_titlebar, or findViewById returns null and the matching
        // setter throws a NullPointerException.
        mImageVLeft = (ImageView) view.findViewById(R.id.ImageV_left);
        mTextVLeft = (TextView) view.findViewById(R.id.TextV_left);
        mLayoutLeft = (LinearLayout) view.findViewById(R.id.layout_left);

        mTextVTitle = (TextView) view.findViewById(R.id.TextV_title);

        mImageVRight = (ImageView) view.findViewById(R.id.ImageV_right);
        mTextVRight = (TextView) view.findViewById(R.id.TextV_right);
        mLayoutRight = (LinearLayout) view.findViewById(R.id.layout_right);

        mLayoutTitle = (RelativeLayout) view.findViewById(R.id.layout_title);
    }

    /**
     * The listener goes on the whole left container, so a tap on its image or its text fires it. A
     * null listener only hides the container and leaves any earlier listener attached.
     */
    public void setLeftOnClickListener(View.OnClickListener listener) {
        if (listener != null) {
            mLayoutLeft.setOnClickListener(listener);
            mLayoutLeft.setVisibility(View.VISIBLE);
        } else {
            mLayoutLeft.setVisibility(View.GONE);
        }
    }

    public void setRightOnClickListener(View.OnClickListener listener) {
        if (listener != null) {
            mLayoutRight.setOnClickListener(listener);
            mLayoutRight.setVisibility(View.VISIBLE);
        } else {
            mLayoutRight.setVisibility(View.GONE);
        }
    }

    /**
     * Real resource ids are positive, so 0, the usual "no resource" value, hides the image; for
     * example, setLeftImage(0) leaves the view GONE.
     */
    public void setLeftImage(int resId) {
        if (resId > 0) {
            mImageVLeft.setVisibility(View.VISIBLE);
            mImageVLeft.setImageResource(resId);
        } else {
            mImageVLeft.setVisibility(View.GONE);
        }

    }

    public void setLeftImage(Drawable drawable) {
        if (drawable != null) {
            mImageVLeft.setVisibility(View.VISIBLE);
            mImageVLeft.setImageDrawable(drawable);
        } else {
            mImageVLeft.setVisibility(View.GONE);
        }

    }

    /**
     * A textId of 0 hides the left label instead of setting empty text.
     */
    public void setLeftText(int textId) {
        if (textId > 0) {
            mTextVLeft.setVisibility(View.VISIBLE);
            mTextVLeft.setText(textId);
        } else {
            mTextVLeft.setVisibility(View.GONE);
        }
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either one hides the label.
     */
    public void setLeftText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mTextVLeft.setVisibility(View.VISIBLE);
            mTextVLeft.setText(text);
        } else {
            mTextVLeft.setVisibility(View.GONE);
        }

    }

    /**
     * Same rule as setLeftImage(int), applied to the right image.
     */
    public void setRightImage(int resId) {
        if (resId > 0) {
            mImageVRight.setVisibility(View.VISIBLE);
            mImageVRight.setImageResource(resId);
        } else {
            mImageVRight.setVisibility(View.GONE);
        }
    }

    public void setRightImage(Drawable drawable) {
        if (drawable != null) {
            mImageVRight.setVisibility(View.VISIBLE);
            mImageVRight.setImageDrawable(drawable);
        } else {
            mImageVRight.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule as setLeftText(int), applied to the right label.
     */
    public void setRightText(int textId) {
        if (textId > 0) {
            mTextVRight.setVisibility(View.VISIBLE);
            mTextVRight.setText(textId);
        } else {
            mTextVRight.setVisibility(View.GONE);
        }
    }

    public void setRightText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mTextVRight.setVisibility(View.VISIBLE);
            mTextVRight.setText(text);
        } else {
            mTextVRight.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the side slots, the title is never hidden; 0 or empty text keeps the previous title.
     */
    public void setTitle(int textId) {
        if (textId > 0) {
            mTextVTitle.setText(textId);
        }
    }

    public void setTitle(String text) {
        if (!TextUtils.isEmpty(text)) {
            mTextVTitle.setText(text);
        }
    }

    /**
     * Zero (fully transparent) leaves all three text colors unchanged; any other color is applied.
     */
    public void setTextColor(@ColorInt int color) {
        if (color != 0) {
            mTextVTitle.setTextColor(color);
            mTextVLeft.setTextColor(color);
            mTextVRight.setTextColor(color);
        }
    }

    /**
     * Zero (fully transparent) leaves the current background unchanged.
     */
    public void setTitleBarBgColor(@ColorInt int color) {
        if (color != 0) {
            mLayoutTitle.setBackgroundColor(color);
        }
    }

    /**
     * A resId of 0 or less keeps the current background.
     */
    public void setTitleBarBgDrawable(@DrawableRes int resId) {
        if (resId > 0) {
            mLayoutTitle.setBackgroundResource(resId);
        }
    }


}
