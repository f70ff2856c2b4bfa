/*
 * Keeps a static map from each activity class to a weak reference to its instance, so other code
 * can look up, check or finish activities by class without keeping them alive. onCreate registers
 * an instance and can first finish the earlier one of the same class. onDestroy unregisters an
 * instance only while it is still the mapped one. With one slot per class, a second instance
 * replaces the first in the map. finishAllActivityExclude finishes every tracked live activity
 * except those of one class.
 */
package com.quanetix.lowbase.base.activity;

import android.app.Activity;
import android.support.v4.util.ArrayMap;

import com.quanetix.lowbase.util.MLog;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;

public class ActivityTrack {
    public static final String TAG = "***###   ActivityTrack";
    /**
     * Keyed by class, so at most one instance per activity class is tracked. Weak references let a
     * destroyed activity be collected even if its entry is never removed.
     */
    public static Map<Class<? extends Activity>, WeakReference<Activity>> track = new ArrayMap<>();

    public ActivityTrack() {
    }

    public static void onCreate(Activity activity) {
        d(TAG, "onCreate   " + activity);
        // The plain form never finishes an earlier instance; it just overwrites the entry.
        onCreate(activity, false);
    }

    public static void onCreate(Activity activity, boolean instanceUnique) {
        if (track != null && activity != null) {
            if (instanceUnique) {
                // With instanceUnique, any earlier instance of the same class is finished before
                // the new one takes the slot.
                remove(activity.getClass(), true);
            }

            track.put(activity.getClass(), new WeakReference(activity));
        }
    }

    public static void onDestroy(Activity activity) {
        d(TAG, "onDestroy   " + activity);
        if (track != null && activity != null) {
            WeakReference<Activity> reference = track.get(activity.getClass());
            if (reference != null) {
                Activity temp = reference.get();
                // Identity check: if a newer instance of the same class has already replaced the
                // entry, destroying the older one leaves the newer entry in place.
                if (temp != null && temp == activity) {
                    remove(activity.getClass(), false);
                }
            }

        }
    }


    public static boolean hasActivityInstance(Class<? extends Activity> clazz) {
        boolean hasInstance = false;
        d(TAG, "hasActivityInstance   " + clazz);
        if (track != null && clazz != null) {
            WeakReference<Activity> reference = track.get(clazz);

            // A reference whose activity has been collected counts as absent, although its entry
            // stays in the map.
            if (reference != null && reference.get() != null) {
                hasInstance = true;
            }
        }


        return hasInstance;
    }


    /**
     * Returns null for an untracked class or an instance that has been collected.
     */
    public static Activity getActivity(Class<? extends Activity> clazz) {
        d(TAG, "hasActivityInstance   " + clazz);
        if (track != null && clazz != null) {
            WeakReference<Activity> reference = track.get(clazz);
            if (reference != null) {
                return reference.get();
            }
        }
        return null;
    }

    /**
     * Always removes the entry. Only with finish set does it also finish the instance, and only if
     * that instance is still alive and not already finishing.
     */
    public static synchronized void remove(Class<? extends Activity> clazz, boolean finish) {
        WeakReference<Activity> value = track.remove(clazz);
        if (finish && null != value) {
            Activity activity = value.get();
            if (activity != null && !activity.isFinishing()) {
                MLog.d("ActivityTrack", "remove " + activity);
                activity.finish();
            }
        }
    }


    /**
     * Entries whose activity was collected are skipped and stay in the map. A null exclude matches
     * no key, so every live tracked activity is finished.
     */
    public static void finishAllActivityExclude(Class<? extends Activity> exclude) {
        synchronized (ActivityTrack.class) {
            d(TAG, "finishAllActivityExclude    " + exclude);
            if (track != null) {
                Iterator<Class<? extends Activity>> iterator = track.keySet().iterator();
                while (iterator.hasNext()) {
                    Class<? extends Activity> key = iterator.next();
                    if (key == null) {
                        continue;
                    }
                    d(TAG, "try " + key);
                    if (key.equals(exclude)) {
                        continue;
                    }
                    WeakReference<Activity> reference = track.get(key);
                    if (reference == null) {
                        continue;
                    }
                    Activity activity = reference.get();
                    if (activity == null) {
                        continue;
                    }
                    activity.finish();
                    // 通过迭代器移除，避免跳过后面的元素
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Logs under this class's tag, with the given tag as a prefix of the message.
     */
    public static void d(String tag, String string) {
        MLog.d(TAG, tag + " : " + string);
    }


    /**
     * Ends the process with status 0; the catch makes the same call again.
     */
    public static void AppExit() {
        try {
            System.exit(0);
        } catch (Exception e) {
            System.exit(0);
        }
    }

}
