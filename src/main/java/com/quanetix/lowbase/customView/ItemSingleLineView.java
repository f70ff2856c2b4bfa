/*
 * A compound row view configured from XML attributes: a label, an optional left icon, a right
 * arrow, a bottom divider, and either a value TextView or an EditText. The type attribute chooses
 * which of two layouts initView inflates, and the remaining attributes are applied after
 * inflation. Each setter null-checks the field it needs, so an EditText setter called on a text
 * row does nothing. onMeasure sizes the row to its tallest child.
 */
package com.quanetix.lowbase.customView;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanetix.lowbase.R;

/*
* 用类似：
* <com.quanetix.lowbase.customView.ItemSingleLineView
        android:layout_width="match_parent"
        android:layout_height="@dimen/common_item_height_55px"
        android:background="@color/white"
        android:paddingLeft="@dimen/common_item_padding_24px"
        app:type="editText"
        app:textName="出发人姓名："
        app:editHint="非必填"/>
        *
        * */
public class ItemSingleLineView extends LinearLayout {

    private TextView mTextV_name;
    private TextView mTextV_value;
    private ImageView mImageV_left;
    private ImageView mImageV_right;
    private EditText mEditT_value;
    private View mBottomLine;
    /**
     * Fixed at construction from the type attribute: 0 selects the text layout and 1 the edit
     * layout, matching the constants below.
     */
    private int mViewType = Type_TextView;

    public final static int Type_TextView = 0;
    public final static int Type_EditText = 1;
    /**
     * Character sets meant for setInputDiagits: digits plus uppercase letters, and digits plus
     * lower and upper case x.
     */
    public final static String NumAndCapChar = "1234567890QWERTYUIOPLKJHGFDSAZXCVBNM";
    public final static String CardId = "1234567890xX";

    public ItemSingleLineView(Context context) {
        // No layout is inflated on this path, so every child field stays null; the setters then do
        // nothing and getEditInput returns null.
        super(context);
    }

    public ItemSingleLineView(Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ItemSingleLineView(Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ItemSingleLineView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs) {

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ItemSingleLineView);
            // The type is read before initView because it decides which layout gets inflated.
            mViewType = typedArray.getInt(R.styleable.ItemSingleLineView_type, Type_TextView);
            // Inflating before the other attributes are read ensures the child fields exist when
            // their values are applied below.
            initView();
            String textName = typedArray.getString(R.styleable.ItemSingleLineView_textName);
            int leftDrawable = typedArray.getResourceId(R.styleable.ItemSingleLineView_leftDrawableId, 0);
            String textValue = typedArray.getString(R.styleable.ItemSingleLineView_textValue);
            String editHint = typedArray.getString(R.styleable.ItemSingleLineView_editHint);
            boolean showArrow = typedArray.getBoolean(R.styleable.ItemSingleLineView_showArrow, false);
            boolean showBottomLine = typedArray.getBoolean(R.styleable.ItemSingleLineView_showBottomLine, true);
            // A resource id of 0 means the attribute was not given, so the left icon is hidden.
            if (0 == leftDrawable) {
                mImageV_left.setVisibility(View.GONE);
            } else {
                mImageV_left.setVisibility(View.VISIBLE);
                mImageV_left.setImageResource(leftDrawable);
            }
            mTextV_name.setText(textName);
            // Only one of the edit field and the value text exists for a given type, so each is
            // applied only when it is non-null.
            if (null != mEditT_value) {
                mEditT_value.setHint(editHint);
            }
            if (null != mTextV_value) {
                mTextV_value.setText(textValue);
            }

            // The divider is shown by default and the arrow is hidden by default.
            mBottomLine.setVisibility(showBottomLine ? View.VISIBLE : View.GONE);
            mImageV_right.setVisibility(showArrow ? View.VISIBLE : View.GONE);

        }

    }

    public void setTextName(String name) {
        if (null != mTextV_name) {
            mTextV_name.setText(name);
        }
    }

    public void setTextValue(String text) {
        if (null != mTextV_value) {
            mTextV_value.setText(text);
        }
        if (null != mEditT_value) {
            mEditT_value.setText(text);
            // Moves the cursor to the end so typing continues after the preset text; this is
            // skipped for null or empty text, where text.length() would fail on null.
            if (!TextUtils.isEmpty(text)) {
                mEditT_value.setSelection(text.length());
            }
        }
    }

    public void setEditHint(String hint) {
        if (null != mEditT_value) {
            mEditT_value.setHint(hint);
        }
    }

    public void setEditValue(String value, boolean enable) {
        if (null != mEditT_value) {
            mEditT_value.setText(value);
            mEditT_value.setEnabled(enable);
        }
    }


    public void setInputType(int type, int maxLength) {
        if (null != mEditT_value) {
            mEditT_value.setInputType(type);
            // A maxLength of 0 or less leaves the existing filters alone; a positive value
            // replaces all filters with a single length filter.
            if (maxLength > 0) {
                mEditT_value.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            }
        }
    }

    public EditText getEditView() {
        return mEditT_value;
    }

    public void setInputDiagits(String diagits) {
        if (null != mEditT_value && !TextUtils.isEmpty(diagits)) {
            // Restricts keyboard input to the given characters, such as NumAndCapChar or CardId;
            // an empty string keeps the current key listener.
            mEditT_value.setKeyListener(DigitsKeyListener.getInstance(diagits));
        }
    }

    private void initView() {
        // A type value other than 0 or 1 inflates nothing, which leaves the child fields null for
        // the rest of init.
        switch (mViewType) {
            case Type_TextView:
                setGravity(Gravity.CENTER);
                // With attachToRoot set to true, the layout's root becomes a child of this row, so
                // the findViewById calls that follow search inside it.
                LayoutInflater.from(getContext()).inflate(R.layout.item_single_line_text, this, true);
                mTextV_name = (TextView) findViewById(R.id.TextV_name);
                mTextV_value = (TextView) findViewById(R.id.TextV_value);
                mImageV_left = (ImageView) findViewById(R.id.ImageV_left);
                mImageV_right = (ImageView) findViewById(R.id.ImageV_right);
                mBottomLine = findViewById(R.id.ImageV_bottom_line);
                break;
            case Type_EditText:
                setGravity(Gravity.CENTER);
                LayoutInflater.from(getContext()).inflate(R.layout.item_single_line_edit, this, true);
                mTextV_name = (TextView) findViewById(R.id.TextV_name);
                mImageV_left = (ImageView) findViewById(R.id.ImageV_left);
                mImageV_right = (ImageView) findViewById(R.id.ImageV_right);
                mBottomLine = findViewById(R.id.ImageV_bottom_line);
                mEditT_value = (EditText) findViewById(R.id.EditT_value);
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            // Each child is measured with the parent's width spec and an unspecified height, so it
            // reports its natural height whatever height the row itself was given.
            childView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int childHeight = childView.getMeasuredHeight();
            if (childHeight > maxHeight) {
                maxHeight = childHeight;
            }
        }
        // The row's height becomes exactly the tallest child's height, overriding layout_height.
        // For example, children of 40 and 56 pixels give a 56-pixel row even if the XML asks for
        // more.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public String getEditInput() {
        if (null != mEditT_value) {
            // Text rows return null rather than an empty string, so callers need to check the
            // result.
            return mEditT_value.getText().toString();
        }
        return null;
    }
}
