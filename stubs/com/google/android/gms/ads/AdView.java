// Stand-in for Google Mobile Ads (an ad service, not rebuilt): a banner view that shows nothing
// and only logs that it was asked to load.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	/**
	 * The SDK throws if ad size or unit id is unset; this doesn't.
	 */
	public void loadAd(AdRequest request) {
		Log.i("AdMob", "load banner");
	}
}
