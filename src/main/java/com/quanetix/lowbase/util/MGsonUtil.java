/*
 * Shares one Gson instance across calls. A null object serializes to an empty string, and null or
 * empty JSON parses to null.
 */
package com.quanetix.lowbase.util;

import android.text.TextUtils;

import com.google.gson.Gson;

public class MGsonUtil {

    private static Gson gson = new Gson();

    public static <T> String toJson( T d) {
        if (d == null) {
            return "";
        }
        return gson.toJson(d);
    }
    /**
     * The result is typed Object, so callers must cast it to classType.
     */
    public static <T> Object fromJson( String json, Class<T> classType) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return gson.fromJson(json, classType);
    }
}
