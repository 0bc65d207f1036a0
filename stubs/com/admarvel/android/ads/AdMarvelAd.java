package com.admarvel.android.ads;

import android.content.Context;

import com.admarvel.android.ads.internal.util.Logging;

/**
 * Stand-in for the mediation SDK's ad: logs the tracking pixels it fires.
 */
public class AdMarvelAd {

    public void firePixelOfCustomAdEvents(String event, Context context, String extra) {
        Logging.log("AdMarvelAd : fired pixel " + event);
    }
}
