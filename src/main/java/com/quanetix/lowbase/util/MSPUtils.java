/*
 * Wraps the app_share_data preferences file with put and get methods that branch on the runtime
 * type of the value or the default. Writes go through apply, so they show in memory at once and
 * reach disk asynchronously. A key must be read with a default of the same type it was written
 * with.
 */
package com.quanetix.lowbase.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * One SharedPreferences file for the whole app; values are stored and read by their type.
 */
public class MSPUtils {
    public static final String FILE_NAME = "app_share_data";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Boolean, Integer, Long, Float and Set are matched in that order; anything else is cast to
     * String, so a Double throws ClassCastException, and null reaches putString(key, null), which
     * removes the key.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Set) {
            // The cast is unchecked, so a Set with non-String elements is not rejected here.
            editor.putStringSet(key, (Set<String>) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.apply();
    }

    /**
     * The default's type picks the getter; a Set default gives a HashSet copy of the stored set.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        // SharedPreferences throws ClassCastException when a key stored as one type is read
        // through another type's getter.
        SharedPreferences sp = getSp(context);
        if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Set) {
            // The copy can be changed by the caller without touching the preferences' own set.
            return new HashSet<>(sp.getStringSet(key, (Set<String>) defaultObject));
        }
        // A String or null default falls through to getString.
        return sp.getString(key, (String) defaultObject);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getSp(context).getString(key, defaultValue);
    }

    public static void remove(Context context, String key) {
        getSp(context).edit().remove(key).apply();
    }
}
