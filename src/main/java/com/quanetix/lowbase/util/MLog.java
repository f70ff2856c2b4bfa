package com.quanetix.lowbase.util;

public class MLog {
    public static final String TAG = "***###  MLog";

    public static void e(String tag, String msg) {
        // Joins both strings with " | " into an Exception so the message reaches reportThrowable
        // as a Throwable.
        MLog.e(tag, msg, new Exception(tag + " | " + msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        // tag and msg are not used here; only t is passed on.
        reportThrowable(t);
    }

    public static void d(String name1, String name2, String name3) {
    }

    public static void d(String tag, String msg) {
    }

    public static void reportThrowable(Throwable t) {
        if (t == null) {
            return;
        }
    }
}
