/*
 * Builds a bar of three tabs from the view_main_tab layout, keeps at most one tab selected, and
 * posts the clicked tab's OnTabClickEvent constant as an event. init tags each tab view with its
 * constant, so onClick can read the tag back. Both toggle and toggleByIndex clear all three tabs
 * before selecting one. toggleByIndex selects a tab by constant without posting any event.
 */
package com.quanetix.cjz.customView;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quanetix.cjz.R;
import com.quanetix.cjz.event.OnTabClickEvent;

public class PagerTabView extends LinearLayout implements View.OnClickListener {

    public PagerTabView(Context context) {
        super(context);
        // Every constructor calls init, so the tabs exist whichever way the view is created.
        init();
    }

    public PagerTabView(Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PagerTabView(Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The four-argument super constructor only exists from Lollipop on, hence the TargetApi
     * annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PagerTabView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private View mTab_bussiness, mTab_wallet, mTab_userCenter;

    private void init() {
        // Inflated with no parent, so the layout params come from the addView call below.
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.view_main_tab, null);
        mTab_bussiness = mView.findViewById(R.id.Tab_bussiness);
        // The tag holds the Integer constant that onClick casts back, so a tag of another type
        // would make that cast throw.
        mTab_bussiness.setTag(OnTabClickEvent.Bussiness);
        mTab_wallet = mView.findViewById(R.id.Tab_wallet);
        mTab_wallet.setTag(OnTabClickEvent.Wallet);
        mTab_userCenter = mView.findViewById(R.id.Tab_userCenter);
        mTab_userCenter.setTag(OnTabClickEvent.UserCenter);

        // One listener handles all three tabs and tells them apart by their tags.
        mTab_bussiness.setOnClickListener(this);
        mTab_wallet.setOnClickListener(this);
        mTab_userCenter.setOnClickListener(this);

        // The inflated bar fills the parent's width and wraps its content's height.
        addView(mView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void toggleByIndex(int index) {
        // Clearing all three first keeps at most one tab selected.
        mTab_bussiness.setSelected(false);
        mTab_wallet.setSelected(false);
        mTab_userCenter.setSelected(false);

        // An index matching none of the three constants leaves every tab unselected.
        switch (index) {
            case OnTabClickEvent.Bussiness:
                mTab_bussiness.setSelected(true);
                break;
            case OnTabClickEvent.Wallet:
                mTab_wallet.setSelected(true);
                break;
            case OnTabClickEvent.UserCenter:
                mTab_userCenter.setSelected(true);
                break;
        }
    }

    /**
     * Synchronized on this view, and used only from onClick.
     */
    private synchronized void toggle(View v) {
        mTab_bussiness.setSelected(false);
        mTab_wallet.setSelected(false);
        mTab_userCenter.setSelected(false);
        v.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        // The selection changes before the event is posted.
        toggle(v);
        // Posts the tab's constant read from its tag, for example OnTabClickEvent.Wallet when the
        // wallet tab is clicked.
        OnTabClickEvent.Companion.post((Integer) v.getTag());
    }
}
