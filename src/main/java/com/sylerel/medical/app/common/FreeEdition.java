package com.sylerel.medical.app.common;

import android.content.Context;

import com.admarvel.android.ads.AdMarvelUtils;

/**
 * The free edition's part: it shows ads.
 */
public class FreeEdition {

    public static void init(Context context, String key) {
        AdMarvelUtils.initialize(context, key);
    }
}
