package com.admarvel.android.ads.internal.util;

import android.util.Log;

/**
 * Stand-in for the mediation SDK's logger: writes to android.util.Log.
 */
public class Logging {

    public static void log(String message) {
        Log.d("AdMarvel", message);
    }
}
