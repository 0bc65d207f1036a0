package com.sylerel.medical.app.data.models;

import android.content.Context;

import com.sylerel.medical.app.R;

/**
 * This edition's settings, from the app's resources.
 */
public class StaticData {

    public static String lang;

    public static void load(Context context) {
        lang = context.getString(R.string.lang);
    }
}
