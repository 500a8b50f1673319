package com.raldavia.splitscreen.multiwindowsidebar;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;

import com.raldavia.splitscreen.multiwindowsidebar.activitys.Dash_Board_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The start under Robolectric, run by the README's start command (its name keeps it out of the
 * test run). It does the host's part: puts apps into the package manager, launches the launcher
 * activity, brings up the service that the activity asked for, and prints what the sidebar shows.
 */
@RunWith(RobolectricTestRunner.class)
public class SidebarStart {

	/** Installs a package; with launchable, it gets a MAIN/LAUNCHER activity. */
	static void installApp(String packageName, String label, boolean launchable) {
		Context context = RuntimeEnvironment.getApplication();
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		// A plain label, so loadLabel returns it without any resources.
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(context.getPackageManager()).installPackage(info);
		if (launchable) {
			// The activity name is invented; it only has to match a MAIN/LAUNCHER query.
			ComponentName main = new ComponentName(packageName, packageName + ".Main");
			IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
			filter.addCategory(Intent.CATEGORY_LAUNCHER);
			shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
			shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, filter);
		}
	}

	/** Launches the launcher activity and creates the service it started, as the host does. */
	static SIde_Bar_Multi_Windows_Service start() {
		Dash_Board_Activity activity = Robolectric.setupActivity(Dash_Board_Activity.class);
		// Robolectric records startService instead of running it, so the service is built from
		// that intent; no intent means the activity found the service already running.
		Intent started = shadowOf(activity).getNextStartedService();
		// create() runs onCreate only; onStartCommand is never called.
		return started == null ? null
				: Robolectric.buildService(SIde_Bar_Multi_Windows_Service.class, started)
						.create().get();
	}

	/** The sidebar's overlay among the views added to the window manager, or null. */
	static View overlay(Context context) {
		// The shadow lists every view added through the window manager, which is how the overlay
		// is found.
		ShadowWindowManagerImpl windowManager = Shadow
				.extract(context.getSystemService(Context.WINDOW_SERVICE));
		for (View view : windowManager.getViews()) {
			// The overlay is recognised by its bubble; after removal nothing matches and null
			// comes back.
			if (view.findViewById(R.id.show_hide_bt) != null) {
				return view;
			}
		}
		return null;
	}

	/** The labels of the apps in the overlay's grid. */
	static List<String> gridLabels(Context context) {
		// Throws NullPointerException when no overlay is present.
		Adapter grid = ((GridView) overlay(context).findViewById(R.id.app_grid)).getAdapter();
		List<String> labels = new ArrayList<>();
		for (int i = 0; i < grid.getCount(); i++) {
			labels.add(((ApplicationInfo) grid.getItem(i))
					.loadLabel(context.getPackageManager()).toString());
		}
		return labels;
	}

	@Test
	public void run() {
		installApp("org.example.notes", "Notes", true);
		installApp("org.example.camera", "Camera", true);
		SIde_Bar_Multi_Windows_Service service = start();
		View overlay = overlay(service);
		System.out.println("Sidebar overlay added: " + (overlay != null));
		System.out.println("Apps in the grid: " + gridLabels(service));
		// Throws NullPointerException if the overlay line above printed false.
		System.out.println("Bubble shown: "
				+ (overlay.findViewById(R.id.show_hide_bt).getVisibility() == View.VISIBLE));
		ListView favourites = overlay.findViewById(R.id.favrt_app_container);
		System.out.println("Favourites: " + favourites.getAdapter().getCount());
		// Removes the overlay and saves the favourites file, as the host would on stop.
		service.onDestroy();
	}
}
