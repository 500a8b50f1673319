/*
 * Checks both interstitial loaders through the log lines the ad classes write: the loaded ad first
 * raises a HUD that cannot be cancelled and carries the network's label, then the ad is shown and
 * the HUD is gone. The banner loader is checked to ask for exactly one load.
 */
package com.raldavia.splitscreen.multiwindowsidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.raldavia.splitscreen.multiwindowsidebar.activitys.Dash_Board_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SidebarSettingsTest {

	/**
	 * Messages logged under this tag, in logging order.
	 */
	static List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** Once loaded, the HUD shows the label; 400 ms later the ad is shown and the HUD is gone. */
	static void assertHudThenAd(String label, String tag, String adShown) {
		// Frames of the turning spinner must not move the clock while the looper idles.
		ShadowChoreographer.setPaused(true);
		// idle runs only tasks already due, so the load callback and the HUD run while the delayed
		// ad does not.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog hud = ShadowDialog.getLatestDialog();
		assertTrue(hud.isShowing());
		assertFalse(shadowOf(hud).isCancelable());
		assertEquals(label, ((TextView) hud.findViewById(R.id.label)).getText().toString());
		assertFalse(logs(tag).contains(adShown));

		// Moving the clock 400 ms lets the delayed task show the ad and dismiss the HUD.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertTrue(logs(tag).contains(adShown));
		assertFalse(hud.isShowing());
	}

	@Test
	public void facebookInterstitialShowsAfterHud() {
		Activity activity = Robolectric.setupActivity(Dash_Board_Activity.class);
		SidebarSettings.loadFBInterstitialAds(activity);
		assertHudThenAd("Showing Ad FB", "FacebookAds",
				"show IMG_16_9_APP_INSTALL#YOUR_INTERSTITIAL_PLACEMENT_ID");
	}

	@Test
	public void admobInterstitialShowsAfterHud() {
		Activity activity = Robolectric.setupActivity(Dash_Board_Activity.class);
		SidebarSettings.loadAdmobInterstitialAds(activity);
		// The expected ad unit id is read from the Full_Intertitial_Ads_Pub string resource.
		assertHudThenAd("Showing Ad", "AdMob",
				"show " + activity.getString(R.string.Full_Intertitial_Ads_Pub));
	}

	@Test
	public void bannerIsAskedToLoad() {
		SidebarSettings.loadAdmobBannerAds(
				new AdView(Robolectric.setupActivity(Dash_Board_Activity.class)));
		// Only one AdMob line is logged, since no interstitial is loaded in this test.
		assertEquals(List.of("load banner"), logs("AdMob"));
	}
}
