package com.adcolony.sdk;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

/**
 * Stand-in for the ad SDK's native ad view: holds what it is built with.
 */
public class AdColonyNativeAdView extends View {

    private final String title;
    private final String description;
    private final ImageView icon;
    private final String advertiserName;
    private final Button engagementButton;
    private boolean engagementEnabled;
    private float volume;

    public AdColonyNativeAdView(Context context, String title, String description, ImageView icon,
                                String advertiserName, Button engagementButton) {
        super(context);
        this.title = title;
        this.description = description;
        this.icon = icon;
        this.advertiserName = advertiserName;
        this.engagementButton = engagementButton;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public ImageView getIcon() {
        return icon;
    }

    public String getAdvertiserName() {
        return advertiserName;
    }

    public Button getEngagementButton() {
        return engagementButton;
    }

    /** Turns the engagement button on or off. */
    public void a(boolean enabled) {
        engagementEnabled = enabled;
    }

    /** Whether the engagement button is on. */
    public boolean a() {
        return engagementEnabled;
    }

    /** Sets the ad's volume. */
    public void a(float volume) {
        this.volume = volume;
    }
}
