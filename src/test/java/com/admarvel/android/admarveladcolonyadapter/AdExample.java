/*
 * Prints, as a Robolectric test, every call the InternalAdColonyNativeAdListener makes, once in
 * banner and once in native mode, through a proxy that prints each method with its arguments.
 */
package com.admarvel.android.admarveladcolonyadapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.ImageView;

import com.adcolony.sdk.AdColonyNativeAdView;
import com.adcolony.sdk.AdColonyZone;
import com.admarvel.android.ads.AdMarvelAd;
import com.admarvel.android.ads.internal.mediation.AdMarvelAdapterListener;
import com.admarvel.android.ads.nativeads.AdMarvelNativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.ref.Reference;
import java.lang.reflect.Proxy;
import java.util.Arrays;

/**
 * The ad adapter's example, playing the SDKs' part: an adapter listener prints each call from the
 * listener in banner and in native mode; the SDKs' stand-ins log as D/AdMarvel.
 */
@RunWith(RobolectricTestRunner.class)
public class AdExample {

    @Test
    public void run() {
        // Sends android.util.Log output to stdout, so the SDK classes' debug lines appear among
        // the printed calls.
        ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();
        AdMarvelAdapterListener printer = (AdMarvelAdapterListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {AdMarvelAdapterListener.class}, (proxy, method, args) -> {
                    // A method with no parameters gets null args, printed as []. Returning null
                    // suits every method, since all are void.
                    System.out.println("  " + method.getName() + Arrays.toString(args == null ? new Object[0] : args));
                    return null;
                });
        AdMarvelAdColonyAdapter adapter = new AdMarvelAdColonyAdapter();
        // Mixed case still turns the button on.
        adapter.d_3 = "True";
        adapter.e = "0.5";
        ImageView icon = new ImageView(context);
        icon.setImageDrawable(new ColorDrawable(0xff2196f3));
        AdColonyNativeAdView view = new AdColonyNativeAdView(context, "Flu shots", "Book yours today", icon,
                "City Clinic", new Button(context));
        AdMarvelAd ad = new AdMarvelAd();
        AdMarvelNativeAd nativeAd = new AdMarvelNativeAd();
        System.out.println("banner mode:");
        // The constructor's argument order picks the mode: context then ad for banner, native ad
        // then context for native.
        fire(new InternalAdColonyNativeAdListener(printer, adapter, context, ad), view);
        System.out.println("native mode:");
        fire(new InternalAdColonyNativeAdListener(printer, adapter, nativeAd, context), view);
        System.out.println("button on: " + view.a() + "; adapter's c is the view: " + (adapter.c == view));
        // Without these fences the ads could be collected after their last use above, since
        // nothing else refers to them.
        Reference.reachabilityFence(ad); // the listener holds the ads weakly
        Reference.reachabilityFence(nativeAd);
    }

    /**
     * Calls each callback once, with onRequestNotFilled last on a fresh zone; onIAPEvent is never
     * called. The listener test's expected call list follows this order.
     */
    static void fire(InternalAdColonyNativeAdListener listener, AdColonyNativeAdView view) {
        listener.onRequestFilled(view);
        listener.onClicked(view);
        listener.onMuted(view);
        listener.onUnmuted(view);
        listener.onOpened(view);
        listener.onNativeVideoStarted(view);
        listener.onNativeVideoFinished(view);
        listener.onLeftApplication(view);
        listener.onClosed(view);
        listener.onRequestNotFilled(new AdColonyZone());
    }
}
