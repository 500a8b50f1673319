package com.raldavia.splitscreen.multiwindowsidebar;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import java.lang.ref.WeakReference;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.kaopiz.kprogresshud.KProgressHUD;

public class SidebarSettings {

	public static String Account_link = "set Your More App URL Here";

	public static String privacy_link = "set Your privacy Policy URL Here";

	public static String HAND_BANNER = "IMG_16_9_APP_INSTALL#YOUR_BANNER_PLACEMENT_ID";

	private static String fbPlacementId = "IMG_16_9_APP_INSTALL#YOUR_INTERSTITIAL_PLACEMENT_ID";  //use here your unit id from fb
	
	private static WeakReference<Context> appContext;
	
	private static KProgressHUD fbProgressHud;
	private static KProgressHUD admobProgressHud;

	private SharedPreferences prefs;

	/**
	 * Every setting is read from the private "Multi Window" preferences.
	 */
	public SidebarSettings(Context context) {
		prefs = context.getSharedPreferences("Multi Window", Context.MODE_PRIVATE);
	}
	
	public int getWindowTheme() {
		return prefs.getInt("windowTheme", 0);
	}

	/**
	 * Defaults to 2, which gives a 750 ms sidebar animation.
	 */
	public int getBarSpeed() {
		return prefs.getInt("barSpeed", 2);
	}
	
	//--- Ads show functions
	public static void loadFBInterstitialAds(Context context)
	{
		// Kept in a static field, weakly so a finished activity can be reclaimed, so the show
		// method can build the progress HUD from the same context.
		appContext = new WeakReference<Context>(context);
		final InterstitialAd fbAd = new InterstitialAd(context, fbPlacementId);
		// Load a new interstitial.
		fbAd.loadAd();
		// Set listener
		fbAd.setAdListener(new InterstitialAdListener() {

			@Override
			public void onInterstitialDisplayed(Ad ad) {
				// Interstitial displayed callback
			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				// Interstitial dismissed callback
			}

			@Override
			public void onError(Ad ad, AdError adError) {
				// Ad error callback
			}

			@Override
			public void onAdLoaded(final Ad ad) {				
				// Interstitial ad is loaded and ready to be displayed
				showFbInterstitial(fbAd);
			}

			@Override
			public void onAdClicked(Ad ad) {
				// Ad clicked callback
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				// Ad impression logged callback
			}
		});
	}
	
	public static void loadAdmobInterstitialAds(Context context){
		
		appContext = new WeakReference<Context>(context);
		
		final com.google.android.gms.ads.InterstitialAd admobAd = new com.google.android.gms.ads.InterstitialAd(context);
		
		admobAd.setAdUnitId(context.getResources().getString(R.string.Full_Intertitial_Ads_Pub));
		
		admobAd.loadAd(new AdRequest.Builder().build());
		  
		admobAd.setAdListener(new AdListener()	{
			 @Override
    		 public void onAdLoaded() {	        		
	           // Code to be executed when an ad finishes loading.
	        	showAdmobInterstitial(admobAd);
	         }
	        	        	
		});
		 
	}
	
	public static void loadAdmobBannerAds(AdView adView){
		
		adView.loadAd(new AdRequest.Builder().build());
		 
	}
	
	private static void showFbInterstitial(final InterstitialAd ad){
		if (ad.isAdLoaded()) {
			
			try{
				
			fbProgressHud = KProgressHUD.create(appContext.get());
			fbProgressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
			fbProgressHud.setLabel("Showing Ad FB");
			fbProgressHud.setCancellable(false);
			
			fbProgressHud.show();
			
			
			// Shows the progress HUD for 400 ms before the ad, then dismisses the HUD once the ad
			// is shown.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					
					ad.show();
					if(fbProgressHud != null)
					{
					fbProgressHud.dismiss();
					fbProgressHud = null;
					}
					
				}
			}, 400);
			
			}catch(Exception e){
				// Any failure while building the HUD skips the ad and clears the reference so the
				// delayed dismiss never uses a broken HUD.
				fbProgressHud=null;
			}
		}
		
	}
	
	private static void showAdmobInterstitial(final com.google.android.gms.ads.InterstitialAd ad){
		if (ad.isLoaded()) {
			
			try{
				
			admobProgressHud = KProgressHUD.create(appContext.get());
			admobProgressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
			admobProgressHud.setLabel("Showing Ad");
			admobProgressHud.setCancellable(false);
			
			admobProgressHud.show();
			
			
			// Same 400 ms HUD delay as the Facebook path, for the AdMob interstitial.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					
					ad.show();
					if(admobProgressHud != null)
					{
					admobProgressHud.dismiss();
					admobProgressHud = null;
					}
					
				}
			}, 400);
			
			}catch(Exception e){
				admobProgressHud=null;
			}
		}
		
	}

}
