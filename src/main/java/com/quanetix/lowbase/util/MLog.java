package com.quanetix.lowbase.util;

public class MLog {
    public static final String TAG = "***###  MLog";

    public static void e(String name1, String name2) {
        // Joins both strings with " | " into an Exception so the message reaches reportThrowable
        // as a Throwable.
        MLog.e(name1, name2, new Exception(name1 + " | " + name2));
    }

    public static void e(String name1, String name2, Throwable t) {
        // name1 and name2 are not used here; only t is passed on.
        reportThrowable(t);
    }

    public static void d(String name1, String name2, String name3) {
    }

    public static void d(String name1, String name2) {
    }

    public static void reportThrowable(Throwable t) {
        if (t == null) {
            return;
        }
    }
}
