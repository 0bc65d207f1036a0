package com.admarvel.android.ads.nativeads;

import java.util.Map;

/**
 * Stand-in for the mediation SDK's native ad: keeps what an adapter fills in.
 */
public class AdMarvelNativeAd {

    private Map<String, Object> metadata;

    public void updateNativeAdFromAdapter(Map<String, Object> adMetadata) {
        metadata = adMetadata;
    }
}
