package com.admarvel.android.ads;

import android.content.Context;

/**
 * Stand-in for the mediation SDK's utilities.
 */
public class AdMarvelUtils {

    public enum AdMarvelVideoEvents {
        START, COMPLETE
    }

    private static Context context;
    private static String key;

    /** Keeps the app's context and key for the ads to come. */
    public static void initialize(Context appContext, String appKey) {
        context = appContext;
        key = appKey;
    }

    public static String getErrorReason(int errorCode) {
        return "Error " + errorCode;
    }
}
