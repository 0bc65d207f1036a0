package com.admarvel.android.ads.internal.mediation;

import android.view.View;

import com.admarvel.android.ads.AdMarvelUtils;
import com.admarvel.android.ads.nativeads.AdMarvelNativeAd;

import java.util.Map;

/**
 * Stand-in for the mediation SDK's listener, which it hands to its adapters.
 */
public interface AdMarvelAdapterListener {

    void onReceiveAd(View adView);

    void onReceiveNativeAd(AdMarvelNativeAd nativeAd);

    void onFailedToReceiveAd(int errorCode, String errorReason);

    void onClickAd(String url);

    void onClose();

    void onExpand();

    void onAudioStart();

    void onAudioStop();

    void onAdMarvelVideoEvent(AdMarvelUtils.AdMarvelVideoEvents event, Map<String, String> params);
}
