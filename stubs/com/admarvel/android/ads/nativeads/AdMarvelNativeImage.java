package com.admarvel.android.ads.nativeads;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for a native ad's image.
 */
public class AdMarvelNativeImage {

    private Drawable drawable;

    public void setDrawableResource(Drawable image) {
        drawable = image;
    }
}
