/*
 * Converts dp to pixels with the application's display density, rounding to nearest: 10dp at
 * density 2.75 gives 28.
 */
package com.quanetix.lowbase.util;

import com.quanetix.lowbase.application.MAppContextReference;

public class MDP_PX {
    public static int dip2px(float dpValue) {
        final float scale = MAppContextReference.Companion.getApplication().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
