/*
 * A tip panel inflated from a layout, with an icon, a message and an optional goto link.
 * getInstance builds one with the icon and message set. An IStatusTipGotoProxy can later replace
 * the message and turn on the link, whose clicks go back to the proxy.
 */
package com.quanetix.lowbase.customView.swipeloadlayout;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanetix.lowbase.R;

public class StatusTipView extends LinearLayout {
	
	public StatusTipView(Context context) {
		super(context);
		init();
	}

	public StatusTipView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public StatusTipView(Context context, @Nullable AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public StatusTipView(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}
	
	/**
	 * init runs inside the constructor, so the child views exist before the icon and text are set.
	 */
	public static StatusTipView getInstance(Context context, @DrawableRes int iconRsId , String tipMsg) {
		StatusTipView statusTipView = new StatusTipView(context);
		statusTipView.setIcon(iconRsId);
		statusTipView.setTipMsg(tipMsg);
		return statusTipView;
	}

	public void init() {
		// Attaches the inflated children to this view; the three lookups below rely on these ids
		// being in that layout.
		LayoutInflater.from(getContext()).inflate(R.layout.view_status_tip, this,true);
		mImageV_icon = (ImageView) findViewById(R.id.ImageV_tip_icon);
		mTextV_msg = (TextView) findViewById(R.id.TextV_tip_msg);
		mTextV_goto = (TextView) findViewById(R.id.TextV_goto);
	}
	
	public void setTipMsg(String msg ) {
		mTextV_msg.setText(msg);
	}
	
	public void setIcon(@DrawableRes int rsId) {
		mImageV_icon.setImageResource(rsId);
	}
	
	/**
	 * 状态提示语 和 跳转功能 代理接口
	 */
	public interface IStatusTipGotoProxy{
		/** 显示正常时候的提示语*/
		public String getTip();
		/** 显示跳转时候的提示语* 为空时，表示不需要跳转*/
		public String getGotoTip();
		/** 跳转操作*/
		public void statusTipGoto();
	}
	
	public ImageView mImageV_icon;
	public TextView mTextV_goto;
	public TextView mTextV_msg;
	/**
	 * 	设置跳转功能代理 
	 */
	public void setITatusTipGotoProxy(final IStatusTipGotoProxy mIStatusTipGotoProxy) {
		// A null proxy leaves the current message and link untouched.
		if (mIStatusTipGotoProxy != null) {
			mTextV_msg.setText(mIStatusTipGotoProxy.getTip());
			String gotoTip = mIStatusTipGotoProxy.getGotoTip();
			// An empty or null goto tip keeps the link in whatever state it already has, so no
			// click handler is set.
			if (TextUtils.isEmpty(gotoTip)) {
				return;
			}
			mTextV_goto.setVisibility(View.VISIBLE);
			mTextV_goto.setText(gotoTip);
			mTextV_goto.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Uses the proxy given to this call; a later call replaces the listener.
					mIStatusTipGotoProxy.statusTipGoto();
				}
			});
		}
	}
	

	
}
