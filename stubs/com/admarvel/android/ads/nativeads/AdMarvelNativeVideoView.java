package com.admarvel.android.ads.nativeads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for a native ad's video view: keeps the adapter's view.
 */
public class AdMarvelNativeVideoView {

    private View nativeVideoView;

    public AdMarvelNativeVideoView(Context context, AdMarvelNativeAd nativeAd) {
    }

    public void setNativeVideoView(View view) {
        nativeVideoView = view;
    }
}
