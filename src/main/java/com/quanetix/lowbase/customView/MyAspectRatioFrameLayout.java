/*
 * A FrameLayout whose height is forced to its measured width times aspect_ratio. Each constructor
 * calls init to read the ratio from the my_aspect_ratio attribute, with 1.0 (a square) as the
 * default, and onMeasure applies the ratio on every measure pass.
 */
package com.quanetix.lowbase.customView;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.quanetix.lowbase.R;

import java.math.BigDecimal;

/**
 * 自定义长宽比例的 FrameLayout
 */
public class MyAspectRatioFrameLayout extends FrameLayout {

    /**
     * Height-to-width factor. It is public and can be changed from code, but a new value only
     * takes effect on the next measure pass.
     */
    public float aspect_ratio = 1.0f;

    public MyAspectRatioFrameLayout(@NonNull Context context) {super(context);
        init(null);}

    public MyAspectRatioFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {super(context, attrs);
        init(attrs);}

    public MyAspectRatioFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {super(context, attrs, defStyleAttr);
        init(attrs);}

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MyAspectRatioFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    /**
     * With no attributes, as when built from code, the field keeps its 1.0 default.
     */
    private void init(AttributeSet attrs) {
        if(attrs!=null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MyAspectRatioFrameLayout);
            aspect_ratio = typedArray.getFloat(R.styleable.MyAspectRatioFrameLayout_my_aspect_ratio,1.0f);
            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed on unchanged, and the height becomes EXACTLY width × ratio. For
        // example, 1080 px at ratio 0.5625 gives 607.5, which intValue truncates to 607.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(BigDecimal.valueOf(MeasureSpec.getSize(widthMeasureSpec)).multiply(BigDecimal.valueOf(aspect_ratio)).intValue(),MeasureSpec.EXACTLY));
    }
}
