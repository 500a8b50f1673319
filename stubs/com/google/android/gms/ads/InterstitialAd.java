// Stand-in for Google Mobile Ads (an ad service, not rebuilt): called members only. Nothing is
// fetched: a load reports the ad loaded on the main looper, and show only logs.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {

	private String adUnitId;
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/**
	 * The SDK throws when no ad unit id is set; here a null id is just logged.
	 */
	public void loadAd(AdRequest request) {
		Log.i("AdMob", "load " + adUnitId);
		new Handler(Looper.getMainLooper()).post(() -> {
			loaded = true;
			if (listener != null) {
				listener.onAdLoaded();
			}
		});
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * Logs even before loading, and unlike the SDK no listener callback follows.
	 */
	public void show() {
		Log.i("AdMob", "show " + adUnitId);
	}
}
