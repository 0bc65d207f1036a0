package com.admarvel.android.ads.nativeads;

import android.view.View;

/**
 * Stand-in for a native ad's call-to-action.
 */
public class AdMarvelNativeCta {

    private View ctaButton;

    public void setCtaButton(View button) {
        ctaButton = button;
    }
}
