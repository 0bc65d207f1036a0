package com.adcolony.sdk;

/**
 * Stand-in for the ad SDK's native ad view callbacks.
 */
public abstract class AdColonyNativeAdViewListener {

    public abstract void onClicked(AdColonyNativeAdView view);

    public abstract void onClosed(AdColonyNativeAdView view);

    public abstract void onIAPEvent(AdColonyNativeAdView view, String productID, int engagementType);

    public abstract void onLeftApplication(AdColonyNativeAdView view);

    public abstract void onMuted(AdColonyNativeAdView view);

    public abstract void onNativeVideoFinished(AdColonyNativeAdView view);

    public abstract void onNativeVideoStarted(AdColonyNativeAdView view);

    public abstract void onOpened(AdColonyNativeAdView view);

    public abstract void onRequestFilled(AdColonyNativeAdView view);

    public abstract void onRequestNotFilled(AdColonyZone zone);

    public abstract void onUnmuted(AdColonyNativeAdView view);
}
