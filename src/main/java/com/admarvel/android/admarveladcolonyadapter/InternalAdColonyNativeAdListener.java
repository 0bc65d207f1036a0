/*
 * Bridges AdColony native-ad view callbacks to an AdMarvel adapter listener, in one of two modes
 * fixed by the constructor used. In onRequestFilled, optional settings held on the adapter are
 * applied to the view first. In the non-native mode, the view is then wrapped in a vertical layout
 * and passed to onReceiveAd. In the native mode, the view's fields are copied into a metadata map,
 * pushed into the AdMarvelNativeAd, and reported through onReceiveNativeAd. The other callbacks
 * forward clicks, open, close, mute and video start or finish to the listener, logging instead
 * when no listener was given.
 */
package com.admarvel.android.admarveladcolonyadapter;

import android.content.Context;
import android.widget.LinearLayout;

import com.adcolony.sdk.AdColonyNativeAdView;
import com.adcolony.sdk.AdColonyNativeAdViewListener;
import com.adcolony.sdk.AdColonyZone;
import com.admarvel.android.ads.AdMarvelAd;
import com.admarvel.android.ads.AdMarvelUtils;
import com.admarvel.android.ads.internal.mediation.AdMarvelAdapterListener;
import com.admarvel.android.ads.internal.util.Logging;
import com.admarvel.android.ads.nativeads.AdMarvelNativeAd;
import com.admarvel.android.ads.nativeads.AdMarvelNativeCta;
import com.admarvel.android.ads.nativeads.AdMarvelNativeImage;
import com.admarvel.android.ads.nativeads.AdMarvelNativeMetadata;
import com.admarvel.android.ads.nativeads.AdMarvelNativeVideoView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class InternalAdColonyNativeAdListener extends AdColonyNativeAdViewListener {

	/**
	 * True only for the native-ad constructor; onRequestFilled uses it to choose between the
	 * layout path and the metadata path.
	 */
	private final boolean mIsNativeAdRequest;
	/**
	 * Weak, so a collected native ad makes get() return null, and parsing then reports failure
	 * instead of throwing.
	 */
	private WeakReference<AdMarvelNativeAd> mAdmarvelNativeAdReference;
	/**
	 * Set only by the non-native constructor; in native mode it stays null, so onLeftApplication
	 * fires nothing.
	 */
	private WeakReference<AdMarvelAd> mAdmarvelAdReference;
	private Context mContext;
	private final AdMarvelAdColonyAdapter mAdcolonyAdapter;
	private final AdMarvelAdapterListener adMarvelAdapterListener;

	public InternalAdColonyNativeAdListener(AdMarvelAdapterListener adMarvelAdapterListener, final AdMarvelAdColonyAdapter mAdcolonyAdapter,final Context context, final AdMarvelAd adMarvelAd) {
		this.adMarvelAdapterListener = adMarvelAdapterListener;
		this.mIsNativeAdRequest = false;
		this.mAdcolonyAdapter = mAdcolonyAdapter;
		mContext = context;
		mAdmarvelAdReference = new WeakReference<>(adMarvelAd);
	}

	public InternalAdColonyNativeAdListener(AdMarvelAdapterListener adMarvelAdapterListener, final AdMarvelAdColonyAdapter mAdcolonyAdapter, AdMarvelNativeAd mAdmarvelNativeAd, final Context context) {
		this.adMarvelAdapterListener = adMarvelAdapterListener;
		this.mIsNativeAdRequest = true;
		this.mAdcolonyAdapter = mAdcolonyAdapter;
		this.mAdmarvelNativeAdReference = new WeakReference<>(mAdmarvelNativeAd);
		mContext = context;

	}


	/**
	 * Returns true only after updateNativeAdFromAdapter has run; it returns false when the view or
	 * the native ad reference is null or cleared, or when any step throws. A view with title "X"
	 * and an empty description yields nativeVideoView and displayName entries, but no
	 * shortMessage.
	 */
	private boolean updateAndParseNativeAd(AdColonyNativeAdView view) {
			boolean isSucess = false;

			try {
				HashMap<String, Object> metadataForAd = new HashMap<String, Object>();
				if (this.mAdmarvelNativeAdReference != null && this.mAdmarvelNativeAdReference.get() != null && view!=null) {
					if(view != null){
						// Every successful parse includes a video-view wrapper built from the
						// stored context and the same native ad.
						AdMarvelNativeVideoView adMarvelNativeVideoView = new AdMarvelNativeVideoView(mContext, mAdmarvelNativeAdReference.get());
						adMarvelNativeVideoView.setNativeVideoView(view);
						metadataForAd.put("nativeVideoView", adMarvelNativeVideoView);
					}
					// Text fields are added only when non-empty, so blank values are absent from
					// the map rather than stored as "".
					if(view.getTitle()!=null && view.getTitle().length()>0){
						metadataForAd.put("displayName", view.getTitle());
					}
					if(view.getDescription()!=null && view.getDescription().length()>0){
						metadataForAd.put("shortMessage", view.getDescription());
					}
					if(view.getIcon()!=null && view.getIcon().getDrawable()!=null ){
						AdMarvelNativeImage nativeIcon = new AdMarvelNativeImage();
						nativeIcon.setDrawableResource(view.getIcon().getDrawable());
						metadataForAd.put("icon", nativeIcon);
					}
					if (view.getAdvertiserName()!=null && view.getAdvertiserName().length() > 0) {
						String appPublisherName = view.getAdvertiserName();
						try {
							AdMarvelNativeMetadata nativeMetadata = new AdMarvelNativeMetadata();
							nativeMetadata.setType("string");
							nativeMetadata.setValue(appPublisherName);

							// The value stored under "metadatas" is itself a map, here with a
							// single "appPublisherName" entry typed "string".
							Map<String, AdMarvelNativeMetadata> objectToAdd = new HashMap<String, AdMarvelNativeMetadata>();
							objectToAdd.put("appPublisherName", nativeMetadata);
							metadataForAd.put("metadatas", objectToAdd);
						} catch(Exception exception) {
							exception.printStackTrace();
						}
					} 
					// Same condition the non-native path uses to attach the engagement button, so
					// both modes expose it in the same cases.
					if (view.a() && view.getEngagementButton()!=null ) {
						try {
							AdMarvelNativeCta ctaNative = new AdMarvelNativeCta();
							ctaNative.setCtaButton(view.getEngagementButton());
							metadataForAd.put("cta", ctaNative);
						}catch (Exception e) {
						}
					}
					// The map is handed over in one call after all optional entries are gathered,
					// so a failure earlier leaves the native ad unchanged.
					this.mAdmarvelNativeAdReference.get().updateNativeAdFromAdapter(metadataForAd);
					isSucess = true;
				}
			} catch (Exception e){

			}
			return isSucess;
			


	}


	@Override
	public void onClicked(AdColonyNativeAdView view) {
		
		if (adMarvelAdapterListener != null) {
			// Reports the click with an empty string argument.
			adMarvelAdapterListener.onClickAd("");
			Logging.log("Adcolony adapter : onClicked");
		}
		else {
			Logging.log("Adcolony adapter : onClicked .. No listener Found");
		}
	}


	@Override
	public void onClosed(AdColonyNativeAdView view) {

		if (adMarvelAdapterListener != null) {
			Logging.log("AdColony Adapter : onClosed ");
			adMarvelAdapterListener.onClose();
		}
		else {
			Logging.log("AdColony Adapter : onClosed - no listener found");
		}
	}



	@Override
	public void onIAPEvent(AdColonyNativeAdView view, String productID,
			int engagementType) {
		
		
	}

	@Override
	public void onLeftApplication(AdColonyNativeAdView view) {
		Logging.log("Adcolony adapter : onLeftApplication");
		if (this.mAdmarvelAdReference != null && this.mAdmarvelAdReference.get() != null && mContext!=null) {
			// Fires the "open" custom-event pixel on the non-native ad, using the stored context.
			this.mAdmarvelAdReference.get().firePixelOfCustomAdEvents("open", mContext, null);
			
		}
	}

	@Override
	public void onMuted(AdColonyNativeAdView view) {
		if (adMarvelAdapterListener != null) {
			Logging.log("AdColony Adapter : onMuted ");
			// Mute maps to onAudioStop.
			adMarvelAdapterListener.onAudioStop();
		}
		else {
			Logging.log("AdColony Adapter : onMuted - no listener found");
		}
	}

	@Override
	public void onNativeVideoFinished(AdColonyNativeAdView view) {
		if (adMarvelAdapterListener != null) {
			Logging.log("AdColony Adapter : onNativeVideoFinished");
			// Video completion and start map to AdMarvel's COMPLETE and START video events, each
			// with a null second argument.
			adMarvelAdapterListener.onAdMarvelVideoEvent(AdMarvelUtils.AdMarvelVideoEvents.COMPLETE, null);
		}
		else {
			Logging.log("AdColony Adapter : onNativeVideoFinished - no listener found");
		}
	}

	@Override
	public void onNativeVideoStarted(AdColonyNativeAdView view) {
		if (adMarvelAdapterListener != null) {
			Logging.log("AdColony Adapter : onNativeVideoStarted");
			adMarvelAdapterListener.onAdMarvelVideoEvent(AdMarvelUtils.AdMarvelVideoEvents.START, null);
		}
		else {
			Logging.log("AdColony Adapter : onNativeVideoStarted - no listener found");
		}
	}



	@Override
	public void onOpened(AdColonyNativeAdView view) {
		if (adMarvelAdapterListener != null) {
			Logging.log("AdColony Adapter : onOpened ");
			// Opening the ad is reported as an expand.
			adMarvelAdapterListener.onExpand();
		}
		else {
			Logging.log("AdColony Adapter : onOpened - no listener found");
		}
	}

	@Override
	public void onRequestFilled(AdColonyNativeAdView view) {
		if (adMarvelAdapterListener != null) {
			Logging.log("AdColony Adapter : onRequestFilled");
			if (mAdcolonyAdapter != null) {
				// Compared case-insensitively to "true"; only then is view.a(true) called, before
				// the view is handed on.
				if (mAdcolonyAdapter.d_3 != null && "true".equalsIgnoreCase(mAdcolonyAdapter.d_3)) {
					view.a(true);
				}

				if (mAdcolonyAdapter.e != null && mAdcolonyAdapter.e.length() > 0) {
					try {
						// Parsed as a double and narrowed to float, so "0.5" becomes 0.5f. An
						// unparsable string throws NumberFormatException, which is caught and
						// leaves the view unchanged.
						view.a((float)Double.parseDouble(mAdcolonyAdapter.e));
					}catch (Exception exception) { 

					}
				}
			}

			if (mIsNativeAdRequest == false) {
				// Wrap-content, vertical layout, so the engagement button, when added, sits below
				// the ad view.
				LinearLayout adColonyView = new LinearLayout(mContext);
				adColonyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				adColonyView.setOrientation(LinearLayout.VERTICAL);
				
				
				adColonyView.addView(view);
				if (view.a() && view.getEngagementButton()!=null) {
					adColonyView.addView(view.getEngagementButton());
				}
				adMarvelAdapterListener.onReceiveAd(adColonyView);
			}
			else {

				// Native path: the ad is reported only if parsing succeeded. If parsing fails,
				// the request fails as unfilled.
				boolean isAdParsed = updateAndParseNativeAd(view);
				if (isAdParsed) {
					// The reference is read again here; parsing succeeded, so it was non-null a
					// moment ago.
					adMarvelAdapterListener.onReceiveNativeAd(this.mAdmarvelNativeAdReference.get());
					if (mAdcolonyAdapter != null) {
						// The view is stored on the adapter only after a successful native fill.
						mAdcolonyAdapter.c = view;
					}
				} else {
					adMarvelAdapterListener.onFailedToReceiveAd(205, AdMarvelUtils.getErrorReason(205));
				}
				
			}
		}
		else {
			Logging.log("AdColony Adapter : onRequestFilled - no listener found");
		}
	}

	@Override
	public void onRequestNotFilled(AdColonyZone zone) {
		if (adMarvelAdapterListener != null) {
			Logging.log("AdColony Adapter : onRequestNotFilled ");
			// Same 205 error as a failed native parse, so both reach the caller as the same
			// failure.
			adMarvelAdapterListener.onFailedToReceiveAd(205, AdMarvelUtils.getErrorReason(205));
		}
		else {
			Logging.log("AdColony Adapter : onRequestNotFilled - no listener found");
		}
	}

	@Override
	public void onUnmuted(AdColonyNativeAdView view) {
		if (adMarvelAdapterListener != null) {
			Logging.log("AdColony Adapter : onUnmuted ");
			// Unmute maps to onAudioStart.
			adMarvelAdapterListener.onAudioStart();
		}
		else {
			Logging.log("AdColony Adapter : onUnmuted - no listener found");
		}
	}
	
	
}
