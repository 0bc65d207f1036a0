package com.c.a;

import android.util.Log;

/**
 * Stand-in for the app's logger (a crash and event reporting library): writes to android.util.Log.
 */
public class d {

    private static final String TAG = "App";

    public static void a() {
        Log.i(TAG, "logging started");
    }

    public static void b(String message) {
        Log.i(TAG, message);
    }

    public static void a(Throwable error, String message) {
        Log.e(TAG, message, error);
    }
}
