/*
 * Checks, under Robolectric, what InternalAdColonyNativeAdListener passes on in each mode. A proxy
 * records every mediation-listener call into one list, an ad subclass adds its tracking pixels to
 * the same list, and overridden native ad and view methods capture the delivered metadata and the
 * volume. Each test sets the adapter's fields, runs AdExample.fire over a fresh view and compares.
 */
package com.admarvel.android.admarveladcolonyadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.adcolony.sdk.AdColonyNativeAdView;
import com.admarvel.android.ads.AdMarvelAd;
import com.admarvel.android.ads.AdMarvelUtils;
import com.admarvel.android.ads.internal.mediation.AdMarvelAdapterListener;
import com.admarvel.android.ads.nativeads.AdMarvelNativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class InternalAdColonyNativeAdListenerTest {

    /**
     * JUnit builds a new instance for each test, so these fields start fresh in each.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final AdMarvelAdColonyAdapter adapter = new AdMarvelAdColonyAdapter();
    /** The adapter listener's calls and the pixels fired: each name, then its arguments. */
    private final List<Object> calls = new ArrayList<>();
    private final AdMarvelAdapterListener adapterListener = (AdMarvelAdapterListener) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[] {AdMarvelAdapterListener.class}, (proxy, method, args) -> {
                calls.add(method.getName());
                calls.addAll(Arrays.asList(args == null ? new Object[0] : args));
                return null;
            });
    private Map<String, Object> delivered;
    private final AdMarvelNativeAd nativeAd = new AdMarvelNativeAd() {
        @Override
        public void updateNativeAdFromAdapter(Map<String, Object> metadata) {
            delivered = metadata;
        }
    };
    /** The listener holds the ads weakly, so they are kept here. */
    private final AdMarvelAd ad = new AdMarvelAd() {
        @Override
        public void firePixelOfCustomAdEvents(String event, Context context, String extra) {
            calls.add("pixel " + event);
        }
    };
    /**
     * -1 marks a volume never set through the view.
     */
    private float volume = -1;
    /**
     * One shared button, so the banner test can find it in the delivered layout.
     */
    private final Button button = new Button(context);

    private AdColonyNativeAdView newView() {
        ImageView icon = new ImageView(context);
        icon.setImageDrawable(new ColorDrawable(0xffff0000));
        return new AdColonyNativeAdView(context, "Title", "Text", icon, "Advertiser", button) {
            @Override
            public void a(float level) {
                volume = level;
            }
        };
    }

    @Test
    public void nativeModeDeliversTheParsedAdAndTheEvents() {
        adapter.d_3 = "TRUE";
        adapter.e = "0.5";
        AdColonyNativeAdView view = newView();
        AdExample.fire(new InternalAdColonyNativeAdListener(adapterListener, adapter, nativeAd, context), view);
        // Expected in fire's order: onMuted maps to onAudioStop, onUnmuted to onAudioStart and
        // onOpened to onExpand, while onLeftApplication, between COMPLETE and onClose, adds
        // nothing. No pixel entries are expected; this listener gets no AdMarvelAd.
        assertEquals(Arrays.asList("onReceiveNativeAd", nativeAd, "onClickAd", "", "onAudioStop", "onAudioStart",
                "onExpand", "onAdMarvelVideoEvent", AdMarvelUtils.AdMarvelVideoEvents.START, null,
                "onAdMarvelVideoEvent", AdMarvelUtils.AdMarvelVideoEvents.COMPLETE, null, "onClose",
                "onFailedToReceiveAd", 205, AdMarvelUtils.getErrorReason(205)), calls);
        // Exactly these six keys, no more.
        assertEquals(Set.of("displayName", "shortMessage", "icon", "metadatas", "nativeVideoView", "cta"),
                delivered.keySet());
        assertTrue(((Map<?, ?>) delivered.get("metadatas")).containsKey("appPublisherName"));
        assertSame(view, adapter.c);
        // The 0.5 comes from parsing the adapter's e text.
        assertEquals(0.5f, volume, 0);
    }

    @Test
    public void bannerModeDeliversTheViewAndItsButton() {
        adapter.d_3 = "true";
        adapter.e = "abc";
        AdColonyNativeAdView view = newView();
        AdExample.fire(new InternalAdColonyNativeAdListener(adapterListener, adapter, context, ad), view);
        // The delivered view is the first argument after the method name: a vertical layout
        // holding the ad view and then its engagement button.
        LinearLayout layout = (LinearLayout) calls.get(1);
        assertEquals("onReceiveAd", calls.get(0));
        assertEquals(LinearLayout.VERTICAL, layout.getOrientation());
        assertEquals(2, layout.getChildCount());
        assertSame(view, layout.getChildAt(0));
        assertSame(button, layout.getChildAt(1));
        // Pixels share the list with the calls, so contains finds one fired anywhere in the run.
        assertTrue(calls.contains("pixel open"));
        // With the unparsable "abc", the view's volume must still read the sentinel.
        assertEquals(-1, volume, 0);
    }
}
