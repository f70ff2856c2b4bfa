/*
 * Adds the two binding steps, view lookup and setup, that BaseViewTemplet.onBind runs in that
 * order.
 */
package com.quanetix.lowbase.customView.templet.base;

import android.content.Context;
import android.view.View;

import com.quanetix.lowbase.customView.templet.lifecycle.ITempletLifeCycle;

public interface IViewTemplet extends ITempletLifeCycle {
    void onViewFind(View view);

    void initView(Context context);
}
