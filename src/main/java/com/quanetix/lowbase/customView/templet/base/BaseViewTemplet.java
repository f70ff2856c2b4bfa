/*
 * Gives templets a fixed binding order: onBind first looks up child views, then sets them up, and
 * returns the same view. Both steps do nothing by default.
 */
package com.quanetix.lowbase.customView.templet.base;

import android.content.Context;
import android.view.View;

public abstract class BaseViewTemplet implements IViewTemplet {

    @Override
    public View onBind(View view, Context context) {
        onViewFind(view);
        initView(context);
        return view;
    }

    @Override
    public void onViewFind(View view) {

    }

    @Override
    public void initView(Context context) {

    }
}
