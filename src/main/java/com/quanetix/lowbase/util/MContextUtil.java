/*
 * Resolves a Context to the Activity behind it and acts on that activity only while it is neither
 * finishing nor destroyed. getContext peels at most one ContextWrapper layer and then one
 * ContextThemeWrapper layer. getActivity, finishActivitySafe, onBackPressedSafe and getActivityT
 * all build on it.
 */
package com.quanetix.lowbase.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.support.v7.view.ContextThemeWrapper;

public class MContextUtil {
    public static Context getContext(Context context) {
        if (context instanceof Activity) {
            return context;
        }

        // An Activity returned above is never unwrapped; other contexts lose one wrapper layer per
        // check, and no loop goes deeper.
        if (context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }

        if (context instanceof ContextThemeWrapper) {
            context = ((ContextThemeWrapper) context).getBaseContext();
        }

        return context;
    }

    public static Activity getActivity(Context context) {
        Context c = getContext(context);
        if (c instanceof Activity) {
            return (Activity) c;
        } else {
            return null;
        }
    }

    public static void finishActivitySafe(Context context) {
        Activity a = getActivity(context);
        // isDestroyActivity returns true for null, so a is non-null on the else path.
        if (isDestroyActivity(a)) {
            return;
        } else {
            a.finish();
        }
    }
    public static void onBackPressedSafe(Context context) {
        Activity a = getActivity(context);
        if (isDestroyActivity(a)) {
            return;
        } else {
            a.onBackPressed();
        }
    }
    public static boolean isDestroyActivity(Context context) {
        Activity a = getActivity(context);
        // && binds tighter than ||, so this is true when a is null, when it is destroyed on API 17
        // or later, or when it is finishing on any API level.
        return a == null || ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) && a.isDestroyed() || a.isFinishing());
    }

    public static boolean isDestroyActivity2(Activity a) {
        return a == null || ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) && a.isDestroyed() || a.isFinishing());
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T getActivityT(Context context, Class<T> clzz) {
        Activity activity = getActivity(context);
        if (activity == null) {
            return null;
        }

        // Matching is by exact class, so an instance of a subclass of clzz gives null.
        if (activity.getClass().equals(clzz)) {
            return (T) activity;
        } else {
            return null;
        }
    }
}
