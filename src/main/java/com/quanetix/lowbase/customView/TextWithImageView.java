/*
 * Builds a compound control that pairs an image with a text label, arranged by mDirection. Each
 * constructor calls init. When XML attributes exist, init reads the direction first, then inflates
 * through initView, and only after that applies text size, text, colors, hint, padding and image
 * from the same TypedArray; without attributes it inflates with the Left default. initView sets
 * the orientation and inflates one of two layouts, then looks up the children by one shared pair
 * of ids, so both layouts must define those ids. The public setters then change the cached
 * children.
 */
package com.quanetix.lowbase.customView;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanetix.lowbase.R;
import com.quanetix.lowbase.util.MDP_PX;

/**
 * 文字加图片的组合控件,图片位置由mDirection决定
 */
public class TextWithImageView extends LinearLayout {

    private ImageView mImageView;
    private TextView mTextView;
    //方向
    public int mDirection = Direction_Left;

    //image 左边
    public static final int Direction_Left = 1;
    //image 上边
    public static final int Direction_Top = 2;
    //Image右边
    public static final int Direction_Right = 3;
    //Image下边
    public static final int Direction_Bottom = 4;


    /**
     * No attributes are available here, so the view uses the Left layout with the layout's own
     * defaults.
     */
    public TextWithImageView(Context context) {
        super(context);
        init(null);
    }


    public TextWithImageView(Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TextWithImageView(Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TextWithImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TextWithImageView);
            // This is read before initView because it decides which layout is inflated. Changing
            // mDirection later does not rebuild the children.
            mDirection = typedArray.getInteger(R.styleable.TextWithImageView_image_Direction, Direction_Left);

            initView();

            // The fallback of 12 is in raw pixels because the unit passed is PX.
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelSize(R.styleable.TextWithImageView_tv_textSize, 12));
            mTextView.setText(typedArray.getString(R.styleable.TextWithImageView_tv_text));
            // 优先使用ColorStateList
            ColorStateList colorStateList = typedArray.getColorStateList(R.styleable.TextWithImageView_tv_textColorStateList);
            // A color state list wins when both attributes are set; otherwise the single color is
            // used, with white as its default.
            if (colorStateList == null) {
                // 没有ColorStateList时,直接获取单一的颜色值并设置
                mTextView.setTextColor(typedArray.getColor(R.styleable.TextWithImageView_tv_textColor, Color.WHITE));
            } else {
                mTextView.setTextColor(colorStateList);
            }

            mTextView.setHint(typedArray.getString(R.styleable.TextWithImageView_tv_hint));
            // The hint color reads the same tv_textColor attribute as the text, but falls back to
            // black rather than white when it is unset.
            mTextView.setHintTextColor(typedArray.getColor(R.styleable.TextWithImageView_tv_textColor, Color.BLACK));
            // Only the left and top padding come from attributes; right and bottom are set to 0.
            mTextView.setPadding(typedArray.getDimensionPixelSize(R.styleable.TextWithImageView_tv_paddingLeft, 0), typedArray.getDimensionPixelSize(R.styleable.TextWithImageView_tv_paddingTop, 0), 0, 0);
            //if image src is given, set Image Src
            if (typedArray.getResourceId(R.styleable.TextWithImageView_image_src, -1) != -1) {
                // -1 marks an unset attribute, in which case the image keeps whatever the inflated
                // layout gives it.
                mImageView.setImageResource(typedArray.getResourceId(R.styleable.TextWithImageView_image_src, -1));
            }
            // Recycled only after every read, since all the values above come from this one array.
            typedArray.recycle();

        } else {
            initView();
        }

    }

    private void initView() {
        // Top reuses the left-image layout with vertical orientation, and Bottom reuses the
        // right-image layout. Any other value inflates nothing, so both lookups below return null.
        switch (mDirection) {
            case Direction_Left:
                setOrientation(LinearLayout.HORIZONTAL);
                setGravity(Gravity.CENTER_VERTICAL);
                LayoutInflater.from(getContext()).inflate(R.layout.view_text_with_leftimage, this, true);
                break;
            case Direction_Top:
                setOrientation(LinearLayout.VERTICAL);
                LayoutInflater.from(getContext()).inflate(R.layout.view_text_with_leftimage, this, true);
                break;
            case Direction_Right:
                setOrientation(LinearLayout.HORIZONTAL);
                setGravity(Gravity.CENTER_VERTICAL);
                LayoutInflater.from(getContext()).inflate(R.layout.view_text_with_rightimage, this, true);
                break;
            case Direction_Bottom:
                setOrientation(LinearLayout.VERTICAL);
                LayoutInflater.from(getContext()).inflate(R.layout.view_text_with_rightimage, this, true);
                break;
        }
        // Both layouts must use these ids for the lookups to find their children.
        mImageView = (ImageView) findViewById(R.id.view_text_with_leftimage_ImageView);
        mTextView = (TextView) findViewById(R.id.view_text_with_leftimage_TextView);
    }


    /**
     * TextView.setTextSize(float) treats the value as scaled pixels (sp).
     */
    public void setTextSize(int dpSize) {
        mTextView.setTextSize(dpSize);
    }

    /**
     * The int is applied as a color value, not a color resource id, so a resource must be resolved
     * to a color first.
     */
    public void setTextColor(int colorId) {
        mTextView.setTextColor(colorId);
    }


    public void setText(String text) {
        mTextView.setText(text);
    }


    public CharSequence getText(){
       return mTextView.getText();
    }



    /**
     * The image setters check for null, but the text setters do not.
     */
    public void setImage(@DrawableRes int resId) {
        if (mImageView != null) {
            mImageView.setImageResource(resId);
        }
    }

    public void setImageDPSize(int dpSize) {
        if (mImageView != null) {
            // Replaces the image's layout params with a square of the size converted by
            // MDP_PX.dip2px, dropping any margins or weight set by the layout.
            mImageView.setLayoutParams(new LayoutParams(MDP_PX.dip2px(dpSize), MDP_PX.dip2px(dpSize)));
        }
    }


}
