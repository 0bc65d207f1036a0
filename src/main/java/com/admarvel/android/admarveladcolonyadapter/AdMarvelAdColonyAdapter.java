package com.admarvel.android.admarveladcolonyadapter;

import com.adcolony.sdk.AdColonyNativeAdView;

/**
 * The adapter's state that InternalAdColonyNativeAdListener uses.
 */
public class AdMarvelAdColonyAdapter {

    /** "true", in any case, turns the engagement button on. */
    String d_3;
    /** The view's volume, as text. */
    String e;
    /** The view of the last native ad delivered. */
    AdColonyNativeAdView c;
}
