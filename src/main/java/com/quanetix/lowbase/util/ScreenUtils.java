/*
 * Reads the default display's metrics and returns {widthPixels, heightPixels}, width first, both
 * in pixels for the current orientation.
 */
package com.quanetix.lowbase.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtils {
	public static int[] getScreenWH(Context c) {
		Display d = ((WindowManager) c.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		d.getMetrics(metrics);
		return new int[] { metrics.widthPixels, metrics.heightPixels };
	}
}
