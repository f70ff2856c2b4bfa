/*
 * Binds a templet to an inflated view with a context and returns the view.
 */
package com.quanetix.lowbase.customView.templet.lifecycle;

import android.content.Context;
import android.view.View;

public interface ITempletLifeCycle {
    View onBind(View view, Context context);
}
