// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): called members only.
// Nothing is fetched: a load reports the ad loaded on the main looper, and show only logs.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {

	private final String placementId;
	private InterstitialAdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context, String placementId) {
		this.placementId = placementId;
	}

	public void loadAd() {
		Log.i("FacebookAds", "load " + placementId);
		new Handler(Looper.getMainLooper()).post(() -> {
			loaded = true;
			// Always succeeds; unlike the SDK, onError is never called.
			if (listener != null) {
				listener.onAdLoaded(this);
			}
		});
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public boolean isAdLoaded() {
		return loaded;
	}

	/**
	 * Unlike the SDK, neither onInterstitialDisplayed nor onInterstitialDismissed follows, and it
	 * logs whether or not loaded.
	 */
	public void show() {
		Log.i("FacebookAds", "show " + placementId);
	}
}
